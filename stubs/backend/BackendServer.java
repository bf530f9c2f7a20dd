// Stands in for the app's own back end (its JSON API, its web pages and the image stores) on loopback, from data.json.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The app's back end: routes on the request path only, merges query and form params, answers the
 * {ret, errorcode, errordesc, data} envelope, and keeps what is posted in {@link #state()}.
 */
public class BackendServer {
    public static final int DEFAULT_PORT = 18080;
    static final int E_PARAM = 10001, E_LOGIN = 10002, E_CODE = 10003, E_FORMAT = 10004, E_NONE = 10005, E_STATE = 10006;
    static final String WEB = "http://app.autoservice.example", IMG = "http://img.autoservice.example/img/";
    static final String JSON_TYPE = "application/json; charset=utf-8";
    static final String[] STATUS = {"待付款", "已付款", "已取消", "服务中", "已完成"};
    static final String[] ORDER_KEYS = {"createTime", "price", "address", "shopName", "maintainType", "orderNum", "shopImg",
            "orderStatus", "statusDepict", "typeDepict", "maintainId", "remind", "url", "orderType"};
    static final Pattern IMAGE = Pattern.compile("(?i)\\.(jpe?g|png|gif|webp)$");
    static final List<String> UPLOADS = Arrays.asList("/upload", "/upload.do", "/certif", "/identitycard");

    interface Handler { Object handle(Req r) throws Exception; }

    /** An error the app toasts: answered as {"ret":"fail","errorcode":code,"errordesc":message}. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    static final class Raw {
        final int status; final String type; final byte[] bytes;
        Raw(int status, String type, byte[] bytes) { this.status = status; this.type = type; this.bytes = bytes; }
    }

    static final class Req {
        String method, path, base, fileType;
        byte[] body = new byte[0], file;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        void add(String k, String v) { params.computeIfAbsent(k, x -> new ArrayList<>()).add(v); }
        List<String> all(String k) { return params.getOrDefault(k, new ArrayList<>()); }
        /** The last non-empty value (the app's param lists can pile up), or null. */
        String p(String k) {
            List<String> v = all(k);
            for (int i = v.size() - 1; i >= 0; i--) if (!v.get(i).trim().isEmpty()) return v.get(i).trim();
            return null;
        }
        String p(String k, String dflt) { String v = p(k); return v == null ? dflt : v; }
    }

    private final JSONObject data;
    private final JSONObject state = new JSONObject();
    private final JSONObject users = sub("users"), devices = sub("devices"), wx = sub("wx"), orders = sub("orders"),
            comments = sub("comments"), bills = sub("bills"), questions = sub("questions"), praises = sub("praises"),
            uploads = sub("uploads");
    private final JSONArray coupons = list("coupons"), messages = list("messages"), rescues = list("rescues"),
            driverOrders = list("driverOrders"), conversations = list("conversations"), mileage = list("mileage"),
            calls = list("expertCalls"), appointments = list("appointments");
    private final JSONObject expert;
    private final Map<String, JSONObject> models = new LinkedHashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(), sentCodes = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer http;
    private int nextId = 1, nextUser = 10001;

    private BackendServer(int port) throws Exception {
        try (InputStream in = BackendServer.class.getResourceAsStream("data.json")) {
            if (in == null) throw new IOException("data.json not on the class path");
            data = new JSONObject(new String(in.readAllBytes(), UTF_8));
        }
        for (JSONObject b : list(data.optJSONArray("brands")))
            for (JSONObject s : list(b.optJSONArray("series")))
                for (JSONObject m : list(s.optJSONArray("models")))
                    models.put(m.optString("value"), o("brandValue", b.optInt("value"), "brandText", b.optString("text"),
                            "serialValue", s.optInt("value"), "serialText", s.optString("text"), "modelValue", m.optString("value"),
                            "modelText", m.optString("text"), "groupName", m.optString("groupName"),
                            "modelPic", IMG + "model_" + m.optString("value") + ".png"));
        expert = copy(data.optJSONObject("experts").optJSONObject("info"));
        put(state, "expert", expert);
        long now = sec();
        for (JSONObject m : list(data.optJSONArray("messages")))
            messages.put(o("messageId", nextId++, "userId", 0, "title", m.optString("title"), "content", m.optString("content"),
                    "url", m.optString("url"), "openType", m.optInt("openType"), "createTime", String.valueOf(now - m.optInt("daysAgo") * 86400L)));
        JSONObject seed = data.optJSONObject("comments");
        for (String id : keys(seed)) {
            JSONArray a = new JSONArray();
            for (JSONObject c : list(seed.optJSONArray(id)))
                a.put(o("comment", c.optString("comment"), "wxUserName", c.optString("wxUserName"),
                        "createTime", String.valueOf(now - c.optInt("daysAgo") * 86400L)));
            put(comments, id, a);
        }
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("backend server could not start on port " + port + ": " + e, e);
        }
    }

    public void stop() { http.stop(0); }

    public int port() { return http.getAddress().getPort(); }

    /** Everything stored so far (users, orders, bills, coupons, uploads, messages, ...), live. */
    public synchronized JSONObject state() { return state; }

    /** The last SMS code made for this phone, or null. */
    public synchronized String lastCode(String phone) { return sentCodes.get(phone); }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("backend listening on http://127.0.0.1:" + s.port());
    }

    // ------------------------------------------------------------------ routes
    private void routes() {
        // user, login, profile
        on(this::sendCode, "/getcodebyphone.do");
        on(this::validateCode, "/validatecode.do");
        on(this::userInfo, "/get/userInfo.do", "/getuserbyphone.do");
        on(this::wxLogin, "/user/wxUserLogin.do");
        on(this::deviceUpload, "/UploadDeviceId.do");
        on(this::position, "/postposition.do");
        on(this::addMileage, "/addmaintennance.do");
        on(this::certificate, "/sendinfo/certificate_pic.do", "/postcertimg.do");
        on(this::identityCard, "/buyeraccount/identityCardPipUpload.do");
        on(this::shareCoupon, "/User/shareGetNewCoupon.do");
        on(this::userData, "/getUserData.do");
        // car catalog, regions, addresses
        on(this::brands, "/getcarbrands.do");
        on(this::serials, "/getcarserials.do");
        on(this::carModels, "/getcarmodels.do");
        on(this::regions, "/getProvinceCity.do");
        on(r -> ok(o("addressList", needUser(r).optJSONArray("userAddress"))), "/getAddress.do");
        on(this::saveAddress, "/addAddress.do");
        // shops, offers, slots, comments
        on(this::shopList, "/4sshoplist.do", "/getCarShop.do");
        on(this::markers, "/4sshopDetaillistByCAT.do");
        on(this::marker, "/4sshopDetailItem.do");
        on(r -> mapOffers(r, true), "/getCarMaintainCombosMap.do");
        on(r -> mapOffers(r, false), "/getCarMaintainBasesMap.do");
        on(this::basicList, "/getbascisMaintainlist.do");
        on(this::packageList, "/getpackageMaintainlist.do");
        on(r -> offerDetail(r, false), "/getbasicmaintain.do");
        on(r -> offerDetail(r, true), "/getpackagemaintain.do");
        on(this::todayMaintain, "/getTodayMaintain.do");
        on(this::slots, "/getCarMaintainBaseDate.do");
        on(r -> ok(o("comments", comments(commentKey(need(r, "maintainId", "shopId"))))), "/user/carMaintainCommentSelect.do");
        on(this::addComment, "/user/carMaintainCommentUpdate.do");
        // maintenance orders and payment
        on(this::createBaseOrder, "/carMaintain/createBaseOrder.do", "/baseMaintainReserve.do");
        on(this::updateBaseOrder, "/carMaintain/updateBaseOrder.do");
        on(this::orderList, "/buyer/getCarMaintainOrder.do", "/getAllOrder.do");
        on(this::orderDetail, "/orderDetail.do");
        on(this::orderDetailGet, "/buyer/orderDetailGet.do");
        on(this::cancelOrder, "/orderCancel.do");
        on(r -> { put(order(r), "deleted", true); return ok(o()); }, "/orderDelete.do");
        on(this::createComboOrder, "/createdComboOrder.do");
        on(this::payOrder, "/payCarMaintainOrder.do");
        // violations and agency orders
        on(this::wzPoints, "/wzcld.do");
        on(this::wzQuery, "/wzquery.do");
        on(r -> ok(agencyData(agencyOrder(r), "")), "/agencyOrderGet.do");
        on(r -> { JSONObject o = order(r); return ok(o("order", o("orderNum", o.optString("orderNum"), "price", o.optString("price"), "licenseNum", o.optString("licenseNum")))); }, "/orderGet.do");
        on(this::wzCertificate, "/certificateUpload.do");
        on(this::agencyPay, "/buyer/agencyOrderPm.do", "/agencyOrderPm.do", "/orderPm.do");
        on(this::getWzImg, "/getWzImg.do");
        on(this::updateWzImg, "/updateWzImg.do");
        // driver hire, rescue
        on(this::aidaijia, "/aidaijia.do");
        on(this::savePhone, "/savephone.do");
        on(this::placeDriverOrder, "/User/orderOnline.do");
        on(this::driverOrderList, "/User/orderList.do");
        on(this::rescue, "/User/RescueRequest.do");
        // experts, news, questions, chat
        on(r -> ok(o("info", expert, "issueList", data.optJSONArray("faq"), "serviceCenter", data.optJSONObject("experts").optJSONArray("serviceCenter"))), "/expertinitmsg.do");
        on(r -> ok(o("info", expert, "expertList", data.optJSONObject("experts").optJSONArray("list"), "canCall", expert.optInt("leftNumber") > 0)), "/getexpertlist.do");
        on(this::callExpert, "/expertcall.do");
        on(this::appointment, "/makeappointment.do");
        on(this::issueList, "/issuelist.do");
        on(r -> ok(o("articleList", articlesByDate(r.p("type")))), "/consultation.do");
        on(r -> ok(o("articleList", arr(articles(r.p("type"))))), "/consultationtype.do");
        on(this::questions, "/questions.do");
        on(this::addQuestion, "/questionAdd.do");
        on(r -> ok(o("questionList", questionList(owner(r)))), "/questionGet.do");
        on(this::conversation, "/jiaxiao/sendConversation.do");
        // messages, counters, ads
        on(this::newMessages, "/buyer/newMessageGet.do", "/getNewMessage.do");
        on(this::mainMessageCount, "/user/mainNewMessageCount.do");
        on(this::messageCounts, "/user/newMessageCountGet.do", "/getNewMessageCount.do");
        on(this::rollList, "/approll.do");
        // expense book
        on(r -> ok(o("bill", monthBills(tempId(r), month(r)))), "/billMonth.do");
        on(this::addBill, "/billRecord.do");
        on(this::deleteBill, "/billDelete.do");
        on(this::billSummary, "/buyer/billMonthType.do", "/billMonthType.do");
        // car wash
        on(this::washCoupon, "/buyer/washCouponGet.do");
        on(r -> ok(o("shopList", washShops(r))), "/buyer/washShopListByUserId.do", "/washShopList.do", "/buyer/washShopList.do");
        on(this::washCouponList, "/washCouponList.do", "/buyer/washCouponList.do");
        on(this::isPraise, "/buyer/washShopIspraise.do");
        on(this::praise, "/buyer/washShopPraise.do");
        on(r -> ok(o("CouponList", arr(userCoupons(needUser(r).optInt("userId"))))), "/User/couponList.do");
        // misc
        on(r -> ok(o("serverdoc", data.optString("serverdoc"))), "/getinfo.do");
        on(r -> ok(o("telephone", data.optString("telephone"))), "/gettelephone.do");
        on(this::driveTravels, "/driveTravel.do");
        on(this::weather, "/getweather.do");
        // web pages and the image stores
        on(this::payDetailPage, "/buyer/carMaintainOrderPayDetail.do");
        on(this::agencyPage, "/wz/agencyOrderGet.do");
        on(this::wzInfoPage, "/buyer/wzInfoQuery.do", "/rescue/querywz.do");
        on(this::alipayPage, "/pay/alipay.do");
        on(this::couponPage, "/wash/coupon.do");
        on(this::contentPage, "/web/article.do", "/web/ad.do", "/web/travel.do");
        for (String path : keys(data.optJSONObject("pages"))) {
            JSONObject page = data.optJSONObject("pages").optJSONObject(path);
            on(r -> html(page.optString("title"), page.optString("body")), path);
        }
        on(this::upload, UPLOADS.toArray(new String[0]));
    }

    private void on(Handler h, String... paths) { for (String p : paths) routes.put(p, h); }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req r = parse(ex);
            synchronized (this) { out = route(r); }
        } catch (Fail f) {
            out = err(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out = new Raw(500, JSON_TYPE, err(500, "服务器内部错误").toString().getBytes(UTF_8));
        }
        Raw raw = out instanceof Raw ? (Raw) out : new Raw(200, JSON_TYPE, out.toString().getBytes(UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(raw.bytes); }
    }

    private Object route(Req r) throws Exception {
        Handler h = routes.get(r.path);
        if (h != null) return h.handle(r);
        boolean write = r.method.equals("POST") || r.method.equals("PUT");
        if (!write && files.containsKey(r.path))
            return new Raw(200, uploads.optJSONObject(r.path).optString("contentType", "image/jpeg"), files.get(r.path));
        // Every GET under /img/ that was not uploaded gets a generated solid 8x8 PNG coloured from
        // the path's hash, where a real image store would serve a stored picture.
        if (!write && r.path.startsWith("/img/")) return new Raw(200, "image/png", png(r.path.hashCode() & 0xffffff));
        if (write && (r.file != null || IMAGE.matcher(r.path).find())) return upload(r);
        return new Raw(404, JSON_TYPE, err(404, "接口不存在：" + r.path).toString().getBytes(UTF_8));
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + port());
        form(ex.getRequestURI().getRawQuery(), r);
        try (InputStream in = ex.getRequestBody()) { r.body = in.readAllBytes(); }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        boolean uploadPath = UPLOADS.contains(r.path) || IMAGE.matcher(r.path).find();
        if (r.body.length == 0) return r;
        if (lower.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) multipart(r, m.group(1));
        } else if (lower.startsWith("image/") || lower.startsWith("application/octet-stream") || uploadPath) {
            r.file = r.body;
            r.fileType = lower.startsWith("image/") ? lower : "image/jpeg";
        } else if (lower.contains("json")) {
            try {
                JSONObject j = new JSONObject(new String(r.body, UTF_8));
                for (String k : keys(j)) r.add(k, String.valueOf(j.opt(k)));
            } catch (JSONException e) {
                throw new Fail(E_FORMAT, "请求内容不是有效的JSON");
            }
        } else {
            form(new String(r.body, UTF_8), r);
        }
        return r;
    }

    private static void form(String s, Req r) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            r.add(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private static void multipart(Req r, String boundary) {
        byte[] b = r.body, delim = ("--" + boundary).getBytes(UTF_8);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(b, delim, start), headEnd = indexOf(b, "\r\n\r\n".getBytes(UTF_8), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(b, start, headEnd - start, UTF_8);
            byte[] content = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName != null) {
                r.file = content;
                Matcher t = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                r.fileType = t.find() && t.group(1).startsWith("image/") ? t.group(1) : "image/jpeg";
            } else if (name != null) {
                r.add(name, new String(content, UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] n, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (a[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ envelope, json helpers
    static JSONObject ok(Object data) { return o("ret", "ok", "errorcode", 0, "errordesc", "", "data", data); }

    static JSONObject err(int code, String desc) { return o("ret", "fail", "errorcode", code, "errordesc", desc); }

    static JSONObject o(Object... kv) { return put(new JSONObject(), kv); }

    static JSONObject put(JSONObject j, Object... kv) {
        try {
            for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return j;
    }

    static JSONObject copy(JSONObject j) {
        try { return new JSONObject(j.toString()); } catch (JSONException e) { throw new IllegalArgumentException(e); }
    }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i) != null) l.add(a.optJSONObject(i));
        return l;
    }

    static JSONArray arr(List<?> l) { JSONArray a = new JSONArray(); for (Object x : l) a.put(x); return a; }

    static List<String> keys(JSONObject j) {
        List<String> l = new ArrayList<>();
        for (Iterator<String> it = j == null ? null : j.keys(); it != null && it.hasNext(); ) l.add(it.next());
        return l;
    }

    static List<JSONObject> values(JSONObject j) {
        List<JSONObject> l = new ArrayList<>();
        for (String k : keys(j)) l.add(j.optJSONObject(k));
        return l;
    }

    private JSONObject sub(String name) { JSONObject j = new JSONObject(); put(state, name, j); return j; }

    private JSONArray list(String name) { JSONArray a = new JSONArray(); put(state, name, a); return a; }

    private String need(Req r, String... names) {
        for (String k : names) if (r.p(k) != null) return r.p(k);
        throw new Fail(E_PARAM, "缺少" + data.optJSONObject("labels").optString(names[0], names[0]));
    }

    private static double number(String s, String what) {
        try { return Double.parseDouble(s); } catch (RuntimeException e) { throw new Fail(E_FORMAT, what + "格式不正确"); }
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder().append(1 + random.nextInt(9));
        while (b.length() < n) b.append(random.nextInt(10));
        return b.toString();
    }

    static long sec() { return System.currentTimeMillis() / 1000; }

    static String fmt(String pattern, long ms) { return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms)); }

    static long dayStart(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String money(double v) { return new BigDecimal(String.valueOf(v)).stripTrailingZeros().toPlainString(); }

    static double[] latLng(JSONObject j) {
        try {
            return new double[]{Double.parseDouble(j.optString("latitude", j.optString("lat"))),
                    Double.parseDouble(j.optString("longitude", j.optString("lng")))};
        } catch (RuntimeException e) {
            return null;
        }
    }

    static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    // ------------------------------------------------------------------ identity
    /**
     * The caller: a known userId (any of the values sent); for a userId this server never issued (the app hard-codes
     * one), the last login on the sending device. No userId means logged out.
     */
    private JSONObject user(Req r) {
        JSONObject u = null;
        boolean claimed = false;
        for (String v : r.all("userId")) {
            if (u == null) u = users.optJSONObject(v.trim());
            claimed |= v.trim().matches("0*[1-9]\\d*");
        }
        if (u == null && claimed && r.p("deviceId") != null) u = users.optJSONObject(String.valueOf(device(r.p("deviceId")).optInt("userId")));
        if (u != null && r.p("latitude") != null && latLng(o("lat", r.p("latitude"), "lng", r.p("longitude"))) != null)
            put(u, "latitude", r.p("latitude"), "longitude", r.p("longitude"));
        return u;
    }

    private JSONObject needUser(Req r) {
        JSONObject u = user(r);
        if (u == null) throw new Fail(E_LOGIN, "请先登录");
        return u;
    }

    /** Who owns per-person records: the user id, or "d:"+deviceId before login. */
    private String owner(Req r) {
        JSONObject u = user(r);
        if (u != null) return u.optString("userId");
        if (r.p("deviceId") != null) return "d:" + r.p("deviceId");
        throw new Fail(E_LOGIN, "请先登录");
    }

    private JSONObject device(String id) {
        JSONObject d = devices.optJSONObject(id);
        if (d == null) put(devices, id, d = o("deviceId", id, "userId", 0, "firstSeen", sec()));
        return d;
    }

    // ------------------------------------------------------------------ users
    private JSONObject byPhone(String phone) {
        for (JSONObject u : values(users)) if (u.optString("phone").equals(phone)) return u;
        return null;
    }

    private String phone(Req r, String name) {
        String p = need(r, name);
        if (!p.matches("1\\d{10}")) throw new Fail(E_FORMAT, "手机号格式不正确");
        return p;
    }

    private JSONObject newUser(int id, String phone) {
        JSONObject c = data.optJSONObject("cars").optJSONObject(phone);
        if (c == null) c = new JSONObject();
        JSONObject m = models.get(c.optString("modelValue"));
        long now = System.currentTimeMillis();
        return o("userId", id, "phone", phone, "roadWorthinessCertId", 0, "roadWorthinessCertUrl", "", "created", now,
                "registTime", now, "userStats", 1, "userAddress", new JSONArray(), "latitude", "", "longitude", "",
                "certificate_status", c.length() > 0 ? 1 : 0, "certificate_pic", "", "identityCardStatus", 0, "identityCardPic", "",
                "openId", "", "drivePhone", "", "kilometers", "0",
                "carModel", o("cid", c.length() > 0 ? id : 0, "name", m == null ? "" : m.optString("brandText") + m.optString("serialText") + " " + m.optString("modelText"),
                        "carBoardCode", c.optString("plate"), "engineCode", c.optString("engineCode"), "carBoardType", c.optString("carBoardType"),
                        "address", c.optString("address"), "carId", c.optString("carId"), "carType", c.optString("carType"), "certificatePic", "",
                        "paperWorkTime", c.optString("paperWorkTime"), "resgitTime", c.optString("registDate"),
                        "userProperty", c.optString("userProperty"), "userId", String.valueOf(id)),
                "userCarType", carType(m, id));
    }

    private static JSONObject carType(JSONObject m, int userId) {
        if (m == null) m = new JSONObject();
        return o("brandText", m.optString("brandText"), "brandValue", m.optInt("brandValue"), "modelText", m.optString("modelText"),
                "modelValue", m.optInt("modelValue"), "serialType", m.optString("serialText"), "serialValue", m.optInt("serialValue"), "userId", userId);
    }

    /** The user as the app reads it, with the computed parts (coupons, today's restriction, nearby services). */
    private JSONObject view(JSONObject u) {
        JSONObject v = copy(u);
        JSONArray nos = new JSONArray();
        for (JSONObject c : userCoupons(u.optInt("userId")))
            if (c.optString("couponType").equals("1") && c.optString("status").equals("0")) nos.put(c.optString("couponno"));
        int weekday = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        return put(v, "washCoupon", o("count", nos.length(), "couponList", nos),
                "limitline", data.optJSONObject("limitline").optString(String.valueOf(weekday)),
                "washCityExist", near(u, data.optJSONArray("washShops"), 50) ? 1 : 0,
                "openDriver", near(u, data.optJSONArray("drivers"), 30),
                "commonIssueTitle", data.optJSONObject("commonIssueTitle"));
    }

    /** Whether something of the list lies within km of the user; true while the user's position is unknown. */
    private static boolean near(JSONObject u, JSONArray items, double km) {
        double[] p = latLng(u);
        if (p == null) return true;
        for (JSONObject i : list(items)) if (latLng(i) != null && km(p, latLng(i)) <= km) return true;
        return false;
    }

    private String displayName(JSONObject u) {
        if (u == null) return "匿名用户";
        if (!u.optString("openId").isEmpty()) return "微信用户" + u.optString("openId").substring(2, 6);
        String p = u.optString("phone");
        return p.length() == 11 ? p.substring(0, 3) + "****" + p.substring(7) : "用户" + u.optInt("userId");
    }

    private Object sendCode(Req r) {
        String phone = phone(r, "phone");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        sentCodes.put(phone, code);
        // No SMS is sent in this stub: the six-digit code is only printed to standard output and
        // kept for lastCode, where the app's real back end would deliver it to the phone.
        System.out.println("SMS code for " + phone + ": " + code);
        return ok(o());
    }

    private Object validateCode(Req r) {
        String phone = phone(r, "phone"), code = need(r, "code");
        if (!code.equals(codes.get(phone))) throw new Fail(E_CODE, "验证码错误");
        codes.remove(phone);
        JSONObject u = byPhone(phone);
        if (u == null) {
            u = newUser(nextUser++, phone);
            put(users, u.optString("userId"), u);
            boolean certified = u.optInt("certificate_status") == 1; // the free wash comes with a certified licence
            if (certified) addCoupon(u.optInt("userId"), "welcome");
            JSONObject booked = data.optJSONObject("cars").optJSONObject(phone);
            if (booked != null && booked.has("appointment")) { // an earlier basic booking made by phone at the shop
                JSONObject[] off = needOffer(booked.optJSONObject("appointment").optString("maintainId"));
                put(newOrder(u, off[0], off[1], "0", "0", "基础保养"), "remind", "预约时间：" + booked.optJSONObject("appointment").optString("time"));
            }
            message(u.optInt("userId"), "注册成功", "欢迎加入爱车在线，" + (certified ? "新用户洗车券已放入您的账户。" : "认证行驶证后即可领取免费洗车券。"), "", 1);
        }
        if (r.p("deviceId") != null) {
            JSONObject d = device(r.p("deviceId"));
            put(d, "userId", u.optInt("userId"));
            if (!d.optString("openId").isEmpty()) {
                put(wx, d.optString("openId"), u.optInt("userId"));
                put(u, "openId", d.optString("openId"));
            }
        }
        return ok(view(u));
    }

    /** By phone or userId (the app sends either); with neither, the caller, or a guest (userId 0) before login. */
    private Object userInfo(Req r) {
        String key = r.path.equals("/getuserbyphone.do") ? need(r, "phone") : r.p("phone");
        JSONObject u = key == null ? users.optJSONObject(r.p("userId", "")) : byPhone(key);
        if (u == null && key != null) u = users.optJSONObject(key);
        if (u == null && key != null && !key.equals("0")) throw new Fail(E_NONE, "用户不存在");
        return ok(view(u != null ? u : put(newUser(0, ""), "latitude", r.p("latitude", ""), "longitude", r.p("longitude", ""))));
    }

    /** WeChat sign-in: the account is keyed by the device (a code alone names no person); it binds to the next phone login there. */
    private Object wxLogin(Req r) {
        String code = need(r, "code"), dev = r.p("deviceId");
        // The openId here is made locally from an MD5 of the device id, or of the code when no
        // device id comes; the code is never exchanged with WeChat, which is where a real WeChat
        // sign-in gets its openid.
        String openId = "wx" + md5(dev != null ? dev : code).substring(0, 26);
        JSONObject u = users.optJSONObject(String.valueOf(wx.optInt(openId)));
        if (u == null && dev != null) put(device(dev), "openId", openId);
        JSONObject d = u != null ? view(u) : view(newUser(0, ""));
        return ok(put(d, "wxUserInfo", o("userName", "微信用户" + openId.substring(2, 6), "headimgurl", IMG + "wx_" + openId.substring(2, 8) + ".png", "openId", openId)));
    }

    private Object deviceUpload(Req r) {
        JSONObject d = device(need(r, "deviceId"));
        JSONObject u = user(r);
        if (u != null) put(d, "userId", u.optInt("userId"));
        return ok(o("deviceId", d.optString("deviceId")));
    }

    private Object position(Req r) {
        String lat = need(r, "latitude", "lat"), lng = need(r, "longitude", "lng");
        number(lat, "纬度");
        number(lng, "经度");
        JSONObject u = user(r);
        if (u == null && r.p("deviceId") == null) throw new Fail(E_LOGIN, "请先登录");
        put(u != null ? u : device(r.p("deviceId")), "latitude", lat, "longitude", lng, "positionTime", sec());
        return ok(o());
    }

    private Object addMileage(Req r) {
        String km = need(r, "kilometers");
        if (number(km, "里程") < 0) throw new Fail(E_FORMAT, "里程格式不正确");
        String owner = owner(r);
        mileage.put(o("owner", owner, "kilometers", km, "createTime", String.valueOf(sec())));
        if (users.has(owner)) put(users.optJSONObject(owner), "kilometers", km);
        return ok(o());
    }

    private Object certificate(Req r) {
        JSONObject u = needUser(r);
        String url = need(r, "certificate_pic", "pic");
        put(u, "certificate_pic", url, "certificate_status", 3);
        put(u.optJSONObject("carModel"), "certificatePic", url);
        message(u.optInt("userId"), "行驶证已提交", "您的行驶证照片已提交审核，审核结果将通过消息通知您。", "", 1);
        return ok(o());
    }

    private Object identityCard(Req r) {
        JSONObject u = needUser(r);
        put(u, "identityCardPic", need(r, "identityCardPic"), "identityCardStatus", 3);
        return ok(o());
    }

    private Object shareCoupon(Req r) {
        JSONObject u = needUser(r);
        String today = fmt("yyyy-MM-dd", System.currentTimeMillis());
        for (JSONObject c : list(coupons))
            if (c.optInt("userId") == u.optInt("userId") && c.optString("source").equals("share") && c.optString("startTime").equals(today))
                throw new Fail(E_STATE, "今天已经领取过分享优惠券了");
        return ok(couponView(addCoupon(u.optInt("userId"), "share")));
    }

    private Object userData(Req r) {
        JSONObject u = user(r), m = modelFor(u, r.p("modelValue"));
        JSONArray shops = new JSONArray();
        if (m != null) for (JSONObject s : shops(m)) shops.put(maintainShop(s, m));
        int uid = u == null ? -1 : u.optInt("userId");
        return ok(o("carModel", m == null ? carModel(null) : carModel(m), "carMaintains", shops,
                "orderList", arr(orderInfos(uid)), "newMessages", arr(messagesSince(uid, r.p("lastTime"))),
                "washCouponList", arr(userCoupons(uid))));
    }

    // ------------------------------------------------------------------ catalog and regions
    private Object brands(Req r) {
        JSONArray commend = new JSONArray(), other = new JSONArray();
        for (JSONObject b : list(data.optJSONArray("brands"))) {
            if ("1".equals(r.p("isuse")) && !b.optBoolean("isuse", true)) continue;
            JSONObject item = o("id", b.optInt("value"), "value", b.optString("value"), "text", b.optString("initial") + " " + b.optString("text"),
                    "brandImg", IMG + "brand_" + b.optInt("value") + ".png");
            (b.optBoolean("commend") && "1".equals(r.p("commend")) ? commend : other).put(item);
        }
        return ok(o("carBrandCommendList", commend, "carBrandUncommendList", other));
    }

    private JSONObject find(JSONArray items, String key, String value, String what) {
        for (JSONObject i : list(items)) if (i.optString(key).equals(value)) return i;
        throw new Fail(E_NONE, what + "不存在");
    }

    private Object serials(Req r) {
        String brand = need(r, "brandValue");
        JSONArray out = new JSONArray();
        List<String> groups = new ArrayList<>();
        for (JSONObject s : list(find(data.optJSONArray("brands"), "value", brand, "品牌").optJSONArray("series"))) {
            if (!groups.contains(s.optString("groupName"))) groups.add(s.optString("groupName"));
            out.put(o("id", s.optInt("value"), "brandValue", Integer.parseInt(brand), "groupId", brand + "-" + groups.indexOf(s.optString("groupName")),
                    "groupName", s.optString("groupName"), "text", s.optString("text"), "value", s.optString("value")));
        }
        return ok(o("carSerials", out));
    }

    private Object carModels(Req r) {
        String serial = need(r, "serialValue");
        JSONObject series = null;
        for (JSONObject b : list(data.optJSONArray("brands")))
            for (JSONObject s : list(b.optJSONArray("series"))) if (s.optString("value").equals(serial)) series = s;
        if (series == null) throw new Fail(E_NONE, "车系不存在");
        JSONArray out = new JSONArray();
        List<String> groups = new ArrayList<>();
        for (JSONObject m : list(series.optJSONArray("models"))) {
            if (!groups.contains(m.optString("groupName"))) groups.add(m.optString("groupName"));
            out.put(o("id", m.optInt("value"), "groupId", serial + "-" + groups.indexOf(m.optString("groupName")), "groupName", m.optString("groupName"),
                    "serialValue", series.optInt("value"), "text", m.optString("text"), "value", m.optInt("value")));
        }
        return ok(o("carModels", out));
    }

    private Object regions(Req r) {
        JSONArray out = new JSONArray(), provinces = data.optJSONArray("regions");
        if (r.p("cityId") != null) {
            JSONObject city = null;
            for (JSONObject p : list(provinces)) for (JSONObject c : list(p.optJSONArray("cities"))) if (c.optString("id").equals(r.p("cityId"))) city = c;
            if (city == null) throw new Fail(E_NONE, "城市不存在");
            for (JSONObject a : list(city.optJSONArray("areas"))) out.put(o("areaId", a.optString("id"), "areaName", a.optString("name")));
        } else if (r.p("provinceId") != null) {
            for (JSONObject c : list(find(provinces, "id", r.p("provinceId"), "省份").optJSONArray("cities")))
                out.put(o("cityId", c.optString("id"), "cityName", c.optString("name")));
        } else {
            for (JSONObject p : list(provinces)) out.put(o("provinceId", p.optString("id"), "provinceName", p.optString("name")));
        }
        return ok(o("areaList", out));
    }

    /** One key adds (with userId) or, when addressId is sent, updates an address. */
    private Object saveAddress(Req r) {
        JSONObject a = o();
        for (String k : new String[]{"province", "city", "area", "address", "consignee", "addressPhone"}) put(a, k, need(r, k));
        if (!a.optString("addressPhone").matches("[0-9+\\- ]{7,20}")) throw new Fail(E_FORMAT, "联系电话格式不正确");
        String id = r.p("addressId");
        if (id != null) {
            JSONObject me = user(r);
            for (JSONObject u : values(users))
                for (JSONObject old : list(u.optJSONArray("userAddress")))
                    if (old.optString("addressId").equals(id) && (me == null || me == u)) {
                        for (String k : keys(a)) put(old, k, a.optString(k));
                        return ok(o("addressUpdate", old));
                    }
            throw new Fail(E_NONE, "地址不存在");
        }
        JSONObject u = needUser(r);
        put(a, "addressId", nextId++);
        u.optJSONArray("userAddress").put(a);
        return ok(o("addressId", a.optInt("addressId")));
    }

    // ------------------------------------------------------------------ shops and offers
    private JSONObject shop(String id) {
        for (JSONObject s : list(data.optJSONArray("shops"))) if (s.optString("shopId").equals(id)) return s;
        return null;
    }

    /** {shop, item} for a basic offer or a combo, or null. */
    private JSONObject[] offer(String maintainId) {
        for (JSONObject s : list(data.optJSONArray("shops")))
            if (s.optJSONObject("basic").optString("maintainId").equals(maintainId)) return new JSONObject[]{s, s.optJSONObject("basic")};
        for (JSONObject c : list(data.optJSONArray("combos")))
            if (c.optString("maintainId").equals(maintainId)) return new JSONObject[]{shop(c.optString("shopId")), c};
        return null;
    }

    private JSONObject[] needOffer(String maintainId) {
        JSONObject[] off = offer(maintainId);
        if (off == null) throw new Fail(E_NONE, "保养项目不存在");
        return off;
    }

    private JSONObject[] bySnapshot(Req r) {
        String sn = need(r, "snapshotNum");
        JSONObject[] off = sn.startsWith("SN") ? offer(sn.substring(2)) : null;
        if (off == null) throw new Fail(E_NONE, "保养项目已下架，请刷新后重试");
        return off;
    }

    private static boolean serves(JSONObject shop, JSONObject m) {
        JSONArray b = shop.optJSONArray("brands");
        for (int i = 0; m != null && i < b.length(); i++) if (b.optInt(i) == m.optInt("brandValue")) return true;
        return m == null;
    }

    private List<JSONObject> shops(JSONObject m) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject s : list(data.optJSONArray("shops"))) if (serves(s, m)) l.add(s);
        return l;
    }

    private List<JSONObject> combos(JSONObject m, String shopId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : list(data.optJSONArray("combos")))
            if ((shopId == null || c.optString("shopId").equals(shopId)) && serves(shop(c.optString("shopId")), m)) l.add(c);
        return l;
    }

    /** The car a request is about: the modelValue sent, else the user's car. */
    private JSONObject modelFor(JSONObject u, String modelValue) {
        JSONObject m = modelValue == null ? null : models.get(modelValue);
        if (m == null && u != null) m = models.get(u.optJSONObject("userCarType").optString("modelValue"));
        return m;
    }

    private static JSONObject carModel(JSONObject m) {
        if (m == null) m = new JSONObject();
        return o("brandText", m.optString("brandText"), "modelPic", m.optString("modelPic"), "modelText", m.optString("modelText"),
                "modelValue", m.optString("modelValue"), "serialText", m.optString("serialText"), "groupName", m.optString("groupName"));
    }

    private JSONObject maintainShop(JSONObject s, JSONObject m) {
        JSONObject b = s.optJSONObject("basic");
        double min = -1;
        for (JSONObject c : combos(m, s.optString("shopId"))) {
            double p = c.optDouble("memberPrice");
            if (min < 0 || p < min) min = p;
        }
        return o("address", s.optString("address"), "latitude", s.optString("latitude"), "longitude", s.optString("longitude"),
                "maintainId", b.optString("maintainId"), "marketPrice", b.optString("marketPrice"), "memberPrice", b.optString("memberPrice"),
                "minComboPrice", min < 0 ? "" : money(min), "shopId", s.optString("shopId"), "shopImg", IMG + "shop_" + s.optString("shopId") + ".png",
                "shopName", s.optString("shopName"));
    }

    private JSONObject maintainCombo(JSONObject s, JSONObject c) {
        return o("address", s.optString("address"), "comboType", c.optString("title", "基础保养"), "latitude", s.optString("latitude"),
                "longitude", s.optString("longitude"), "maintainId", c.optString("maintainId"), "marketPrice", c.optString("marketPrice"),
                "memberPrice", c.optString("memberPrice"), "service", join(c.optJSONArray("service")), "shopImg", IMG + "shop_" + s.optString("shopId") + ".png",
                "shopName", s.optString("shopName"), "carType", c.optString("carType", "轿车"), "shopId", s.optString("shopId"),
                "title", c.optString("title", "基础保养"));
    }

    private static String join(JSONArray a) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; a != null && i < a.length(); i++) b.append(i > 0 ? "、" : "").append(a.optString(i));
        return b.toString();
    }

    /** The detail shape (MaintainShopDetail / ShopDetail) of an offer, for the given car. */
    private JSONObject detail(JSONObject[] off, JSONObject m) {
        JSONObject s = off[0], it = off[1];
        StringBuilder brands = new StringBuilder();
        for (JSONObject b : list(data.optJSONArray("brands")))
            if (serves(s, o("brandValue", b.optInt("value")))) brands.append(brands.length() > 0 ? "、" : "").append(b.optString("text"));
        JSONArray service = new JSONArray();
        for (int i = 0; i < it.optJSONArray("service").length(); i++) service.put(it.optJSONArray("service").optString(i));
        return o("address", s.optString("address"), "service", service, "brandText", m != null && serves(s, m) ? m.optString("brandText") : brands.toString(),
                "companyName", s.optString("companyName"), "companyProfile", s.optString("companyProfile"), "latitude", s.optString("latitude"),
                "longitude", s.optString("longitude"), "maintainId", it.optString("maintainId"), "marketPrice", it.optString("marketPrice"),
                "memberPrice", it.optString("memberPrice"), "modelText", m != null && serves(s, m) ? m.optString("modelText") : "全部车型",
                "phone", s.optString("phone"), "serialText", m != null && serves(s, m) ? m.optString("serialText") : "全系车型",
                "shopId", s.optString("shopId"), "shopImg", IMG + "shop_" + s.optString("shopId") + ".png", "shopName", s.optString("shopName"),
                "snapshotNum", "SN" + it.optString("maintainId"), "verifycode", "", "comboType", it.optString("title", "基础保养"),
                "title", it.optString("title", "基础保养"));
    }

    private Object shopList(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject s : shops(r.p("modelValue") == null ? null : modelFor(user(r), r.p("modelValue"))))
            out.put(o("shopId", s.optInt("shopId"), "shopName", s.optString("shopName"), "latitude", s.optDouble("latitude"),
                    "longitude", s.optDouble("longitude"), "maintainId", s.optJSONObject("basic").optInt("maintainId")));
        return ok(o("carShops", out));
    }

    private static JSONObject marker(JSONObject s) {
        return o("title", s.optString("shopName"), "name", s.optString("shopName"), "zblat", s.optString("latitude"), "zblng", s.optString("longitude"),
                "shopid", s.optString("shopId"), "maintainId", s.optJSONObject("basic").optString("maintainId"));
    }

    /** No envelope: a bare array of markers, filtered by modelValue or brandValue when sent. */
    private Object markers(Req r) {
        JSONObject m = r.p("modelValue") != null ? models.get(r.p("modelValue")) : r.p("brandValue") != null ? o("brandValue", r.p("brandValue")) : null;
        JSONArray out = new JSONArray();
        for (JSONObject s : list(data.optJSONArray("shops"))) if (m == null || serves(s, m)) out.put(marker(s));
        return out;
    }

    /** No envelope: the shop's marker, or [] for an unknown shop. */
    private Object marker(Req r) {
        JSONObject s = shop(need(r, "shopid", "shopId"));
        return s == null ? new JSONArray() : marker(s);
    }

    private Object mapOffers(Req r, boolean combos) {
        JSONObject m = modelFor(user(r), r.p("modelValue"));
        JSONArray out = new JSONArray();
        if (combos) {
            for (JSONObject c : combos(m, null)) {
                JSONObject s = shop(c.optString("shopId"));
                out.put(o("latitude", s.optString("latitude"), "longitude", s.optString("longitude"), "maintainId", c.optString("maintainId"),
                        "memberPrice", c.optString("memberPrice"), "shopId", s.optString("shopId"), "shopName", s.optString("shopName")));
            }
        } else {
            for (JSONObject s : shops(m))
                out.put(o("latitude", s.optString("latitude"), "longitude", s.optString("longitude"), "maintainId", s.optJSONObject("basic").optString("maintainId"),
                        "memberPrice", s.optJSONObject("basic").optString("memberPrice"), "shopId", s.optString("shopId"), "shopName", s.optString("shopName")));
        }
        return ok(o(combos ? "carMaintainCombos" : "carMaintainBases", out));
    }

    private JSONObject needModel(Req r) {
        if (r.p("modelValue") == null && r.p("userId") == null) need(r, "modelValue");
        JSONObject m = modelFor(user(r), r.p("modelValue"));
        if (m == null) throw new Fail(E_NONE, r.p("modelValue") != null ? "车型不存在" : "请先选择您的爱车车型");
        return m;
    }

    private Object basicList(Req r) {
        JSONObject m = needModel(r);
        JSONArray out = new JSONArray();
        for (JSONObject s : shops(m)) out.put(maintainShop(s, m));
        return ok(o("carMaintainBases", out, "carModel", carModel(m)));
    }

    /** By car (modelValue or userId), or by shop (shopId; an unknown modelValue then filters nothing). */
    private Object packageList(Req r) {
        String shopId = r.p("shopId");
        if (shopId != null && shop(shopId) == null) throw new Fail(E_NONE, "店铺不存在");
        JSONObject m = shopId != null ? models.get(r.p("modelValue", "")) : needModel(r);
        JSONArray out = new JSONArray();
        for (JSONObject c : combos(m, shopId)) out.put(maintainCombo(shop(c.optString("shopId")), c));
        return ok(o("carMaintainCombos", out, "carModel", carModel(m != null ? m : modelFor(user(r), null))));
    }

    private Object offerDetail(Req r, boolean combo) {
        String id = need(r, "maintainId");
        JSONObject[] off = needOffer(id);
        if (combo != off[1].has("comboType")) throw new Fail(E_NONE, "保养项目不存在");
        JSONObject d = detail(off, modelFor(user(r), null));
        return ok(o(combo ? "carMaintainCombo" : "carMaintainBase", d, "comments", comments(id)));
    }

    private Object todayMaintain(Req r) {
        JSONObject mine = modelFor(user(r), null);
        List<JSONObject> list = combos(null, null);
        list.sort((a, b) -> Double.compare(b.optDouble("marketPrice") - b.optDouble("memberPrice"), a.optDouble("marketPrice") - a.optDouble("memberPrice")));
        JSONArray out = new JSONArray();
        for (JSONObject c : list.subList(0, Math.min(5, list.size()))) {
            JSONObject s = shop(c.optString("shopId")), m = mine != null && serves(s, mine) ? mine : null;
            for (JSONObject x : models.values()) if (m == null && serves(s, x)) m = x;
            out.put(o("memberTitle", c.optString("title"), "marketTitle", c.optString("marketTitle"), "shopId", s.optString("shopId"),
                    "shopImg", IMG + "shop_" + s.optString("shopId") + ".png", "shopName", s.optString("shopName"), "address", s.optString("address"),
                    "longitude", s.optString("longitude"), "latitude", s.optString("latitude"), "maintainId", c.optString("maintainId"),
                    "carType", c.optString("carType"), "memberPrice", c.optString("memberPrice"), "marketPrice", c.optString("marketPrice"),
                    "maintainType", "1", "comboType", c.optString("comboType"), "modelValue", m == null ? 0 : m.optInt("modelValue"),
                    "brandText", m == null ? "" : m.optString("brandText"), "serialText", m == null ? "" : m.optString("serialText"),
                    "modelText", m == null ? "" : m.optString("modelText")));
        }
        return ok(o("maintains", out));
    }

    /** The shop for a shopId, or for the maintainId of one of its offers. */
    private JSONObject slotShop(Req r) {
        String id = need(r, "shopId");
        JSONObject s = shop(id);
        if (s == null && offer(id) != null) s = offer(id)[0];
        if (s == null) throw new Fail(E_NONE, "店铺不存在");
        return s;
    }

    private int booked(String shopId, String date, String time, JSONObject except) {
        int n = 0;
        for (JSONObject o : values(orders))
            if (o != except && !o.optBoolean("deleted") && o.optString("shopId").equals(shopId) && o.optString("reserveDate").equals(date)
                    && (time == null || o.optString("reserveTime").equals(time)) && !o.optString("orderStatus").matches("[24]")) n++;
        return n;
    }

    private Object slots(Req r) {
        JSONObject s = slotShop(r);
        String shopId = s.optString("shopId");
        JSONArray out = new JSONArray();
        if ("date".equals(r.p("type", "date"))) {
            long today = dayStart(System.currentTimeMillis());
            for (int i = 1; i <= 30; i++) {
                long day = today + i * 86400000L + 3600000L;
                String date = fmt("yyyy年MM月dd日", day);
                out.put(o("name", data.optJSONObject("holidays").optString(fmt("MM-dd", day)), "date", date,
                        "isuse", booked(shopId, date, null, null) < s.optInt("capacity", 8) ? "1" : "0"));
            }
            return ok(o("dates", out));
        }
        String date = r.p("reserveDate", r.p("date", ""));
        for (int t = 9 * 60; t <= 16 * 60 + 30; t += 30) {
            String time = t / 60 + ":" + String.format("%02d", t % 60);
            out.put(o("name", time, "date", date, "isuse", date.isEmpty() || booked(shopId, date, time, null) < 2 ? "1" : "0"));
        }
        return ok(o("times", out));
    }

    private JSONArray comments(String maintainId) {
        JSONArray a = comments.optJSONArray(maintainId);
        return a == null ? new JSONArray() : a;
    }

    /** Comments are kept per offer; an orderNum stands for its order's offer, a shopId for its shop's basic offer. */
    private String commentKey(String key) {
        JSONObject o = orders.optJSONObject(key);
        if (o != null) key = o.optString("maintainId");
        if (shop(key) != null) key = shop(key).optJSONObject("basic").optString("maintainId");
        if (offer(key) == null) throw new Fail(E_NONE, "保养项目不存在");
        return key;
    }

    private Object addComment(Req r) {
        String key = commentKey(need(r, "shopId", "maintainId")), text = need(r, "comment");
        JSONArray old = comments(key), now = new JSONArray();
        now.put(o("comment", text, "createTime", String.valueOf(sec()), "wxUserName", displayName(user(r))));
        for (int i = 0; i < old.length(); i++) now.put(old.opt(i));
        put(comments, key, now);
        return ok(o("comments", now));
    }

    // ------------------------------------------------------------------ orders and payment
    private JSONObject newOrder(JSONObject u, JSONObject shop, JSONObject item, String maintainType, String orderType, String typeDepict) {
        String num = fmt("yyyyMMddHHmmss", System.currentTimeMillis()) + String.format("%04d", nextId++ % 10000);
        JSONObject o = o("orderNum", num, "userId", u.optInt("userId"), "createTime", String.valueOf(sec()),
                "price", item.optString("memberPrice"), "address", shop.optString("address"), "shopName", shop.optString("shopName"),
                "shopImg", IMG + "shop_" + shop.optString("shopId") + ".png", "shopId", shop.optString("shopId"),
                "maintainType", maintainType, "orderType", orderType, "typeDepict", typeDepict, "maintainId", item.optString("maintainId"),
                "snapshotNum", "SN" + item.optString("maintainId"), "remind", "", "url", "", "payRequests", new JSONArray(), "deleted", false);
        status(o, 0);
        put(orders, num, o);
        return o;
    }

    private static void status(JSONObject o, int code) {
        put(o, "orderStatus", String.valueOf(code), "statusDepict", STATUS[code], "updateTime", sec());
    }

    /** The order named by orderNum; another user's or a deleted order counts as missing. */
    private JSONObject order(Req r) {
        JSONObject o = orders.optJSONObject(need(r, "orderNum")), u = user(r);
        if (o == null || o.optBoolean("deleted") || (u != null && o.optInt("userId") != u.optInt("userId")))
            throw new Fail(E_NONE, "订单不存在");
        return o;
    }

    private List<JSONObject> userOrders(int uid) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : values(orders)) if (o.optInt("userId") == uid && !o.optBoolean("deleted")) l.add(0, o);
        return l;
    }

    private List<JSONObject> orderInfos(int uid) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : userOrders(uid)) {
            JSONObject info = o();
            for (String k : ORDER_KEYS) put(info, k, o.optString(k));
            l.add(info);
        }
        return l;
    }

    private void message(int userId, String title, String content, String url, int openType) {
        messages.put(o("messageId", nextId++, "userId", userId, "title", title, "content", content, "url", url,
                "openType", openType, "createTime", String.valueOf(sec())));
    }

    private String reserveDate(Req r) {
        String date = need(r, "reserveDate"), time = need(r, "reserveTime");
        SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        f.setLenient(false);
        long day;
        try { day = f.parse(date).getTime(); } catch (Exception e) { throw new Fail(E_FORMAT, "预约日期格式不正确"); }
        if (day < dayStart(System.currentTimeMillis()) + 86400000L) throw new Fail(E_STATE, "请选择明天及以后的日期");
        if (!time.matches("([01]?\\d|2[0-3]):[0-5]\\d")) throw new Fail(E_FORMAT, "预约时间格式不正确");
        return date;
    }

    private void checkSlot(JSONObject shop, String date, String time, JSONObject except) {
        if (booked(shop.optString("shopId"), date, null, except) >= shop.optInt("capacity", 8)) throw new Fail(E_STATE, "该日期已约满，请选择其他日期");
        if (booked(shop.optString("shopId"), date, time, except) >= 2) throw new Fail(E_STATE, "该时段已约满，请选择其他时间");
    }

    private Object createBaseOrder(Req r) {
        JSONObject u = needUser(r);
        JSONObject[] off = bySnapshot(r);
        if (off[1].has("comboType")) throw new Fail(E_STATE, "套餐请在线购买");
        String date = reserveDate(r), time = r.p("reserveTime"), plate = r.p("licenseNum", "");
        checkSlot(off[0], date, time, null);
        JSONObject o = newOrder(u, off[0], off[1], "6", "0", "基础保养");
        put(o, "reserveDate", date, "reserveTime", time, "licenseNum", plate, "verifycode", digits(12),
                "remind", "预约时间：" + date + " " + time, "url", WEB + "/buyer/carMaintainOrderPayDetail.do?orderNum=" + o.optString("orderNum"));
        JSONObject car = u.optJSONObject("carModel");
        if (!plate.isEmpty() && car.optString("carBoardCode").isEmpty()) put(car, "carBoardCode", plate);
        message(u.optInt("userId"), "保养预约成功", off[0].optString("shopName") + " " + date + " " + time + "，到店出示订单验证码即可享受服务。", o.optString("url"), 0);
        return ok(o("orderNum", o.optString("orderNum")));
    }

    private Object updateBaseOrder(Req r) {
        JSONObject o = order(r);
        if (!o.optString("maintainType").equals("6")) throw new Fail(E_STATE, "该订单无需预约时间");
        if (o.optString("orderStatus").matches("[24]")) throw new Fail(E_STATE, "订单" + o.optString("statusDepict") + "，不能修改预约时间");
        String date = reserveDate(r), time = r.p("reserveTime");
        checkSlot(shop(o.optString("shopId")), date, time, o);
        put(o, "reserveDate", date, "reserveTime", time, "remind", "预约时间：" + date + " " + time, "updateTime", sec());
        message(o.optInt("userId"), "预约时间已修改", o.optString("shopName") + " 新的预约时间：" + date + " " + time, o.optString("url"), 0);
        return ok(o());
    }

    private Object orderList(Req r) { return ok(o("orderList", arr(orderInfos(needUser(r).optInt("userId"))))); }

    private Object orderDetail(Req r) {
        JSONObject o = order(r);
        JSONObject[] off = needOffer(o.optString("maintainId"));
        JSONObject addr = o.optJSONObject("addressInfo");
        return ok(o("orderDetail", o("orderNum", o.optString("orderNum"), "maintainInfo", maintainCombo(off[0], off[1]),
                "userInfo", addr != null ? addr : o("addressId", 0, "province", "", "city", "", "area", "", "address", "", "consignee", "", "addressPhone", ""))));
    }

    private Object orderDetailGet(Req r) {
        JSONObject o = order(r);
        JSONObject d = detail(needOffer(o.optString("maintainId")), modelFor(users.optJSONObject(o.optString("userId")), null));
        return ok(o("order", put(d, "verifycode", o.optString("verifycode"), "orderNum", o.optString("orderNum"), "orderStatus", o.optString("orderStatus"),
                "reserveDate", o.optString("reserveDate"), "reserveTime", o.optString("reserveTime"), "licenseNum", o.optString("licenseNum"))));
    }

    private Object cancelOrder(Req r) {
        JSONObject o = order(r);
        if (o.optString("orderStatus").matches("[24]")) throw new Fail(E_STATE, "订单" + o.optString("statusDepict") + "，无法取消");
        status(o, 2);
        message(o.optInt("userId"), "订单已取消", "订单" + o.optString("orderNum") + "已取消。", o.optString("url"), 0);
        return ok(o());
    }

    private String payMethod(Req r, boolean weixin) {
        String m = need(r, "paymentMethod");
        if (!m.matches(weixin ? "faster|unionpay|alipay|weixin" : "faster|unionpay|alipay")) throw new Fail(E_FORMAT, "不支持的支付方式");
        return m;
    }

    /** What the pay SDK needs; asking for it leaves the order unpaid. */
    private JSONObject payData(JSONObject o, String method) {
        String no = o.optString("orderNum"), title = o.optString("shopName") + " " + o.optString("typeDepict");
        o.optJSONArray("payRequests").put(o("paymentMethod", method, "time", sec()));
        JSONObject p = o("out_trade_no", no, "orderNum", no);
        switch (method) {
            case "faster":
                return put(p, "subject", title, "orderName", title, "totalfee", o.optString("price"), "notifyUrl", "http://app.paysite.example/pay/notify.do");
            case "unionpay":
                return put(p, "tn", fmt("yyyyMMddHHmmss", System.currentTimeMillis()) + digits(7));
            case "alipay":
                return put(p, "alipayUrl", "http://app.paysite.example/pay/alipay.do?orderNum=" + no);
            default:
                String nonce = digits(16), stamp = String.valueOf(sec()), prepay = "wx" + fmt("yyyyMMddHHmmss", System.currentTimeMillis()) + digits(10);
                // The appid and partnerid are fixed, and the sign is the lowercase MD5 of these
                // fields alone; WeChat Pay's own sign appends the merchant key before hashing and
                // is uppercase hex.
                return put(p, "timestamp", stamp, "noncestr", nonce, "partnerid", "1900000109", "prepayid", prepay, "appkey", "",
                        "package", "Sign=WXPay", "appid", "wx0000000000000000",
                        "sign", md5("appid=wx0000000000000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid=" + prepay + "&timestamp=" + stamp));
        }
    }

    private Object createComboOrder(Req r) {
        String method = payMethod(r, false);
        JSONObject u = needUser(r);
        JSONObject[] off = bySnapshot(r);
        if (!off[1].has("comboType")) throw new Fail(E_STATE, "基础保养请预约到店");
        String addressId = need(r, "addressId");
        JSONObject addr = null;
        for (JSONObject a : list(u.optJSONArray("userAddress"))) if (a.optString("addressId").equals(addressId)) addr = a;
        if (addr == null) throw new Fail(E_NONE, "收货地址不存在");
        JSONObject o = newOrder(u, off[0], off[1], "1", "0", off[1].optString("title"));
        put(o, "addressInfo", copy(addr), "addressId", addressId);
        put(o, "url", WEB + "/buyer/carMaintainOrderPayDetail.do?orderNum=" + o.optString("orderNum"));
        message(u.optInt("userId"), "订单已生成", off[1].optString("title") + " 订单已生成，请尽快完成支付。", o.optString("url"), 0);
        return ok(payData(o, method));
    }

    private Object payOrder(Req r) {
        String method = payMethod(r, true);
        JSONObject o = order(r);
        if (!o.optString("orderStatus").equals("0")) throw new Fail(E_STATE, "订单" + o.optString("statusDepict") + "，无需支付");
        return ok(payData(o, method));
    }

    // ------------------------------------------------------------------ violations and agency orders
    private Object wzPoints(Req r) {
        String city = r.p("city", "").replace("市", ""), type = r.p("type");
        JSONArray out = new JSONArray();
        for (JSONObject p : list(data.optJSONArray("wzPoints")))
            if ((city.isEmpty() || p.optString("city").contains(city) || city.contains(p.optString("city"))) && (type == null || p.optString("type").equals(type)))
                out.put(p);
        return ok(o("result", out));
    }

    /** The user's unhandled violations of that kind ("1" = no points, "2" = with points). */
    private JSONArray violations(String plate, String type) {
        JSONArray out = new JSONArray();
        for (JSONObject v : list(data.optJSONObject("violations").optJSONArray(plate)))
            if (v.optString("handled").equals("0") && (v.optInt("fen") == 0) == type.equals("1")) out.put(v);
        return out;
    }

    private JSONObject agencyData(JSONObject o, String message) {
        String plate = o.optString("licenseNum");
        JSONObject region = data.optJSONObject("plateRegions").optJSONObject(plate.isEmpty() ? "" : plate.substring(0, 1));
        return o("message", message, "result", o("province", region == null ? "" : region.optString("province"), "city", region == null ? "" : region.optString("city"),
                "hphm", plate, "hpzl", "02", "lists", o.optJSONArray("lists")),
                "order", o.has("orderNum") ? o("orderNum", o.optString("orderNum"), "wzPrice", o.optString("wzPrice"),
                        "procedurePrice", o.optString("procedurePrice"), "totalPrice", o.optString("totalPrice")) : o());
    }

    private Object wzQuery(Req r) {
        JSONObject u = needUser(r);
        String type = need(r, "type");
        if (!type.matches("[12]")) throw new Fail(E_FORMAT, "代办类型不正确");
        String plate = r.p("licenseNum", u.optJSONObject("carModel").optString("carBoardCode"));
        if (plate.isEmpty()) return ok(o("message", "请先认证行驶证，认证后即可查询违章", "order", o()));
        JSONArray lists = violations(plate, type);
        if (lists.length() == 0) return ok(agencyData(o("licenseNum", plate, "lists", lists), "暂无可代办的违章"));
        JSONObject found = null;
        for (JSONObject o : userOrders(u.optInt("userId")))
            if (found == null && o.optString("orderType").equals("1") && o.optString("licenseNum").equals(plate)
                    && o.optString("wzType").equals(type) && o.optString("orderStatus").equals("0")) found = o;
        if (found == null) {
            double fines = 0;
            for (JSONObject v : list(lists)) fines += v.optDouble("money");
            double fee = data.optDouble("procedureFee") * lists.length();
            String title = type.equals("1") ? "无扣分违章代办" : "违章代办";
            found = newOrder(u, o("shopName", title, "address", plate, "shopId", ""), o("memberPrice", money(fines + fee), "maintainId", ""), "2", "1", title);
            put(found, "shopImg", IMG + "wz.png", "licenseNum", plate, "wzType", type, "lists", lists, "wzPrice", money(fines),
                    "procedurePrice", money(fee), "totalPrice", money(fines + fee), "remind", plate + " 共" + lists.length() + "条违章",
                    "url", WEB + "/wz/agencyOrderGet.do?orderNum=" + found.optString("orderNum"), "driversLicense", "", "drivinglicense", "");
            message(u.optInt("userId"), "违章代办订单已生成", plate + " 共" + lists.length() + "条违章，合计￥" + found.optString("totalPrice"), found.optString("url"), 0);
        }
        return ok(agencyData(found, ""));
    }

    private JSONObject agencyOrder(Req r) {
        JSONObject o = order(r);
        if (!o.optString("orderType").equals("1")) throw new Fail(E_NONE, "代办订单不存在");
        return o;
    }

    private Object wzCertificate(Req r) {
        JSONObject u = needUser(r);
        put(u, "wzCertificatePic", need(r, "pic"));
        return ok(o());
    }

    private Object agencyPay(Req r) {
        String method = payMethod(r, true);
        JSONObject o = order(r);
        if (!o.optString("orderStatus").equals("0")) throw new Fail(E_STATE, "订单" + o.optString("statusDepict") + "，无需支付");
        return ok(o("order", payData(o, method)));
    }

    private Object getWzImg(Req r) {
        JSONObject o = agencyOrder(r);
        return ok(o.optString("driversLicense").isEmpty() ? o()
                : o("driversLicense", o.optString("driversLicense"), "drivinglicense", o.optString("drivinglicense")));
    }

    private Object updateWzImg(Req r) {
        JSONObject o = agencyOrder(r);
        put(o, "licenseNum", need(r, "licenseNum"), "drivinglicense", need(r, "drivinglicense"), "driversLicense", need(r, "driversLicense"), "updateTime", sec());
        return ok(o());
    }

    // ------------------------------------------------------------------ driver hire and rescue
    /** The partner proxy: one pipe-joined field; 1201 = drivers near lat|lng, 1204 = reviews, else the price sheet. */
    private Object aidaijia(Req r) {
        String[] f = need(r, "value").split("\\|", -1);
        JSONArray out = new JSONArray();
        if (f[0].equals("1201")) {
            if (f.length < 3) throw new Fail(E_PARAM, "缺少位置信息");
            double[] here = {number(f[1], "纬度"), number(f[2], "经度")};
            List<JSONObject> drivers = list(data.optJSONArray("drivers"));
            drivers.sort((a, b) -> Double.compare(km(here, latLng(a)), km(here, latLng(b))));
            for (JSONObject d : drivers) out.put(put(copy(d), "juli", String.format(Locale.ROOT, "%.1f", km(here, latLng(d)))));
            return ok(out);
        }
        if (f[0].equals("1204")) {
            String range = f.length > 2 ? f[2] : "";
            boolean byDriver = false;
            for (JSONObject d : list(data.optJSONArray("drivers"))) byDriver |= d.optString("uid").equals(range);
            for (JSONObject v : list(data.optJSONArray("driverReviews")))
                if (!byDriver || v.optString("uid").equals(range))
                    out.put(o("uid", v.optString("uid"), "name", v.optString("name"), "Info", v.optString("Info"), "plstate", v.optString("plstate"),
                            "addtime", fmt("yyyy-MM-dd'T'HH:mm:ss", System.currentTimeMillis() - v.optInt("daysAgo") * 86400000L)));
            return ok(out);
        }
        if (f.length < 5) throw new Fail(E_PARAM, "代驾请求格式不正确");
        // After checking that there are at least five pipe-separated fields, this returns the same
        // price sheet from data.json whatever those fields hold.
        return ok(copy(data.optJSONObject("driverPrice")));
    }

    private Object savePhone(Req r) {
        String phone = phone(r, "drivePhone");
        JSONObject u = user(r);
        if (u == null && r.p("deviceId") == null) throw new Fail(E_LOGIN, "请先登录");
        put(u != null ? u : device(r.p("deviceId")), "drivePhone", phone);
        return ok(o());
    }

    private Object placeDriverOrder(Req r) {
        String owner = owner(r), address = need(r, "address");
        String num = "D" + fmt("yyyyMMddHHmmss", System.currentTimeMillis()) + String.format("%04d", nextId++ % 10000);
        JSONObject o = o("orderNum", num, "owner", owner, "address", address, "orderTime", fmt("yyyy-MM-dd HH:mm", System.currentTimeMillis()),
                "status", "0", "statusDesc", "等待司机接单");
        for (String k : r.params.keySet()) if (!o.has(k) && !k.matches("userId|deviceId|sign|timestamp|plat|system|appversion")) put(o, k, r.p(k, ""));
        driverOrders.put(o);
        if (users.has(owner)) message(Integer.parseInt(owner), "代驾订单已提交", "出发地：" + address + "，司机接单后将与您电话联系。", "", 0);
        return ok(o("orderNum", num));
    }

    private Object driverOrderList(Req r) {
        String owner = owner(r);
        JSONArray out = new JSONArray();
        for (JSONObject o : list(driverOrders)) if (o.optString("owner").equals(owner)) {
            JSONObject item = o();
            for (String k : keys(o)) if (!k.equals("owner")) put(item, k, o.optString(k));
            out.put(item);
        }
        return ok(o("result", out));
    }

    private Object rescue(Req r) {
        String owner = owner(r), desc = need(r, "descInfo");
        JSONObject u = users.optJSONObject(owner);
        JSONObject rq = o("rescueId", nextId++, "owner", owner, "descInfo", desc, "phone", u == null ? "" : u.optString("phone"),
                "latitude", r.p("latitude", u == null ? "" : u.optString("latitude")), "longitude", r.p("longitude", u == null ? "" : u.optString("longitude")),
                "status", "待处理", "createTime", String.valueOf(sec()));
        rescues.put(rq);
        if (u != null) message(u.optInt("userId"), "救援请求已收到", "救援人员将尽快与您联系，请在安全位置等候。", "", 0);
        return ok(o("rescueId", rq.optInt("rescueId")));
    }

    // ------------------------------------------------------------------ experts, news, questions
    private Object callExpert(Req r) {
        if (expert.optInt("leftNumber") <= 0) throw new Fail(E_STATE, "今日专家热线名额已满，请明天再试");
        put(expert, "leftNumber", expert.optInt("leftNumber") - 1, "userCount", expert.optInt("userCount") + 1,
                "userTotal", String.valueOf(expert.optInt("userCount") + 1));
        JSONObject u = user(r);
        calls.put(o("owner", u == null ? r.p("deviceId", "") : u.optString("userId"), "createTime", String.valueOf(sec())));
        return ok(o("expertPhone", expert.optString("expertPhone")));
    }

    private Object appointment(Req r) {
        String id = need(r, "expertId");
        find(data.optJSONObject("experts").optJSONArray("list"), "id", id, "专家");
        put(expert, "bookCount", expert.optInt("bookCount") + 1);
        JSONObject u = user(r);
        appointments.put(o("expertId", Integer.parseInt(id), "owner", u == null ? r.p("deviceId", "") : u.optString("userId"), "createTime", String.valueOf(sec())));
        return ok(o("bookCount", expert.optInt("bookCount")));
    }

    private Object issueList(Req r) {
        int index = (int) number(r.p("index", "0"), "页码"), size = (int) number(r.p("size", "10"), "每页条数");
        List<JSONObject> all = list(data.optJSONArray("faq"));
        int from = Math.max(0, Math.min(all.size(), index * size)), to = Math.min(all.size(), from + Math.max(1, size));
        return ok(o("issueList", arr(all.subList(from, to)), "count", all.size()));
    }

    private List<JSONObject> articles(String type) {
        if (type != null && !data.optJSONObject("newsTypes").has(type)) throw new Fail(E_NONE, "资讯分类不存在");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : list(data.optJSONArray("articles")))
            if (type == null || a.optString("type").equals(type))
                l.add(o("date", fmt("yyyy-MM-dd", System.currentTimeMillis() - a.optInt("daysAgo") * 86400000L), "title", a.optString("title"),
                        "url", WEB + "/web/article.do?id=" + a.optInt("id"), "imageurl", a.optString("imageurl"), "content", a.optString("content"),
                        "type", a.optString("type")));
        return l;
    }

    private JSONArray articlesByDate(String type) {
        Map<String, JSONArray> byDate = new LinkedHashMap<>();
        for (JSONObject a : articles(type)) byDate.computeIfAbsent(a.optString("date"), d -> new JSONArray()).put(a);
        JSONArray out = new JSONArray();
        for (Map.Entry<String, JSONArray> e : byDate.entrySet()) out.put(o("date", e.getKey(), "list", e.getValue()));
        return out;
    }

    private Object questions(Req r) {
        String type = r.p("issueType");
        if (type == null) return ok(o("issueList", data.optJSONArray("questions")));
        if (!data.optJSONObject("issueTexts").has(type)) throw new Fail(E_NONE, "说明不存在");
        return ok(o("issueList", data.optJSONObject("issueTexts").optString(type)));
    }

    private JSONArray questionList(String owner) {
        JSONArray a = questions.optJSONArray(owner);
        return a == null ? new JSONArray() : a;
    }

    /** The user's questions are type "1" (the app draws "0" on the expert's side). */
    private Object addQuestion(Req r) {
        String owner = owner(r), content = need(r, "content");
        JSONArray thread = questionList(owner);
        thread.put(o("content", content, "type", "1", "createTime", String.valueOf(sec())));
        put(questions, owner, thread);
        return ok(o("questionList", thread));
    }

    private Object conversation(Req r) {
        JSONObject c = o("conversationId", need(r, "conversationId"), "type", r.p("type", ""), "owner", owner(r), "createTime", String.valueOf(sec()));
        for (String k : r.params.keySet()) if (!c.has(k) && !k.matches("userId|deviceId|sign|timestamp|plat|system|appversion")) put(c, k, r.p(k, ""));
        conversations.put(c);
        return ok(o());
    }

    // ------------------------------------------------------------------ messages, counters, ads
    private static long since(String lastTime) {
        try { return Long.parseLong(lastTime.trim()); } catch (RuntimeException e) { return 0; }
    }

    private List<JSONObject> messagesSince(int uid, String lastTime) {
        long t = since(lastTime);
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : list(messages))
            if ((m.optInt("userId") == 0 || m.optInt("userId") == uid) && m.optLong("createTime") > t) {
                JSONObject v = copy(m);
                v.remove("userId");
                l.add(0, v);
            }
        return l;
    }

    private Object newMessages(Req r) {
        JSONObject u = user(r);
        return ok(o("newMessages", arr(messagesSince(u == null ? -1 : u.optInt("userId"), r.p("lastTime")))));
    }

    private int[] counts(JSONObject u, Req r) {
        int uid = u == null ? -1 : u.optInt("userId"), unpaid = 0, done = 0, newCoupons = 0;
        long orderT = since(r.p("orderLastTime")), couponT = since(r.p("couponLastTime"));
        for (JSONObject o : userOrders(uid))
            if (o.optLong("updateTime") > orderT) { if (o.optString("orderStatus").equals("0")) unpaid++; else if (o.optString("orderStatus").matches("[134]")) done++; }
        for (JSONObject c : list(coupons)) if (c.optInt("userId") == uid && c.optLong("createTime") > couponT) newCoupons++;
        return new int[]{unpaid, done, newCoupons, messagesSince(uid, r.p("lastTime")).size()};
    }

    private Object mainMessageCount(Req r) {
        int[] c = counts(user(r), r);
        return ok(o("messageCount", c[0] + c[1] + c[2] + c[3]));
    }

    private Object messageCounts(Req r) {
        int[] c = counts(user(r), r);
        return ok(o("newOrderCount", o("ispay", c[0], "success", c[1]), "newCouponCount", String.valueOf(c[2]), "newMessageCount", String.valueOf(c[3])));
    }

    private Object rollList(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject a : list(data.optJSONArray("ads")))
            out.put(o("pic", a.optString("pic"), "url", a.optString("url"), "modelValue", a.optString("modelValue"), "pushCode", a.optString("pushCode"),
                    "title", a.optString("title"), "type", a.optString("type"), "functionCode", a.optString("functionCode")));
        return ok(o("rollList", out));
    }

    // ------------------------------------------------------------------ expense book (keyed by userIdTemp)
    private String tempId(Req r) { return need(r, "userIdTemp"); }

    private String month(Req r) {
        String m = need(r, "month");
        if (!m.matches("\\d{4}(0[1-9]|1[0-2])")) throw new Fail(E_FORMAT, "月份格式不正确");
        return m;
    }

    private JSONArray monthBills(String temp, String month) {
        JSONArray out = new JSONArray();
        for (JSONObject b : list(bills.optJSONArray(temp))) if (b.optString("month").equals(month)) out.put(b);
        return out;
    }

    private Object addBill(Req r) {
        String temp = tempId(r), type = need(r, "type");
        double amount = number(need(r, "money"), "金额");
        if (amount <= 0) throw new Fail(E_FORMAT, "金额格式不正确");
        JSONArray all = bills.optJSONArray(temp);
        if (all == null) put(bills, temp, all = new JSONArray());
        String month = fmt("yyyyMM", System.currentTimeMillis());
        all.put(o("billId", String.valueOf(nextId++), "userId", temp, "money", money(amount), "type", type, "createTime", String.valueOf(sec()), "month", month));
        return ok(o("bill", monthBills(temp, month)));
    }

    private Object deleteBill(Req r) {
        String temp = tempId(r), month = month(r), id = need(r, "billId");
        JSONArray all = bills.optJSONArray(temp);
        for (int i = 0; all != null && i < all.length(); i++)
            if (all.optJSONObject(i).optString("billId").equals(id)) {
                all.remove(i);
                return ok(o("bill", monthBills(temp, month)));
            }
        throw new Fail(E_NONE, "账单不存在");
    }

    private Object billSummary(Req r) {
        String temp = tempId(r), month = month(r);
        double year = 0;
        Map<String, JSONObject> byType = new LinkedHashMap<>();
        for (JSONObject b : list(bills.optJSONArray(temp))) {
            if (b.optString("month").startsWith(month.substring(0, 4))) year += b.optDouble("money");
            if (!b.optString("month").equals(month)) continue;
            JSONObject t = byType.computeIfAbsent(b.optString("type"), k -> o("money", "0", "createTime", "0", "type", k));
            put(t, "money", money(t.optDouble("money") + b.optDouble("money")), "createTime", b.optString("createTime"));
        }
        return ok(o("yearmoney", (int) Math.round(year), "bill", arr(new ArrayList<>(byType.values()))));
    }

    // ------------------------------------------------------------------ car wash and coupons
    private JSONObject addCoupon(int userId, String ruleName) {
        JSONObject rule = data.optJSONObject("couponRules").optJSONObject(ruleName);
        long now = System.currentTimeMillis();
        String no = digits(12);
        JSONObject c = o("couponno", no, "userId", userId, "couponType", rule.optString("couponType"), "message", rule.optString("message"),
                "moneyDesc", rule.optString("moneyDesc"), "startTime", fmt("yyyy-MM-dd", now), "endTime", fmt("yyyy-MM-dd", now + rule.optInt("days") * 86400000L),
                "used", false, "source", ruleName, "createTime", now / 1000, "url", WEB + "/wash/coupon.do?couponno=" + no);
        coupons.put(c);
        return c;
    }

    /** status: "0" usable, "1" used, "2" expired. */
    private JSONObject couponView(JSONObject c) {
        String status = c.optBoolean("used") ? "1" : c.optString("endTime").compareTo(fmt("yyyy-MM-dd", System.currentTimeMillis())) < 0 ? "2" : "0";
        return o("couponno", c.optString("couponno"), "couponType", c.optString("couponType"), "status", status, "message", c.optString("message"),
                "moneyDesc", c.optString("moneyDesc"), "startTime", c.optString("startTime"), "endTime", c.optString("endTime"), "url", c.optString("url"));
    }

    private List<JSONObject> userCoupons(int userId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : list(coupons)) if (c.optInt("userId") == userId) l.add(0, couponView(c));
        return l;
    }

    private JSONObject coupon(String no) {
        for (JSONObject c : list(coupons)) if (c.optString("couponno").equals(no)) return c;
        throw new Fail(E_NONE, "优惠券不存在");
    }

    private Object washCoupon(Req r) {
        JSONObject c = coupon(need(r, "couponno")), u = user(r);
        if (u != null && c.optInt("userId") != u.optInt("userId")) throw new Fail(E_NONE, "优惠券不存在");
        JSONObject v = couponView(c);
        return ok(o("washCoupon", o("startTime", v.optString("startTime"), "endTime", v.optString("endTime"), "couponno", v.optString("couponno"),
                "status", v.optString("status"), "url", v.optString("url"))));
    }

    private Object washCouponList(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject c : userCoupons(needUser(r).optInt("userId")))
            out.put(o("message", c.optString("message"), "startTime", c.optString("startTime"), "couponno", c.optString("couponno"),
                    "status", c.optString("status"), "endTime", c.optString("endTime")));
        return ok(o("washCouponList", out));
    }

    private JSONArray washShops(Req r) {
        JSONObject u = user(r);
        JSONArray out = new JSONArray();
        for (JSONObject s : list(data.optJSONArray("washShops"))) {
            JSONArray fans = praises.optJSONArray(s.optString("shopId"));
            out.put(put(copy(s), "praiseCount", String.valueOf(s.optInt("praiseCount") + (fans == null ? 0 : fans.length())),
                    "commmentCount", s.optString("commmentCount"), "userId", u != null && fans != null && indexOf(fans, u.optString("userId")) >= 0 ? u.optString("userId") : ""));
        }
        return out;
    }

    private JSONArray fans(Req r) {
        String id = need(r, "shopId");
        find(data.optJSONArray("washShops"), "shopId", id, "洗车店");
        JSONArray a = praises.optJSONArray(id);
        if (a == null) put(praises, id, a = new JSONArray());
        return a;
    }

    private static int indexOf(JSONArray a, String v) {
        for (int i = 0; i < a.length(); i++) if (a.optString(i).equals(v)) return i;
        return -1;
    }

    private Object isPraise(Req r) {
        JSONArray fans = fans(r);
        JSONObject u = user(r);
        String me = u != null ? u.optString("userId") : r.p("deviceId") != null ? "d:" + r.p("deviceId") : null;
        return ok(o("ispraise", me != null && indexOf(fans, me) >= 0 ? 1 : 0));
    }

    /** Toggles the caller's praise of the shop and answers the shop list. */
    private Object praise(Req r) {
        JSONArray fans = fans(r);
        String me = owner(r);
        int i = indexOf(fans, me);
        if (i >= 0) fans.remove(i); else fans.put(me);
        return ok(o("shopList", washShops(r)));
    }

    // ------------------------------------------------------------------ misc
    private Object driveTravels(Req r) {
        String key = r.p("cityName", "").replace("市", "");
        JSONArray out = new JSONArray();
        for (JSONObject t : list(data.optJSONArray("travels")))
            if (key.isEmpty() || t.optString("cityName").contains(key) || t.optString("title").contains(key)) {
                JSONObject v = copy(t);
                v.remove("daysAgo");
                out.put(put(v, "createTime", String.valueOf(sec() - t.optInt("daysAgo") * 86400L)));
            }
        return ok(o("travelList", out));
    }

    private Object weather(Req r) {
        String city = r.p("city", r.p("cityName", "北京")).replace("市", "");
        JSONArray days = data.optJSONObject("weather").optJSONArray(city);
        if (days == null) throw new Fail(E_NONE, "暂无" + city + "的天气");
        JSONArray out = new JSONArray();
        for (int i = 0; i < days.length(); i++)
            out.put(put(copy(days.optJSONObject(i)), "DATE", fmt("yyyy-MM-dd", System.currentTimeMillis() + i * 86400000L)));
        return ok(o("city", city, "weather", out));
    }

    // ------------------------------------------------------------------ web pages
    static Raw html(String title, String... paragraphs) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>")
                .append(esc(title)).append("</title></head><body><h3>").append(esc(title)).append("</h3>");
        for (String p : paragraphs) b.append("<p>").append(esc(p)).append("</p>");
        return new Raw(200, "text/html; charset=utf-8", b.append("</body></html>").toString().getBytes(UTF_8));
    }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    private Object payDetailPage(Req r) {
        JSONObject o = orders.optJSONObject(need(r, "orderNum"));
        if (o == null || o.optBoolean("deleted")) return html("订单不存在", "请返回订单列表刷新后重试。");
        return html("订单详情", "订单号：" + o.optString("orderNum"), o.optString("shopName") + "　" + o.optString("typeDepict"),
                o.optString("remind"), "金额：￥" + o.optString("price"), "状态：" + o.optString("statusDepict"),
                o.optString("verifycode").isEmpty() ? "" : "订单验证码：" + o.optString("verifycode"));
    }

    private Object agencyPage(Req r) {
        JSONObject o = orders.optJSONObject(need(r, "orderNum"));
        if (o == null || !o.optString("orderType").equals("1")) return html("订单不存在", "请返回重试。");
        List<String> lines = new ArrayList<>(Arrays.asList("订单号：" + o.optString("orderNum"), "车牌：" + o.optString("licenseNum"),
                "罚款￥" + o.optString("wzPrice") + " + 服务费￥" + o.optString("procedurePrice") + " = ￥" + o.optString("totalPrice"),
                "状态：" + o.optString("statusDepict"), o.optString("driversLicense").isEmpty() ? "证件照片：未上传" : "证件照片：已上传"));
        for (JSONObject v : list(o.optJSONArray("lists"))) lines.add(v.optString("date") + " " + v.optString("area") + " " + v.optString("act"));
        return html("违章代办", lines.toArray(new String[0]));
    }

    /** An owner's violations: those open for an agency order of the type asked, or (the dashboard's query) all on file once certified. */
    private Object wzInfoPage(Req r) {
        JSONObject u = user(r);
        boolean onFile = r.path.equals("/rescue/querywz.do");
        String plate = u == null || onFile && u.optInt("certificate_status") != 1 ? "" : u.optJSONObject("carModel").optString("carBoardCode");
        if (plate.isEmpty()) return html("违章查询", "请先登录并认证行驶证，认证后即可查询违章。");
        List<String> lines = new ArrayList<>(Arrays.asList("车牌：" + plate));
        for (JSONObject v : list(onFile ? data.optJSONObject("violations").optJSONArray(plate) : violations(plate, r.p("type", "1"))))
            lines.add(v.optString("date") + " " + v.optString("area") + " " + v.optString("act") + " 罚款" + v.optString("money") + "元 扣" + v.optString("fen") + "分"
                    + (v.optString("handled").equals("1") ? " 已处理" : ""));
        if (lines.size() == 1) lines.add(onFile ? "暂无违章记录。" : "暂无可代办的违章。");
        return html("违章查询", lines.toArray(new String[0]));
    }

    private Object alipayPage(Req r) {
        JSONObject o = orders.optJSONObject(need(r, "orderNum"));
        if (o == null) return html("支付宝", "订单不存在。");
        // This page only shows the order: it reaches no Alipay cashier, and nothing here marks the
        // order paid.
        return html("支付宝收银台", "订单号：" + o.optString("orderNum"), "应付金额：￥" + o.optString("price"),
                "订单状态：" + o.optString("statusDepict"), "测试环境不连接支付宝，支付未完成。");
    }

    private Object couponPage(Req r) {
        JSONObject c = couponView(coupon(need(r, "couponno")));
        return html("洗车券", c.optString("message").replaceAll("<[^>]+>", ""), "券号：" + c.optString("couponno"),
                "有效期：" + c.optString("startTime") + " 至 " + c.optString("endTime"), "状态：" + new String[]{"可使用", "已使用", "已过期"}[Integer.parseInt(c.optString("status"))]);
    }

    private Object contentPage(Req r) {
        String kind = r.path.substring(5, r.path.length() - 3), id = need(r, "id");
        JSONArray items = data.optJSONArray(kind.equals("article") ? "articles" : kind.equals("ad") ? "ads" : "travels");
        for (JSONObject i : list(items))
            if (i.optString(kind.equals("travel") ? "travelID" : "id").equals(id)) return html(i.optString("title"), i.optString("content"));
        return html("页面不存在", "内容已下线。");
    }

    // ------------------------------------------------------------------ image stores
    /** Stores the posted image at its save-key/path (or a dated path) and answers a URL on this server that serves it back. */
    private Object upload(Req r) {
        if (r.file == null || r.file.length == 0) throw new Fail(E_PARAM, "缺少上传文件");
        String path = r.p("save-key", r.p("path", r.p("key")));
        if (path == null && r.p("policy") != null) {
            try { path = new JSONObject(new String(Base64.getDecoder().decode(r.p("policy")), UTF_8)).optString("save-key", null); } catch (Exception ignored) { }
        }
        if (path == null && IMAGE.matcher(r.path).find()) path = r.path;
        if (path == null || path.contains("{")) path = fmt("/yyyy/M/d/", System.currentTimeMillis()) + System.currentTimeMillis() + ".jpg";
        if (!path.startsWith("/")) path = "/" + path;
        // Uploads live only in this in-memory map for the life of the process and are served back
        // from this server's own host, not from an image store.
        files.put(path, r.file);
        String url = r.base + path;
        put(uploads, path, o("size", r.file.length, "contentType", r.fileType == null ? "image/jpeg" : r.fileType, "url", url, "time", sec()));
        return put(ok(o("url", url, "path", path)), "code", 200, "message", "ok", "url", path);
    }

    /** An 8x8 solid PNG: the placeholder behind every seeded image URL. */
    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        for (int y = 0; y < 8; y++) {
            raw.write(0);
            for (int x = 0; x < 8; x++) { raw.write(rgb >> 16 & 255); raw.write(rgb >> 8 & 255); raw.write(rgb & 255); }
        }
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw.toByteArray()); }
        DataOutputStream o = new DataOutputStream(out);
        o.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(o, "IHDR", new byte[]{0, 0, 0, 8, 0, 0, 0, 8, 8, 2, 0, 0, 0});
        chunk(o, "IDAT", z.toByteArray());
        chunk(o, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream o, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(UTF_8);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        o.writeInt(body.length);
        o.write(t);
        o.write(body);
        o.writeInt((int) crc.getValue());
    }
}
