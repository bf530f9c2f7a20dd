/*
 * Drives the errand and traffic-violation screens under Robolectric against a local backend that
 * is started before each test and stopped after it. Each test signs a phone number in, builds
 * DBActivity, clicks its query button and lets the backend round trip settle. It then follows the
 * activity that click started: the web query page, or the payment screen whose order the server's
 * state records. Assertions read both the screens' views and the server's JSON state. Tests also
 * edit that state directly, for example to give the user a plate with no violations. The photo
 * test chains the upload screen, a camera screen fed a generated JPEG, and the result handed back
 * between them.
 */
package com.dorlera.caronline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.StartApp;
import com.dorlera.caronline.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Errands and traffic violations. */
@RunWith(RobolectricTestRunner.class)
public class ErrandJobsTest {

	/**
	 * PHONE is signed in where the tests need a car on file; its car shows PLATE, as the payment
	 * screen's plate field asserts.
	 */
	private static final String PHONE = "13800138000";
	private static final String PLATE = "京A12345";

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
	public void noPointQueryOfACarWithoutAPlateOpensTheWebQueryAndRescueDials() throws Exception {
		StartApp.signIn(server, "13700137001"); // no car on file: the server lists no violations
		// setup() runs the lifecycle up to resume, so the button is live before the click.
		DBActivity errands = Robolectric.buildActivity(DBActivity.class).setup().get();
		errands.findViewById(R.id.wz_db_wkf_ibtn).performClick();
		// Lets the app's background request finish and its callbacks run, so the next started
		// activity exists when it is read.
		StartApp.settle();

		// With nothing payable for this user, the click leads to the web query page instead of the
		// payment screen.
		WebViewActivity page = DriverJobsTest.started(errands, WebViewActivity.class);
		String url = page.getIntent().getStringExtra("url");
		// The query carries type=1 and the signed-in user id that MyApplication.getUserType()
		// holds, framed by '&' on both sides.
		assertTrue(url, url.startsWith("http://app.autoservice.example:8080/buyer/wzInfoQuery.do?type=1&"));
		assertTrue(url, url.contains("&userId=" + MyApplication.getUserType() + "&"));
		String loaded = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
		// The page loads the configured server.url joined with the extra's path from "/buyer/"
		// onward, so only the path of the extra decides what is loaded.
		assertEquals(AppUtils.getSetting("server.url", null) + url.substring(url.indexOf("/buyer/")), loaded);

		// The rescue button must use ACTION_DIAL with a tel: URI built from MyApplication's rescue
		// number.
		errands.findViewById(R.id.sgb_db_ibtn).performClick();
		Intent dial = shadowOf(errands).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + MyApplication.getRescueTelephone(), dial.getDataString());
	}

	@Test
	public void violationQueryListsTheCarsNoPointViolationsAndPayingThemEndsUnpaid() throws Exception {
		StartApp.signIn(server, PHONE);
		IllegalPaymentActivity pay = query();

		// Expected rows are the seed violations for PLATE with fen "0" and handled "0", kept in
		// seed order.
		JSONArray held = StartApp.seedData().getJSONObject("violations").getJSONArray(PLATE);
		List<String> noPoints = new ArrayList<String>();
		for (int i = 0; i < held.length(); i++) {
			JSONObject v = held.getJSONObject(i);
			if (v.getString("fen").equals("0") && v.getString("handled").equals("0")) {
				noPoints.add(v.getString("act"));
			}
		}
		// Row i must contain the act text of the i-th qualifying seed violation, so the list keeps
		// the server's order and leaves out pointed or handled ones.
		List<List<String>> rows = DriverJobsTest.rows((ListView) pay.findViewById(R.id.illegal_list));
		assertEquals(noPoints.size(), rows.size());
		for (int i = 0; i < rows.size(); i++) {
			assertTrue(rows.get(i).toString(), rows.get(i).contains(noPoints.get(i)));
		}
		assertEquals(PLATE, text(pay, R.id.illegal_car_board_code));
		// The query already created a server order keyed by pay.orderNum; the total on screen must
		// be its totalPrice string unchanged.
		JSONObject order = (JSONObject) server.state().getJSONObject("orders").get(pay.orderNum);
		assertEquals(order.getString("totalPrice"), text(pay, R.id.illegal_allpaycount));

		pay.findViewById(R.id.illegal_pay_btn).performClick();
		// The pay button only opens the payment-method popup; nothing is sent until an option is
		// chosen.
		assertTrue(pay.payMethodPopup.getPopupWindow().isShowing());
		pay.payMethodPopup.getPopupWindow().getContentView().findViewById(R.id.pop_quickpay_layout).performClick();
		StartApp.settle();

		// After quick pay the popup closes and the server logs one pay request with method
		// "faster", yet orderStatus stays "0" and no screen is opened.
		assertFalse(pay.payMethodPopup.getPopupWindow().isShowing());
		assertEquals("faster", order.getJSONArray("payRequests").getJSONObject(0).getString("paymentMethod"));
		assertEquals("0", order.getString("orderStatus"));
		assertNull(shadowOf(pay).getNextStartedActivity());
	}

	@Test
	public void queryForAPlateWithoutViolationsOpensNoOrderAndCannotPay() throws Exception {
		StartApp.signIn(server, "13700137018");
		JSONObject user = server.state().getJSONObject("users").getJSONObject(String.valueOf(MyApplication.getUserType()));
		// The server's user record is edited before the query, so the app reads this plate from
		// the server instead of the seeded one.
		user.getJSONObject("carModel").put("carBoardCode", "沪A00001"); // a plate the server holds no violations for

		IllegalPaymentActivity pay = query();

		assertEquals("沪A00001", text(pay, R.id.illegal_car_board_code));
		// The notice appears in the latest dialog's content view, not as a toast.
		assertEquals("暂无可代办的违章",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sdialog_two_content)).getText().toString());
		// Count "0", a disabled pay button and an empty orders object together show the query
		// created no order.
		assertEquals("0", text(pay, R.id.illegal_count));
		assertFalse(pay.findViewById(R.id.illegal_pay_btn).isEnabled());
		assertEquals(0, server.state().getJSONObject("orders").length());
	}

	@Test
	public void documentPhotosTakenForAnErrandOrderAreUploadedAndRecordedOnIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where the photos are kept
		StartApp.signIn(server, PHONE);
		// The query runs first so the server holds an order for PLATE whose number the upload
		// intent carries.
		String orderNum = query().orderNum;
		Intent open = new Intent(MyApplication.appContext, WzImageUploadActivity.class)
				.putExtra("handle", "upload").putExtra("orderNum", orderNum).putExtra("licenseNum", PLATE);
		WzImageUploadActivity upload = Robolectric.buildActivity(WzImageUploadActivity.class, open).setup().get();
		StartApp.settle();

		// The sides differ (8 against 80) so the two JPEGs differ in byte size, letting each
		// stored upload be matched to its slot.
		int vehicleLicence = takePhoto(upload, R.id.certif_layout, 8);
		int drivingLicence = takePhoto(upload, R.id.driverlicense_layout, 80);
		upload.findViewById(R.id.confirm_upload_btn).performClick();
		StartApp.settle();

		JSONObject order = server.state().getJSONObject("orders").getJSONObject(orderNum);
		assertEquals(PLATE, order.getString("licenseNum"));
		JSONObject uploads = server.state().getJSONObject("uploads");
		assertEquals(2, uploads.length());
		// Sizes tie the order's drivinglicense field to the certif_layout photo and driversLicense
		// to the driverlicense_layout photo.
		assertEquals(vehicleLicence, uploaded(uploads, order.getString("drivinglicense")).getInt("size"));
		assertEquals(drivingLicence, uploaded(uploads, order.getString("driversLicense")).getInt("size"));
		assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
		assertTrue(upload.isFinishing());
		Intent orderPage = shadowOf(upload).getNextStartedActivity();
		// After success the upload screen finishes and starts a page whose url holds
		// agencyOrderGet.do for this order number.
		assertTrue(orderPage.getStringExtra("url"), orderPage.getStringExtra("url").contains("/wz/agencyOrderGet.do?orderNum=" + orderNum));
	}

	/** The errands screen's 无扣分 button queries the violations; the list opens the payment screen. */
	private IllegalPaymentActivity query() throws Exception {
		DBActivity errands = Robolectric.buildActivity(DBActivity.class).setup().get();
		errands.findViewById(R.id.wz_db_wkf_ibtn).performClick();
		StartApp.settle();
		// Callers must sign in first; the screen returned is the payment screen the query opened.
		return DriverJobsTest.started(errands, IllegalPaymentActivity.class);
	}

	/** The stored upload behind a document address the app sent (image store path on the CDN host). */
	private static JSONObject uploaded(JSONObject uploads, String url) throws Exception {
		// The app's document address must begin with the CDN host; the uploads key is the rest of
		// it, so host + "/a.jpg" is looked up as "/a.jpg".
		assertTrue(url, url.startsWith("http://certif.cdn.example/"));
		return uploads.getJSONObject(url.substring("http://certif.cdn.example".length()));
	}

	/**
	 * Picks the document's slot, chooses the camera, the camera screen gets a side x side shot and its result comes back
	 * to the upload screen. Answers the photo's size in bytes.
	 */
	private static int takePhoto(WzImageUploadActivity upload, int slot, int side) throws Exception {
		upload.findViewById(slot).performClick();
		// In the source dialog, take_cert selects the camera, which the upload screen starts for a
		// result.
		ShadowDialog.getLatestDialog().findViewById(R.id.take_cert).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
		assertEquals(WzTakeCertActivity.class.getName(), camera.intent.getComponent().getClassName());
		// The camera screen is built from the exact intent the upload screen sent, so its result
		// can be matched back to that request.
		WzTakeCertActivity take = Robolectric.buildActivity(WzTakeCertActivity.class, camera.intent).setup().get();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A blank side x side bitmap compressed at quality 90; its byte count grows with side.
		Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		take.onPictureTaken(jpeg.toByteArray(), null); // the camera hands over its JPEG
		StartApp.settle();
		// Having saved the picture, the camera screen finishes itself with a result.
		assertTrue(take.isFinishing());
		// Hands the camera screen's result code and intent back to the upload screen, as the
		// system would on return.
		shadowOf(upload).receiveResult(camera.intent, shadowOf(take).getResultCode(), shadowOf(take).getResultIntent());
		// Runs the main-looper work the result handling posted, so the slot holds the photo before
		// the next step.
		shadowOf(Looper.getMainLooper()).idle();
		// The returned count is what the server's stored "size" for this slot must equal.
		return jpeg.size();
	}

	private static String text(Activity screen, int id) {
		// Throws ClassCastException if the id is not a TextView and NullPointerException if the
		// screen lacks it.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
