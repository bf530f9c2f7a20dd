/*
 * Robolectric tests that drive the dashboard's car-wash, parking, gas-station and rescue screens
 * against a backend server started before each test and stopped after it. Each test clicks through
 * screens with open and next, which build the activity Robolectric recorded as started and then
 * settle pending work. The tests then compare what the screen shows (list rows, map markers,
 * toasts, dialogs, started intents) with the seed data, the bundled POI file or the server's
 * recorded state. Expected and shown map positions are compared as "lat,lng" strings, built the
 * same way in place, positions and nearby. The session position in MyApplication decides which
 * POIs count as nearby.
 */
package com.dorlera.caronline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.StartApp;
import com.dorlera.caronline.util.AppUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The map screens opened from the dashboard: 洗车, 停车/加油, 救援. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

	/**
	 * Each test gets a fresh server from startServer, so praises, rescues and positions recorded
	 * by one test are not seen by the next.
	 */
	private BackendServer server;

	@Before
	public void startServer() {
		server = StartApp.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void carWashListsAndMarksTheServersShopsStoresAPraiseAndOffersTheFreeWashForTheLicence() throws Exception {
		// signIn returns the numeric user id; it is turned into a string because the server state
		// is read back with getString.
		String userId = String.valueOf(StartApp.signIn(server, "13700137020")); // no certified licence, so no free-wash coupon yet
		Activity wash = open(StartApp.launch(), R.id.main_carwash);

		ListView list = (ListView) wash.findViewById(R.id.carwash_shop_list);
		// Maps each overlay's title to its destination string; if two overlays shared a title, the
		// later one would win.
		Map<String, String> marked = new HashMap<String, String>();
		for (Overlay o : map(wash).getOverlays()) {
			marked.put(o.getExtraInfo().getString("title"), o.getExtraInfo().getString("destination"));
		}
		JSONArray shops = StartApp.seedData().getJSONArray("washShops");
		// Equal counts plus the per-shop lookups below mean each seeded shop is listed, and
		// nothing else is.
		assertEquals(shops.length(), list.getCount());
		for (int i = 0; i < shops.length(); i++) {
			JSONObject shop = shops.getJSONObject(i);
			assertEquals(shop.getString("address"), text(list, row(list, shop.getString("shopName")), R.id.carwash_shop_address));
			// The seed coordinates are parsed and re-joined so they print as Java doubles do:
			// "39.90" becomes "39.9", matching how the screen writes the destination.
			assertEquals(Double.parseDouble(shop.getString("latitude")) + "," + Double.parseDouble(shop.getString("longitude")),
					marked.get(shop.getString("shopName")));
		}

		JSONObject shop = shops.getJSONObject(0);
		int row = row(list, shop.getString("shopName"));
		// performItemClick needs a row view, so one is built through the adapter for that
		// position.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		StartApp.settle();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("亲 ～ 是否给这家店点个赞", ((TextView) ask.findViewById(R.id.sdialog_title)).getText().toString());
		// Confirming the prompt sends the praise; settling lets the request and the list refresh
		// finish before the checks.
		ask.findViewById(R.id.sdialog_ok).performClick();
		StartApp.settle();

		// The server keeps, for each shop id, an array of the user ids that praised it; this user
		// is the first.
		assertEquals(userId, server.state().getJSONObject("praises").getJSONArray(shop.getString("shopId")).getString(0));
		// The row is looked up again by name, so the check still holds if the refresh reorders the
		// list.
		assertEquals(String.valueOf(shop.getInt("praiseCount") + 1),
				text(list, row(list, shop.getString("shopName")), R.id.carwash_shop_zan));
		assertEquals(R.drawable.zan_used, zanIcon(list, row(list, shop.getString("shopName"))));
		// Only the praised shop's icon changes; the second seeded shop keeps the normal icon,
		// which needs at least two seeded shops.
		assertEquals(R.drawable.carwash_good_using, zanIcon(list, row(list, shops.getJSONObject(1).getString("shopName"))));

		// The left button asks through a dialog. Confirming it opens the licence certification
		// screen, because this user has no certified licence.
		wash.findViewById(R.id.carwash_shop_left_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sdialog_ok).performClick();
		assertEquals(CarWashCertifActivity.class.getName(), shadowOf(wash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void carWashCouponOpensAQrCodeThatDecodesToTheCoupon() throws Exception {
		// This phone's account owns the single coupon in the server state that the list below
		// shows.
		StartApp.signIn(server, "13800138000");
		Activity wash = open(StartApp.launch(), R.id.main_carwash);

		Activity coupons = open(wash, R.id.info_btn);
		ListView list = (ListView) coupons.findViewById(R.id.carwash_qrcode_list);
		JSONObject coupon = server.state().getJSONArray("coupons").getJSONObject(0);
		assertEquals(1, list.getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Clicking the coupon starts the QR screen, and next builds and settles it.
		Activity qr = next(coupons);

		Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrcode_img)).getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// pixels[i] >>> 24 is the alpha byte without sign extension. For example, 0x00123456 has
		// alpha 0 and becomes opaque white 0xffffffff.
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = pixels[i] >>> 24 == 0 ? 0xffffffff : pixels[i]; // transparent shows the layout's white
		}
		// ZXing throws if it finds no QR code, which fails the test rather than returning text.
		String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
		assertEquals(coupon.getString("url"), decoded);
		// The payload is the coupon's url and ends with its couponno parameter, so the code
		// identifies this coupon.
		assertTrue(decoded, decoded.endsWith("couponno=" + coupon.getString("couponno")));
		assertEquals(View.VISIBLE, qr.findViewById(R.id.qrcode_img_layout).getVisibility());
	}

	@Test
	public void parkingAndGasMarkTheNearbyPlacesAndNavigateToOne() throws Exception {
		// No sign-in here: the parking and gas screens are opened without a user.
		Activity dashboard = StartApp.launch();

		Activity parking = open(dashboard, R.id.main_carpark);
		BaiduMap map = map(parking);
		Map<String, JSONObject> lots = nearby("停车");
		// The markers must sit exactly at the POIs within 3 km whose name or keywords contain the
		// keyword; nearby builds that expected set.
		assertEquals(lots.keySet(), positions(map));
		// The result toast is checked only after the main looper has been advanced one second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("亲 ~ 已为您在附近找到" + lots.size() + "个停车点，点击停车点即可进入百度导航哦！", ShadowToast.getTextOfLatestToast());
		// positions casts every overlay to Marker, so by this point each overlay is known to be
		// one.
		Marker lot = (Marker) map.getOverlays().get(0);
		map.performMarkerClick(lot);
		// A parking marker click goes straight to the map app's navigation, with the marker's
		// "lat,lng" as the destination query parameter.
		Intent route = shadowOf(parking).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", route.getPackage());
		assertEquals(place(lot), route.getData().getQueryParameter("destination"));

		Activity gas = open(dashboard, R.id.main_gasstation);
		map = map(gas);
		Map<String, JSONObject> stations = nearby("加油");
		assertEquals(stations.keySet(), positions(map));
		Marker station = (Marker) map.getOverlays().get(0);
		map.performMarkerClick(station);
		// For gas, the marker click shows an info window, and only clicking that window starts the
		// view intent.
		map.getInfoWindow().performClick();
		Intent geo = shadowOf(gas).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, geo.getAction());
		// The geo URI carries the station's position and its address from the POI file, looked up
		// by the same "lat,lng" key.
		assertEquals("geo:" + place(station) + "?q=" + stations.get(place(station)).getString("address"), geo.getDataString());
	}

	@Test
	public void farFromEveryPlaceParkingAndGasSayNothingWasFound() throws Exception {
		Activity dashboard = StartApp.launch();
		// The position is changed after launch but before either screen opens, and both screens
		// then find no POI within range.
		MyApplication.session.latitude = 31.2304; // the phone is now in Shanghai
		MyApplication.session.longitude = 121.4737;

		Activity parking = open(dashboard, R.id.main_carpark);
		assertTrue(map(parking).getOverlays().isEmpty());
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());

		Activity gas = open(dashboard, R.id.main_gasstation);
		assertTrue(map(gas).getOverlays().isEmpty());
		assertEquals("对不起,您附近暂无加油站!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rescueStoresTheRequestAndThePositionAndDialsTheRescueLine() throws Exception {
		String userId = String.valueOf(StartApp.signIn(server, "13800138000"));
		Activity rescue = open(StartApp.launch(), R.id.main_rescue);
		// The location line joins the stored city and street settings; each defaults to empty if
		// unset.
		assertEquals("您现位于:" + AppUtils.getSetting("location.city", "") + AppUtils.getSetting("location.street", ""),
				((TextView) rescue.findViewById(R.id.jy_wz)).getText().toString());

		rescue.findViewById(R.id.describe_btn).performClick();
		assertEquals("亲~故障描述不能为空哦！", ShadowToast.getTextOfLatestToast());
		((EditText) rescue.findViewById(R.id.describe_edit)).setText("左前轮爆胎");
		rescue.findViewById(R.id.describe_btn).performClick();
		StartApp.settle();
		assertEquals("故障描述提交成功", ShadowToast.getTextOfLatestToast());
		JSONArray rescues = server.state().getJSONArray("rescues");
		assertEquals(1, rescues.length());
		assertEquals(userId, rescues.getJSONObject(0).getString("owner"));
		assertEquals("左前轮爆胎", rescues.getJSONObject(0).getString("descInfo"));
		// The rescue's latitude is stored as the same string the app keeps in its location
		// setting.
		assertEquals(AppUtils.getSetting("location.latitude", ""), rescues.getJSONObject(0).getString("latitude"));

		rescue.findViewById(R.id.call_phone).performClick();
		StartApp.settle();
		Intent dial = shadowOf(rescue).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent only fills in the number; it does not place a call.
		assertEquals("tel:" + MyApplication.getRescueTelephone(), dial.getDataString());
		assertTrue(server.state().getJSONObject("users").getJSONObject(userId).has("positionTime"));
	}

	/** Clicks the button and returns the screen it starts, settled. */
	private static Activity open(Activity from, int button) throws Exception {
		from.findViewById(button).performClick();
		return next(from);
	}

	private static Activity next(Activity from) throws Exception {
		// Throws NullPointerException if nothing was started since the last call, because each
		// call consumes one recorded intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		StartApp.settle();
		return screen;
	}

	/**
	 * Map screens use one of two layout ids for their MapView; the first is tried, then the
	 * second.
	 */
	private static BaiduMap map(Activity screen) {
		View map = screen.findViewById(R.id.view_mapview);
		return ((MapView) (map != null ? map : screen.findViewById(R.id.driver_mapview))).getMap();
	}

	private static String place(Marker marker) {
		// Uses the same "lat,lng" format as nearby's keys, so marker positions and expected places
		// compare as equal strings.
		return marker.getPosition().latitude + "," + marker.getPosition().longitude;
	}

	private static Set<String> positions(BaiduMap map) {
		// Markers at the same position collapse into one entry, as they do in nearby's map.
		Set<String> set = new HashSet<String>();
		for (Overlay o : map.getOverlays()) {
			set.add(place((Marker) o));
		}
		return set;
	}

	/** The POI file's places with the keyword within 3 km of the phone, by "lat,lng". */
	private static Map<String, JSONObject> nearby(String keyword) throws Exception {
		// Reads pois.json from the resources next to the PoiSearch class, as UTF-8 JSON.
		JSONArray pois = new JSONArray(new String(PoiSearch.class.getResourceAsStream("pois.json").readAllBytes(), "UTF-8"));
		Map<String, JSONObject> found = new HashMap<String, JSONObject>();
		// Location.distanceBetween writes the distance in metres into the first element of this
		// array.
		float[] metres = new float[1];
		for (int i = 0; i < pois.length(); i++) {
			JSONObject poi = pois.getJSONObject(i);
			Location.distanceBetween(MyApplication.session.latitude, MyApplication.session.longitude,
					poi.getDouble("lat"), poi.getDouble("lng"), metres);
			// The keyword may match the name or the keywords text. The 3000 m limit is inclusive,
			// so a POI at exactly 3 km is nearby.
			if ((poi.getString("name") + poi.getString("keywords")).contains(keyword) && metres[0] <= 3000) {
				found.put(poi.getDouble("lat") + "," + poi.getDouble("lng"), poi);
			}
		}
		return found;
	}

	private static int row(ListView list, String shopName) {
		for (int i = 0; i < list.getCount(); i++) {
			// Linear search by the shown shop name; the first matching row wins.
			if (shopName.equals(text(list, i, R.id.carwash_shop_name))) {
				return i;
			}
		}
		// A missing shop fails the test with its name rather than returning an index.
		throw new AssertionError(shopName + " not listed");
	}

	private static int zanIcon(ListView list, int row) {
		ImageView icon = (ImageView) list.getAdapter().getView(row, null, list).findViewById(R.id.carwash_shop_zan_img);
		// Robolectric's shadow reports the resource id the drawable was inflated from, so icons
		// compare by resource.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	private static String text(ListView list, int row, int id) {
		// Builds a fresh row view each time, without reusing a convert view, so it reflects the
		// adapter's current data.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}
}
