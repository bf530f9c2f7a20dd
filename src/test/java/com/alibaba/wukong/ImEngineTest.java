package com.alibaba.wukong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.wukong.auth.AuthInfo;
import com.alibaba.wukong.auth.AuthParam;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.User;
import com.alibaba.wukong.im.UserService;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.util.AppUtils;

import imserver.ImServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AesCipher;
import unnamed.DeviceInfo;
import unnamed.LwpManager;

/**
 * The chat SDK started by the app against the IM server replacement: refused login, the chat
 * button before the IM login, the service account's profile, and the stored sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ImEngineTest {

	@Test
	public void chatWithServiceAccount() throws Exception {
		ImServer server = ImServer.start(Uri.parse(AppUtils.getSetting("im.url", "")).getPort());
		try {
			Context app = RuntimeEnvironment.getApplication();
			// the SDK lives as long as the test process: drop what an earlier test's app left queued
			AuthService.getInstance().logout();
			// the network report a phone delivers to the SDK's connectivity receiver
			LwpManager.getInstance().getConnection().onNetworkChanged(DeviceInfo.getNetworkInfo(app));
			MyApplication.prefs.edit().putString(MyApplication.KEY_USER, "{\"userId\":7,\"userAddress\":[]}").commit();

			// an account the server never registered is refused through the SDK's error path
			final Result<AuthInfo> refused = new Result<AuthInfo>();
			AuthParam stranger = new AuthParam();
			stranger.openId = 99;
			AuthService.getInstance().login(stranger, refused);
			await(refused.done());
			assertEquals("404", refused.code);

			// the chat button before the IM login: NOT_LOGIN makes the screen log the user in
			final BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
			screen.checkLoginThenChat();
			await(new Callable<Boolean>() {
				public Boolean call() {
					return !MyApplication.prefs.getBoolean("isaliwukongregist", true);
				}
			});
			assertEquals(7, AuthService.getInstance().latestAuthInfo().getOpenId());
			assertEquals(AuthInfo.AuthStatus.ONLINE, AuthService.getInstance().latestAuthInfo().status);

			// the service account's profile, as the SDK loads a sender's
			Result<List<User>> service = new Result<List<User>>();
			IMEngine.getIMService(UserService.class).listUsers(service, Arrays.asList(122L));
			await(service.done());
			assertEquals("4S在线客服", service.value.get(0).nickname());
		} finally {
			server.stop();
		}
	}

	/** The sign-in is kept encrypted in the preferences, so that the next start reads it back. */
	@Test
	public void theStoredSignInReadsBack() {
		String key = "M1/ABC123/arm64-v8a/hw1/417";
		String token = "{\"atk\":\"a1\",\"rtk\":\"r1\"}";
		assertEquals(token, AesCipher.decrypt(key, AesCipher.encrypt(key, token)));
	}

	public static void await(Callable<Boolean> condition) throws Exception {
		await(condition, Duration.ofMillis(60));
	}

	/** Polls for up to 300 steps of 20 ms, moving the phone's clock on by step each time. */
	public static void await(Callable<Boolean> condition, Duration step) throws Exception {
		for (int i = 0; i < 300 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(step);
		}
		assertTrue("timed out", condition.call());
	}

	public static class Result<T> implements Callback<T> {
		public volatile T value;
		public volatile String code;
		public volatile boolean done;

		public Callable<Boolean> done() {
			return new Callable<Boolean>() {
				public Boolean call() {
					return done;
				}
			};
		}

		public void onSuccess(T result) {
			value = result;
			done = true;
		}

		public void onException(String code, String reason) {
			this.code = code;
			done = true;
		}

		public void onProgress(T data, int progress) {
		}
	}
}
