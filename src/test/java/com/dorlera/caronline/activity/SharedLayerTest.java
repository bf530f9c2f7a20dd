/*
 * Robolectric tests for the web-page screen, its JavaScript bridge registered as JSTOJava, and the
 * payment-method sheet the bridge opens. The js helper calls a bridge method from a separate
 * thread, as a page's script would, then idles the main looper so UI work the method posted runs.
 * Payment goes through the static fields b_2.payer, a_2.plugin and WXAPIFactory.weChat. One test
 * replaces them with implementations that report success; the other leaves them in place and finds
 * the order still unpaid. The fields' values are captured when the test instance is built and
 * written back after each test, so replacements never reach another test.
 */
package com.dorlera.caronline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendServer;

import com.alipay.sdk.app.b_2;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.StartApp;
import com.dorlera.caronline.api.BaseOrderApi;
import com.dorlera.caronline.api.VerifyCodeService;
import com.dorlera.caronline.api.ViolationApi2;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.a_2;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The shared screen layer: web pages and their JS bridge, the payment sheet. */
@RunWith(RobolectricTestRunner.class)
public class SharedLayerTest {

	/**
	 * The pay address handed to the page's pay call for agency orders.
	 */
	private static final String PAY_URL = "http://app.paysite.example:8080/buyer/agencyOrderPm.do";

	private BackendServer server;
	/**
	 * JUnit builds a new instance per test method, so these hold whatever the fields were before
	 * that test body ran.
	 */
	private final b_2.Payer unpaidAlipay = b_2.payer;
	private final a_2.Plugin absentUnionPay = a_2.plugin;
	private final WXAPIFactory.WeChat refusingWeChat = WXAPIFactory.weChat;

	@Before
	public void startServer() {
		server = StartApp.startServer();
	}

	@After
	public void stopServer() {
		// The payment fields are restored before the server stops, so the next test starts with
		// the values captured at construction.
		b_2.payer = unpaidAlipay;
		a_2.plugin = absentUnionPay;
		WXAPIFactory.weChat = refusingWeChat;
		server.stop();
	}

	// ---------------------------------------------------------------- web pages and the bridge

	@Test
	public void dashboardsWebButtonsLoadTheirPagesFromTheServer() throws Exception {
		Activity dashboard = StartApp.launch();
		// Parallel arrays: button i must open the page whose title is pages[i].
		int[] buttons = { R.id.main_illegal, R.id.main_insurance, R.id.main_agency };
		String[] pages = { "违章查询", "车险比价", "年检代办" };

		for (int i = 0; i < buttons.length; i++) {
			dashboard.findViewById(buttons[i]).performClick();
			WebViewActivity page = open(dashboard, WebViewActivity.class);
			String asked = page.getIntent().getStringExtra("url");
			String loaded = shadowOf(webView(page)).getLastLoadedUrl();
			assertEquals(AppUtils.getSetting("server.url", "") + new URL(asked).getFile(), loaded);
			// The page is fetched from the server itself to prove that the rewritten address
			// serves it.
			assertTrue(loaded, fetch(loaded).contains("<title>" + pages[i] + "</title>"));
		}
	}

	@Test
	public void bridgeCallsFromThePageOpenTheScreensAndDialogsTheyName() throws Exception {
		Activity dashboard = StartApp.launch();
		dashboard.findViewById(R.id.main_insurance).performClick();
		WebViewActivity page = open(dashboard, WebViewActivity.class);

		// Type "1" shows the extra button with the consultation label.
		js(page, "setButtonType", "1");
		TextView button = (TextView) page.findViewById(R.id.other_btn);
		assertEquals("在线咨询", button.getText().toString());
		assertTrue(button.isShown());

		js(page, "openInsuranceInfo");
		MainInfoActivity info = open(page, MainInfoActivity.class);
		// The info screen shows the seed data's issue text under key "1".
		assertEquals(StartApp.seedData().getJSONObject("issueTexts").getString("1"),
				((TextView) info.findViewById(R.id.info)).getText().toString());

		js(page, "login");
		// With nobody signed in yet, login leads to the telephone guide screen.
		assertEquals(TelephoneGuideActivity.class.getName(), next(page).getComponent().getClassName());

		// Signing in only now means openRecentCar must read the current user id when called, not
		// when the page opened.
		int userId = StartApp.signIn(server, "13800138000");
		js(page, "openRecentCar");
		WebViewActivity recent = open(page, WebViewActivity.class);
		String loaded = shadowOf(webView(recent)).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith(AppUtils.getSetting("server.url", "") + "/queryrecentlycar.do?"));
		// The id is bounded by "&" on both sides, so a longer id beginning with the same digits
		// would not match.
		assertTrue(loaded, loaded.contains("&userId=" + userId + "&"));

