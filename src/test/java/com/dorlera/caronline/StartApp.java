package com.dorlera.caronline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import imserver.ImServer;

import com.dorlera.caronline.activity.LoadingActivity;
import com.dorlera.caronline.api.VerifyCodeService;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): runs the back-end replacement, launches the app as a phone would and
 * prints the screen reached. Not part of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		BackendServer server = startServer();
		ImServer imServer = ImServer.start(Uri.parse(AppUtils.getSetting("im.url", "")).getPort());
		try {
			Activity screen = launch();
			System.out.println("Screen reached: " + screen.getClass().getName());
			List<String> texts = new ArrayList<String>();
			texts(screen.getWindow().getDecorView(), texts);
			for (String text : texts) {
				System.out.println("  " + text);
			}
		} finally {
			imServer.stop();
			server.stop();
		}
	}

	/** The back-end replacement on the port of the app's server.url setting. */
	public static BackendServer startServer() {
		return BackendServer.start(Uri.parse(AppUtils.getSetting("server.url", "")).getPort());
	}

	/** Signs the phone in through the app's own verify-code calls, with the code the server made. */
	public static int signIn(BackendServer server, String phone) throws Exception {
		VerifyCodeService codes = new VerifyCodeService();
		codes.sendVerifyCode(phone);
		return codes.verifyCode(phone, server.lastCode(phone)).userId;
	}

	/** The back-end replacement's seed data. */
	public static JSONObject seedData() throws Exception {
		return new JSONObject(new String(BackendServer.class.getResourceAsStream("data.json").readAllBytes(), "UTF-8"));
	}

	/** Launcher intent → LoadingActivity → after its splash, the screen it starts, settled. */
	public static Activity launch() throws Exception {
		// The system announces the network to the app, as a phone does at start.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity loading = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(loading).getNextStartedActivity();
		}
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		settle();
		return screen;
	}

	/** Lets background tasks finish and their results reach the main looper. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Adds the texts of the view and of its visible children, in order. */
	public static void texts(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
