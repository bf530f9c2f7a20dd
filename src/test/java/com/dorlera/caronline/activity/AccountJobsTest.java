/*
 * Drives account screens under Robolectric against a back-end replacement started and stopped
 * around each test, checking both the UI and the server's state JSON. A screen is opened by taking
 * the intent its caller started from the caller's shadow, building that activity by hand, then
 * settling so background work and main-looper posts finish. WeChat is swapped through the static
 * WXAPIFactory.weChat hook and put back after each test. Helpers look users up in server state by
 * phone and build JPEG bytes for the camera.
 */
package com.dorlera.caronline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import cn.jpush.android.api.JPushInterface;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.StartApp;
import com.dorlera.caronline.model.SystemMessage;
import com.dorlera.caronline.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: phone and WeChat login, certifying the car, personal centre, messages, pushes. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	private BackendServer server;
	/**
	 * Captured when the test instance is created, before a test swaps the hook, so stopServer can
	 * put back the value each test began with.
	 */
	private final WXAPIFactory.WeChat refusingWeChat = WXAPIFactory.weChat;

	@Before
	public void startServer() {
		server = StartApp.startServer();
	}

	@After
	public void stopServer() {
		// Restored before the server stops, so a swapped WeChat never carries into the next test.
		WXAPIFactory.weChat = refusingWeChat;
		server.stop();
	}

	// ---------------------------------------------------------------- phone login

	@Test
	public void dashboardsUnregisteredLabelLeadsToSmsLoginAndTheRegisteredState() throws Exception {
		Activity dashboard = StartApp.launch();
		TextView label = (TextView) dashboard.findViewById(R.id.main_regist);
		assertEquals("您未注册", label.getText().toString());
		label.performClick();
		TelephoneGuideActivity guide = open(dashboard, TelephoneGuideActivity.class);

		String phone = "13700137000";
		// A null wrong code means the code the server generated is entered.
		signInOn(guide, phone, null);

		JSONObject user = userByPhone(phone);
		// getUserType holds the signed-in user's id here; it must match the server's record for
		// that phone.
		assertEquals(user.getInt("userId"), MyApplication.getUserType());
		assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
		assertEquals(RegistrationActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
		// Calling onResume directly stands in for returning to the dashboard, which makes it
		// refresh the label.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(dashboard); // back on the dashboard
		assertEquals("您未认证", label.getText().toString());
	}

	@Test
	public void wrongSmsCodeIsRefusedAndNobodyIsLoggedIn() throws Exception {
		TelephoneGuideActivity guide = Robolectric.buildActivity(TelephoneGuideActivity.class).setup().get();

		// If the server happened to generate "000000", signInOn enters "111111" instead, so the
		// entered code is always wrong.
		signInOn(guide, "13700137000", "000000");

		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// A value of 0 or below means nobody is stored as logged in.
		assertTrue(MyApplication.getUserType() <= 0);
		assertNull(shadowOf(guide).getNextStartedActivity());
		assertFalse(guide.isFinishing());
	}

	// ---------------------------------------------------------------- WeChat login

	@Test
	public void weChatAuthCodeLogsInAndLeadsToPhoneBinding() throws Exception {
		final List<BaseReq> asked = new ArrayList<BaseReq>();
		final SendAuth.Resp answer = new SendAuth.Resp();
		answer.code = "auth-code-1";
		// The fake records every request it is sent and answers any intent with the prepared
		// response carrying the auth code.
		WXAPIFactory.weChat = new WXAPIFactory.WeChat() {
			public boolean sendReq(BaseReq req) {
				// add returns true, which becomes sendReq's result, as for a send that went
				// through.
				return asked.add(req);
			}

			public BaseResp responseFor(Intent intent) {
				return answer;
			}
		};
		String device = "860000000000001";
		// The device id is what the server files the WeChat account under; the last assertion
		// reads it back.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId(device);
		TelephoneGuideActivity guide = Robolectric.buildActivity(TelephoneGuideActivity.class).setup().get();

		guide.findViewById(R.id.wxlogin_layout).performClick();
		assertTrue(asked.get(0) instanceof SendAuth.Req);
		// An empty intent is enough because the fake's responseFor ignores it and returns the
		// prepared answer.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
		StartApp.settle();

		assertEquals(BindingPhoneActivity.class.getName(),
				shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
		String openId = MyApplication.getWeixinInfo().openId;
		// The server recorded the openId the app now holds against this device id.
		assertEquals(openId, server.state().getJSONObject("devices").getJSONObject(device).getString("openId"));
	}

	// ---------------------------------------------------------------- certify the car

	@Test
	public void certifyingTheCarUploadsThePhotoAndSendsItsUrl() throws Exception {
		// Mounted external storage lets the photo be saved.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where the photo is kept
		// Signing in before launch makes the dashboard start in the signed-in but uncertified
		// state.
		StartApp.signIn(server, "13700137001");
		Activity dashboard = StartApp.launch();
		TextView label = (TextView) dashboard.findViewById(R.id.main_regist);
		assertEquals("您未认证", label.getText().toString());
		label.performClick();
		RegistrationActivity registration = open(dashboard, RegistrationActivity.class);

		registration.findViewById(R.id.registration_takephoto).performClick();
		IntentForResult toCamera = startedForResult(registration, TakeCertActivity.class);
		TakeCertActivity camera = Robolectric.buildActivity(TakeCertActivity.class, toCamera.intent).setup().get();
		// 800×600 JPEG bytes go straight into the camera callback; the camera argument is null.
		camera.onPictureTaken(jpeg(800, 600), null); // the camera hands over its JPEG
		StartApp.settle();
		IntentForResult toProcess = startedForResult(camera, CertProcessActivity.class);
		CertProcessActivity process = Robolectric.buildActivity(CertProcessActivity.class, toProcess.intent).setup().get();
		process.findViewById(R.id.cert_process_upload).performClick();
		StartApp.settle();

		// 6 is the result code the process screen is expected to set after the upload; it is
		// handed back up the chain below.
		assertEquals(6, shadowOf(process).getResultCode());
		JSONObject uploads = server.state().getJSONObject("uploads");
		assertEquals(1, uploads.length());
		JSONObject user = userByPhone("13700137001");
		// The stored certificate url ends with the one upload's key, tying the url sent to the
		// file received.
		assertTrue(user.getString("certificate_pic").endsWith(uploads.keys().next()));
		assertEquals(3, user.getInt("certificate_status"));

		// Results are delivered from the innermost screen outward: the camera gets the process
		// screen's 6, then registration gets whatever code the camera set in turn.
		shadowOf(camera).receiveResult(toProcess.intent, 6, null);
		shadowOf(registration).receiveResult(toCamera.intent, shadowOf(camera).getResultCode(), null);
		StartApp.settle();
		assertTrue(registration.isFinishing());
		assertEquals("审核中", label.getText().toString());
	}

	// ---------------------------------------------------------------- personal centre, messages

	@Test
	public void personalCentreShowsTheAccountAndMyCarTheServersCar() throws Exception {
		StartApp.signIn(server, "13800138000");
		Activity dashboard = StartApp.launch();

		dashboard.findViewById(R.id.main_mycenter).performClick();
		MyMessageCenterActivity centre = open(dashboard, MyMessageCenterActivity.class);
		assertEquals("13800138000", ((TextView) centre.findViewById(R.id.head_name)).getText().toString());
		centre.findViewById(R.id.mycar_layout).performClick();
		MessageMyCarCertificateActivity car = open(centre, MessageMyCarCertificateActivity.class);

		JSONObject carModel = userByPhone("13800138000").getJSONObject("carModel");
		assertEquals(carModel.getString("carBoardCode"), text(car, R.id.mycar_licensenum));
		assertEquals(carModel.getString("engineCode"), text(car, R.id.mycar_engine));
	}

	@Test
	public void myCarBrandPickedBackAfterAnotherShowsItsOwnName() throws Exception {
		// Brand 3 with serial 30 is the stored choice before the screen opens.
		MyApplication.prefs.edit().putString("default_carbrand_value", "3").putString("default_carbrand_text", "奥迪")
				.putString("default_carserial_value", "30").putString("default_carserial_text", "A4L").commit();
		MessageMyCarActivity car = Robolectric.buildActivity(MessageMyCarActivity.class).setup().get();

		// Brand 5 is picked, then brand 3 again; each round clicks the brand row and answers the
		// picker the screen started with the brand's value and display text.
		for (String[] brand : new String[][] {{"5", "B 宝马"}, {"3", "A 奥迪"}}) {
			car.findViewById(R.id.mycar_carbrand_layout).performClick();
			shadowOf(car).receiveResult(startedForResult(car, CarBrandListActivity.class).intent, Activity.RESULT_OK,
					new Intent().putExtra("carBrand", brand[0]).putExtra("carBrandText", brand[1]));
		}

		// After returning to brand 3 the label reads "奥迪", not the picker text "A 奥迪", and the
		// serial is back at "请选择" after the brand changes.
		assertEquals("奥迪", text(car, R.id.mycar_carbrand));
		assertEquals("请选择", text(car, R.id.mycar_carserial));
	}

	@Test
	public void myMessagesListTheServersMessagesForTheUser() throws Exception {
		StartApp.signIn(server, "13700137002");
		int userId = MyApplication.getUserType();
		MyMessageCenterActivity centre = Robolectric.buildActivity(MyMessageCenterActivity.class).setup().get();
		// Settled before the click so the centre's own loading has finished.
		StartApp.settle();

		centre.findViewById(R.id.message_layout).performClick();
		MessageMyMessageActivity messages = open(centre, MessageMyMessageActivity.class);

		List<String> expected = new ArrayList<String>();
		JSONArray held = server.state().getJSONArray("messages");
		// Walks the server's messages in reverse of their stored order, keeping those addressed to
		// this user and those with userId 0, which go to everyone.
		for (int i = held.length() - 1; i >= 0; i--) {
			int to = held.getJSONObject(i).getInt("userId");
			if (to == 0 || to == userId) {
				expected.add(held.getJSONObject(i).getString("content"));
			}
		}
		ListView list = (ListView) messages.findViewById(R.id.order_listview);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.message_item_content))
					.getText().toString());
		}
		// Pins the count so the list comparison cannot pass on two empty lists.
		assertEquals(3, expected.size());
		assertEquals(expected, shown);

		// a row that showed a read message, reused for an unread one, shows it unread
		((SystemMessage) list.getAdapter().getItem(1)).flag = 0;
		// The row built for position 0 is passed as convertView for position 1, whose flag was
		// just set to 0, so the adapter must reset the icon on reuse.
		View reused = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		assertEquals(R.drawable.msg_unread,
				shadowOf(reused.findViewById(R.id.message_isread_icon).getBackground()).getCreatedFromResId());
	}

	// ---------------------------------------------------------------- push

	@Test
	public void pushToTheUserIsShownInTheAppsStyleAndTappingItOpensTheScreenItNames() throws Exception {
		// signIn returns the user id, which is then used as the push alias.
		int userId = StartApp.signIn(server, "13700137003");
		StartApp.launch(); // the dashboard starts push with the user's alias and the app's notification style
		Application app = RuntimeEnvironment.getApplication();
		// The extra's pushCode names the screen the notification should open.
		int id = JPushInterface.notify(app, String.valueOf(userId), "新消息", "您有一条新消息",
				"{\"pushCode\":\"MessageMyMessageActivity\"}");
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
		assertEquals(R.layout.notitfication_layout, shown.contentView.getLayoutId());

		// Clearing earlier starts makes the next started activity the one the notification opens.
		shadowOf(app).clearNextStartedActivities();
		shown.contentIntent.send();
		// Idling runs the start the pending intent posted, so it gets recorded.
		shadowOf(Looper.getMainLooper()).idle();

		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MessageMyMessageActivity.class.getName(), opened.getComponent().getClassName());
	}

	// ---------------------------------------------------------------- helpers

	/** Asks for the SMS code on the register screen, enters it (or the given wrong one) and submits. */
	private void signInOn(TelephoneGuideActivity guide, String phone, String wrongCode) throws Exception {
		((EditText) guide.findViewById(R.id.guide_telephone_phone_et)).setText(phone);
		// Settling after the click lets the server generate the code before lastCode reads it.
		guide.findViewById(R.id.guide_telephone_getcode).performClick();
		StartApp.settle();
		String code = server.lastCode(phone);
		((EditText) guide.findViewById(R.id.guide_telephone_code_et))
				.setText(wrongCode == null ? code : code.equals(wrongCode) ? "111111" : wrongCode);
		guide.findViewById(R.id.guide_next_step).performClick();
		StartApp.settle();
	}

	/** A user signed in before the job starts, through the app's own SMS-code calls. */
	private <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
		// Each call consumes the caller's next started intent, asserts it targets the expected
		// screen, builds that screen from it and settles.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		T opened = Robolectric.buildActivity(screen, next).setup().get();
		StartApp.settle();
		return opened;
	}

	private static IntentForResult startedForResult(Activity from, Class<? extends Activity> screen) {
		// Same check for screens started for a result; the returned intent is later used to
		// deliver the result back.
		IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		return started;
	}

	private JSONObject userByPhone(String phone) throws Exception {
		JSONObject users = server.state().getJSONObject("users");
		// Linear scan over users keyed by id; the first with the phone wins, and no match fails
		// the test.
		for (java.util.Iterator<String> ids = users.keys(); ids.hasNext();) {
			JSONObject user = users.getJSONObject(ids.next());
			if (phone.equals(user.getString("phone"))) {
				return user;
			}
		}
		throw new AssertionError("no user with phone " + phone);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static byte[] jpeg(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank image of the given size encoded as JPEG, standing in for a camera picture.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
		return out.toByteArray();
	}
}