		js(page, "share");
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		String shared = ((TextView) share.findViewById(R.id.umeng_socialize_share_info)).getText().toString();
		// The share text ends with a space and the page's currently loaded URL.
		assertTrue(shared, shared.endsWith(" " + shadowOf(webView(page)).getLastLoadedUrl()));
		// Dismissed so that the next getLatestDialog returns the order dialog, not this one.
		share.dismiss();

		js(page, "showOrderDialog", true);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("订单已支付，是否查看订单？", ((TextView) ask.findViewById(R.id.sdialog_title)).getText().toString());
		ask.findViewById(R.id.sdialog_ok).performClick();
		Intent orders = next(page);
		assertEquals(MessageMyOrderActivity.class.getName(), orders.getComponent().getClassName());
		// The orders screen is asked for type 0, and the page finishes after opening it.
		assertEquals(0, orders.getIntExtra("type", -1));
		assertTrue(page.isFinishing());
	}

	// ---------------------------------------------------------------- the payment sheet

	@Test
	public void paymentSheetLeavesTheOrderUnpaidOnEachMethodWithTheStandIns() throws Exception {
		StartApp.signIn(server, "13800138000");
		String orderNum = agencyOrder();
		WebViewActivity page = orderPage(orderNum);
		String shown = shadowOf(webView(page)).getLastLoadedUrl();
		// Parallel arrays: the method clicked at i must be recorded on the server as asked[i].
		int[] methods = { R.id.pop_quickpay_layout, R.id.pop_unionpay_layout, R.id.pop_wxpay_layout };
		String[] asked = { "faster", "unionpay", "weixin" };

		for (int i = 0; i < methods.length; i++) {
			choose(page, orderNum, PAY_URL, methods[i], 1);

			JSONObject order = server.state().getJSONObject("orders").getJSONObject(orderNum);
			// Each choice adds one pay request to the same order, so after choice i there are i+1,
			// and the newest is at index i.
			assertEquals(i + 1, order.getJSONArray("payRequests").length());
			assertEquals(asked[i], order.getJSONArray("payRequests").getJSONObject(i).getString("paymentMethod"));
			assertEquals("0", order.getString("orderStatus"));
			assertFalse(page.payMethodPopup.getPopupWindow().isShowing());
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				// Every dialog shown so far must be closed: the progress dialog went away and no
				// paid dialog stayed open.
				assertFalse(dialog.isShowing()); // the progress is gone and no "paid" dialog came
			}
			// An unchanged last URL shows that no javascript:onPayResult call was loaded.
			assertEquals(shown, shadowOf(webView(page)).getLastLoadedUrl()); // the page never hears onPayResult
			assertFalse(page.isFinishing());
		}

		// a maintenance order's page asks its own pay address; WeChat pay is asked and refuses too
		String booked = new BaseOrderApi().createBaseOrder(String.valueOf(MyApplication.getUserType()), "SN101",
				new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis() + 86400000L)), "9:00", "京A12345")
				.get(0).get("orderNum");
		// This order's pay address comes from the app's own string resource rather than PAY_URL.
		choose(orderPage(booked), booked, MyApplication.appContext.getString(R.string.url_payCarMaintainOrder), R.id.pop_wxpay_layout, 1);
		JSONObject order = server.state().getJSONObject("orders").getJSONObject(booked);
		assertEquals("weixin 0", order.getJSONArray("payRequests").getJSONObject(0).getString("paymentMethod") + " "
				+ order.getString("orderStatus"));
	}

	@Test
	public void paymentSheetReportsPaidToThePageWhenEachMethodPays() throws Exception {
		final List<String> alipayOrders = new ArrayList<String>();
		// Records each order string and answers with resultStatus 9000 and success="true", which
		// the app treats as paid.
		b_2.payer = new b_2.Payer() {
			public String pay(Activity activity, String orderInfo) {
				alipayOrders.add(orderInfo);
				return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
			}
		};
		final List<String> unionPayTns = new ArrayList<String>();
		// Claims to be installed, records each transaction number, and starts the pay activity for
		// result with request code 10, returning 0.
		a_2.plugin = new a_2.Plugin() {
			public boolean checkInstalled(Context context) {
				return true;
			}

			public void install(Context context) {
			}

			public int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
				unionPayTns.add(tn);
				((Activity) context).startActivityForResult(new Intent("com.unionpay.uppay.PayActivity"), 10);
				return 0;
			}
		};
		final List<BaseReq> weChatReqs = new ArrayList<BaseReq>();
		// Records each request and answers every response intent with ERR_OK.
		WXAPIFactory.weChat = new WXAPIFactory.WeChat() {
			public boolean sendReq(BaseReq req) {
				return weChatReqs.add(req);
			}

			public BaseResp responseFor(Intent intent) {
				BaseResp paid = new BaseResp() {
				};
				paid.errCode = BaseResp.ErrCode.ERR_OK;
				return paid;
			}
		};
		StartApp.signIn(server, "13800138000");
		String orderNum = agencyOrder();
		// The server's price is what the Alipay order string must carry as total_fee.
		String price = server.state().getJSONObject("orders").getJSONObject(orderNum).getString("price");

		WebViewActivity alipayPage = orderPage(orderNum);
		choose(alipayPage, orderNum, PAY_URL, R.id.pop_quickpay_layout, 1);
		assertTrue(alipayOrders.get(0), alipayOrders.get(0).contains("out_trade_no=\"" + orderNum + "\""));
		assertTrue(alipayOrders.get(0), alipayOrders.get(0).contains("total_fee=\"" + price + "\""));
		assertPaid(alipayPage, 1);

		WebViewActivity unionPayPage = orderPage(orderNum);
		// The position passed to pay is echoed back as onPayResult(position), so each method uses
		// a different one.
		choose(unionPayPage, orderNum, PAY_URL, R.id.pop_unionpay_layout, 2);
		assertFalse(unionPayTns.get(0).isEmpty());
		IntentForResult plugin = shadowOf(unionPayPage).getNextStartedActivityForResult();
		// Delivers RESULT_OK with pay_result "success" for the plugin's request, as the payment
		// activity would on return.
		shadowOf(unionPayPage).receiveResult(plugin.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		assertPaid(unionPayPage, 2);

		WebViewActivity weChatPage = orderPage(orderNum);
		choose(weChatPage, orderNum, PAY_URL, R.id.pop_wxpay_layout, 3);
		assertFalse(((PayReq) weChatReqs.get(0)).prepayId.isEmpty());
		Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup(); // WeChat returns to the app
		// Idling runs the work the entry activity posted, which reports the result to the waiting
		// page.
		shadowOf(Looper.getMainLooper()).idle();
		assertPaid(weChatPage, 3);

		WebViewActivity webPayPage = orderPage(orderNum);
		choose(webPayPage, orderNum, PAY_URL, R.id.pop_wappay_layout, 4);
		// The web-pay choice opens a checkout WebViewActivity instead of calling an SDK.
		WebViewActivity checkout = open(webPayPage, WebViewActivity.class);
		assertTrue(fetch(shadowOf(webView(checkout)).getLastLoadedUrl()).contains("<title>支付宝收银台</title>"));
		js(checkout, "alipayFinished", "9000"); // the checkout page's script, once Alipay took the money
		assertTrue(checkout.isFinishing());
		assertPaid(webPayPage, 4);

		// The paid dialog's second button opens the orders screen and finishes the page.
		ShadowDialog.getLatestDialog().findViewById(R.id.sdialog_two_ok).performClick();
		assertEquals(MessageMyOrderActivity.class.getName(), next(webPayPage).getComponent().getClassName());
		assertTrue(webPayPage.isFinishing());
	}

	// ---------------------------------------------------------------- helpers

	/** The page heard onPayResult(position) and the user sees the "paid" dialog. */
	private static void assertPaid(WebViewActivity page, int position) {
		// The page hears the result as the last loaded URL, a javascript: call with the position
		// given to pay.
		assertEquals("javascript:onPayResult(" + position + ")", shadowOf(webView(page)).getLastLoadedUrl());
		Dialog paid = ShadowDialog.getLatestDialog();
		assertTrue(paid.isShowing());
		assertEquals("支付成功，可在我的订单中查看", ((TextView) paid.findViewById(R.id.sdialog_two_content)).getText().toString());
	}

	/** The page's script opens the payment sheet for the order; the user picks a method. */
	private static void choose(WebViewActivity page, String orderNum, String payUrl, int method, int position) throws Exception {
		// position is boxed into the Object array, and reflection unboxes it for the bridge's
		// parameter.
		js(page, "pay", orderNum, payUrl, position);
		assertTrue(page.payMethodPopup.getPopupWindow().isShowing());
		// The method rows live in the popup's content view, not in the activity's layout.
		page.payMethodPopup.getPopupWindow().getContentView().findViewById(method).performClick();
		StartApp.settle();
	}

	/**
	 * Calls window.JSTOJava.name(args) as a page's script does: only methods marked @JavascriptInterface
	 * are reachable, and they run on the WebView's bridge thread, not the UI thread.
	 */
	private static void js(WebViewActivity page, String name, final Object... args) throws Exception {
		// The object the screen registered on its WebView under the JSTOJava name.
		final Object bridge = shadowOf(webView(page)).getJavascriptInterface("JSTOJava");
		Method found = null;
		for (Method m : bridge.getClass().getMethods()) {
			found = m.getName().equals(name) ? m : found;
		}
		// A method without @JavascriptInterface would be unreachable from a real page, so calling
		// it here would prove nothing.
		assertTrue(name, found.isAnnotationPresent(JavascriptInterface.class));
		final Method method = found;
		// An array slot, because the anonymous Runnable can only capture final locals. The
		// reflective wrapper is unwrapped so the bridge's own exception is reported.
		final Throwable[] failure = new Throwable[1];
		Thread bridgeThread = new Thread(new Runnable() {
			public void run() {
				try {
					method.invoke(bridge, args);
				} catch (InvocationTargetException e) {
					failure[0] = e.getCause();
				} catch (Exception e) {
					failure[0] = e;
				}
			}
		});
		bridgeThread.start();
		// join waits for the bridge call to return before the looper is idled, so anything it
		// posted is already queued.
		bridgeThread.join();
		if (failure[0] != null) {
			throw new AssertionError(name, failure[0]);
		}
		// Runs the UI work the bridge method posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The agency order the server makes for the signed-in user's violations, through the app's own call. */
	@SuppressWarnings("unchecked")
	private static String agencyOrder() throws Exception {
		// queryViolation("1") returns a map whose "ordermap" entry holds the created order, and
		// its orderNum is taken.
		return ((Map<String, String>) new ViolationApi2().queryViolation("1").get("ordermap")).get("orderNum");
	}

	/** The order's page, opened at the address the server gives the order. */
	private WebViewActivity orderPage(String orderNum) throws Exception {
		// Each call builds a new screen for the order's current url in the server state.
		Intent intent = new Intent().putExtra("url",
				server.state().getJSONObject("orders").getJSONObject(orderNum).getString("url"));
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	private static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
		Intent next = next(from);
		// Fails on the wrong screen before building it, so a mismatch reports the class names.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		T opened = Robolectric.buildActivity(screen, next).setup().get();
		StartApp.settle();
		return opened;
	}

	private static Intent next(Activity from) {
		// Returns null if no activity was started since the last call.
		return shadowOf(from).getNextStartedActivity();
	}

	private static WebView webView(Activity page) {
		return (WebView) page.findViewById(R.id.webView);
	}

	private static String fetch(String url) throws Exception {
		// toASCIIString percent-encodes non-ASCII characters, such as Chinese in a query, before
		// URL opens the connection; try-with-resources closes the stream.
		try (InputStream in = new URL(new URI(url).toASCIIString()).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
