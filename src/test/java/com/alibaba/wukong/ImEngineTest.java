package com.alibaba.wukong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.wukong.auth.AuthInfo;
import com.alibaba.wukong.auth.AuthParam;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.util.AppUtils;

import imserver.ImServer;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CallbackAdapter;
import unnamed.DeviceInfo;
import unnamed.LwpManager;
import unnamed.RpcClientFactory;

/**
 * The chat SDK started by the app against the IM server replacement: refused login, the chat
 * button before and after the IM login, a message sent, listed back, and the service's reply
 * pushed into the app.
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

			// logged in, the button opens the chat with the service account
			screen.checkLoginThenChat();
			final AtomicReference<Intent> chat = new AtomicReference<Intent>();
			await(new Callable<Boolean>() {
				public Boolean call() {
					chat.compareAndSet(null, shadowOf(screen).getNextStartedActivity());
					return chat.get() != null;
				}
			});
			Conversation conversation = (Conversation) chat.get().getSerializableExtra("conversation");
			assertEquals("7:122", conversation.conversationId());

			Result<Message> sent = new Result<Message>();
			IMEngine.getIMService(MessageBuilder.class).buildTextMessage("车灯不亮").sendTo(conversation, sent);
			await(sent.done());
			assertTrue(sent.value.messageId() > 0);

			// the server keeps it: listed back from the server itself
			Result<List<MessageModel>> listed = new Result<List<MessageModel>>();
			RpcClientFactory.getClient(IDLMessageService.class).listMessages("7:122", false, Long.MAX_VALUE, 10,
					new CallbackAdapter<List<MessageModel>>(listed) {
					});
			await(listed.done());
			assertEquals(1, listed.value.size());
			assertEquals("车灯不亮", listed.value.get(0).baseMessage.content.textContent.text);
			assertEquals(Long.valueOf(7), listed.value.get(0).baseMessage.openIdEx.openId);

			// the service account answers: the app hears it as a pushed MESSAGE_ADD
			final List<Message> pushed = new CopyOnWriteArrayList<Message>();
			LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
				@SuppressWarnings("unchecked")
				@Override
				public void onReceive(Context context, Intent intent) {
					if ("push".equals(intent.getStringExtra("trigger"))) {
						pushed.addAll((List<Message>) intent.getSerializableExtra("data"));
					}
				}
			}, new IntentFilter("com.alibaba.wukong.MESSAGE_ADD"));
			server.sendAs(122L, "7:122", "请到店检查");
			await(new Callable<Boolean>() {
				public Boolean call() {
					return !pushed.isEmpty();
				}
			});
			assertEquals(122L, pushed.get(0).senderId());
			assertTrue(pushed.get(0).messageContent().toString().contains("请到店检查"));
		} finally {
			server.stop();
		}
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
