/*
 * Robolectric tests check the chat screen against a local backend and a local IM server on the
 * port of the app's im.url setting. Before each test, the SDK, which outlives single tests, is
 * logged out and fed a network report. A new user id is then written to the preferences, the app
 * is launched, and the test waits until the SDK reports ONLINE. Each test reaches the chat through
 * the errands hub's consult button, then sends or receives messages and reads each row's state
 * from which views are visible. Every controller a test opens is recorded in opened and torn down
 * before both servers stop.
 */
package com.dorlera.caronline.activity;

import static com.alibaba.wukong.ImEngineTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import imserver.ImServer;

import com.alibaba.wukong.ImEngineTest.Result;
import com.alibaba.wukong.auth.AuthInfo;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.im.Conversation;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.StartApp;
import com.dorlera.caronline.notif.ReceiveChatService;
import com.dorlera.caronline.util.AppUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import unnamed.CallbackAdapter;
import unnamed.DeviceInfo;
import unnamed.LwpManager;
import unnamed.RpcClientFactory;

/** Chat with the online service: consult button, sending, the expert's reply, a failed send and its resend. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

	/** Each test signs in its own app user: the SDK keeps its caches for the whole test process. */
	private static int lastUser = 6;
	private BackendServer backend;
	private ImServer im;
	/**
	 * The conversation id joins this test's user id with 122, the same id the tests pass to
	 * im.sendAs for the replying side.
	 */
	private String cid;
	/** Screens and the service a test opened; closed after it, so their receivers leave the SDK's broadcasts. */
	private final List<Object> opened = new ArrayList<Object>();
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		backend = StartApp.startServer();
		im = ImServer.start(Uri.parse(AppUtils.getSetting("im.url", "")).getPort());
		// the SDK lives as long as the test process: end what an earlier test's app left signed in
		AuthService.getInstance().logout();
		StartApp.settle();
		// the network report a phone delivers to the SDK's connectivity receiver (registered by the first test's app only)
		LwpManager.getInstance().getConnection().onNetworkChanged(DeviceInfo.getNetworkInfo(app));
		// The counter goes up before use, so the first test signs in as user 7 with conversation
		// "7:122", the next as user 8, and so on.
		int user = ++lastUser;
		cid = user + ":122";
		// The signed-in user is written straight into the preferences before launch, with an empty
		// address list, so the launched app starts as that user.
		MyApplication.prefs.edit().putString(MyApplication.KEY_USER, "{\"userId\":" + user + ",\"userAddress\":[]}").commit();
		StartApp.launch();
		// await polls the condition. latestAuthInfo can still be null before the first sign-in
		// finishes, hence the null check.
		await(new Callable<Boolean>() {
			public Boolean call() {
				AuthInfo info = AuthService.getInstance().latestAuthInfo();
				return info != null && info.status == AuthInfo.AuthStatus.ONLINE;
			}
		});
	}

	@After
	public void stop() {
		// Screens go through pause, stop and destroy, and services are only destroyed. All of this
		// runs before the servers stop.
		for (Object controller : opened) {
			if (controller instanceof ActivityController) {
				((ActivityController<?>) controller).pause().stop().destroy();
			} else {
				((ServiceController<?>) controller).destroy();
			}
		}
		im.stop();
		backend.stop();
	}

	@Test
	public void consultButtonOpensTheChatAndATextReachesTheServer() throws Exception {
		ActivityController<ChatActivity> chat = openChatFromErrandsHub();
		// The chat opened on the conversation that belongs to this test's user.
		assertEquals(cid, chat.get().conversation.conversationId());

		send(chat.get(), "车灯不亮");
		final ListView list = (ListView) chat.get().findViewById(R.id.listview);
		// A new row first shows as sending, so the wait lasts until that single row has reached
		// sent.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 1 && "sent".equals(rowStatus(list, 0));
			}
		});
		assertEquals("车灯不亮", rowText(list, 0));

		Result<List<MessageModel>> stored = new Result<List<MessageModel>>();
		// The message is read back from the IM server through the SDK's RPC client, so the check
		// does not rest on the screen. The empty CallbackAdapter subclass fills stored.
		RpcClientFactory.getClient(IDLMessageService.class).listMessages(cid, false, Long.MAX_VALUE, 10,
				new CallbackAdapter<List<MessageModel>>(stored) {
				});
		await(stored.done());
		assertEquals(1, stored.value.size());
		assertEquals("车灯不亮", stored.value.get(0).baseMessage.content.textContent.text);
		// The stored sender's openId must equal the app's getUserType value.
		assertEquals(Long.valueOf(MyApplication.getUserType()), stored.value.get(0).baseMessage.openIdEx.openId);
	}

	@Test
	public void expertsReplyShowsInTheOpenChatAndAsANotificationThatOpensIt() throws Exception {
		// The service the app started on launch is taken from the shadow and created here. It is
		// recorded in opened so it is destroyed after the test.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(ReceiveChatService.class.getName(), service.getComponent().getClassName());
		opened.add(Robolectric.buildService(ReceiveChatService.class, service).create());

		ActivityController<ChatActivity> chat = openChatFromErrandsHub();
		final ListView list = (ListView) chat.get().findViewById(R.id.listview);
		im.sendAs(122L, cid, "请到店检查");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 1;
			}
		});
		assertEquals("请到店检查", rowText(list, 0));

		// the chat is closed; the phone reports the dashboard on top and the app's service running
		chat.pause().stop().destroy();
		opened.remove(chat);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, MyMainActivity.class);
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, ReceiveChatService.class);
		// The shadow ActivityManager is told to report the dashboard as the top task and
		// ReceiveChatService as running. With these set, the next reply is expected as a
		// notification.
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Arrays.asList(task));
		shadowOf(am).setServices(Arrays.asList(running));

		im.sendAs(122L, cid, "明早九点可以");
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !shadowOf(nm).getAllNotifications().isEmpty();
			}
		});
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		// The ticker joins a sender label and the message text with a colon.
		assertEquals("4S在线客服:明早九点可以", notification.tickerText.toString());

		// The notification's saved intent carries the conversation, which still counts the one
		// unread reply.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(1, ((Conversation) open.getSerializableExtra("conversation")).unreadMessageCount());
		ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, open).setup();
		opened.add(controller);
		ChatActivity reopened = controller.get();
		final ListView list2 = (ListView) reopened.findViewById(R.id.listview);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The reopened chat lists both replies, the earlier one first.
				return list2.getChildCount() == 2;
			}
		});
		assertEquals("明早九点可以", rowText(list2, 1));
		// Opening the chat clears the conversation's unread count.
		assertEquals(0, reopened.conversation.unreadMessageCount());
	}

	@Test
	public void aSendWhileTheServerIsDownFailsAndIsResentOnceItIsBack() throws Exception {
		ActivityController<ChatActivity> chat = openChatFromErrandsHub();
		final ListView list = (ListView) chat.get().findViewById(R.id.listview);
		// The IM server stops only after the chat is open, so the send itself cannot reach it.
		im.stop();
		send(chat.get(), "在吗");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 1 && "sending".equals(rowStatus(list, 0));
			}
		});
		// no answer within the request timeout
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "failed".equals(rowStatus(list, 0));
			}
		});

		// back up: the SDK reconnects on its own retry schedule (seconds apart by now) and sends the resend
		im.restart();
		list.getChildAt(0).findViewById(R.id.tv_sendFail).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 1 && "sent".equals(rowStatus(list, 0));
			}
		}, Duration.ofSeconds(1));
		// The resend reuses the row and keeps its text; no second row appears.
		assertEquals("在吗", rowText(list, 0));
	}

	@Test
	public void aSendStillWaitingWhenTheUserSignsOutFailsAtOnce() throws Exception {
		ActivityController<ChatActivity> chat = openChatFromErrandsHub();
		final ListView list = (ListView) chat.get().findViewById(R.id.listview);
		im.stop();
		send(chat.get(), "在吗");
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 1 && "sending".equals(rowStatus(list, 0));
			}
		});
		// The send goes on to fail on logout itself; this test never advances the clock as the
		// timeout test does.
		AuthService.getInstance().logout();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "failed".equals(rowStatus(list, 0));
			}
		});
	}

	/** The errands hub's consult button: the app user is signed in to the chat, so the chat opens. */
	private ActivityController<ChatActivity> openChatFromErrandsHub() throws Exception {
		final DBActivity hub = Robolectric.buildActivity(DBActivity.class).setup().get();
		// Starts left over from launch are cleared, so the intent caught below can only come from
		// the consult button.
		shadowOf(app).clearNextStartedActivities();
		hub.findViewById(R.id.zx).performClick();
		final Intent[] next = new Intent[1];
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Once found, the intent is kept, because getNextStartedActivity removes it from
				// the queue and a later poll would return null.
				next[0] = next[0] != null ? next[0] : shadowOf(hub).getNextStartedActivity();
				return next[0] != null;
			}
		});
		assertEquals(ChatActivity.class.getName(), next[0].getComponent().getClassName());
		ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, next[0]).setup();
		opened.add(chat);
		// settle runs after setup so the chat's background loading has finished before the test
		// reads the screen.
		StartApp.settle();
		return chat;
	}

	private static void send(ChatActivity chat, String text) {
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
	}

	private static String rowText(ListView list, int position) {
		// Positions are child indexes of the laid-out rows, not adapter positions.
		return ((TextView) list.getChildAt(position).findViewById(R.id.tv_chatcontent)).getText().toString();
	}

	/** The state the shown row has: its progress (sending), its fail icon (failed), or neither (sent). */
	private static String rowStatus(ListView list, int position) {
		View row = list.getChildAt(position);
		// A row that is not yet laid out gives a status no wait condition accepts, so await keeps
		// polling instead of failing.
		if (row == null) {
			return "not shown";
		}
		if (row.findViewById(R.id.pb_sending).getVisibility() == View.VISIBLE) {
			return "sending";
		}
		return row.findViewById(R.id.tv_sendFail).getVisibility() == View.VISIBLE ? "failed" : "sent";
	}
}
