/*
 * Splash screen that prepares push messaging and then routes the user onward. For unregistered
 * users (user type 0 or below) it uploads the device id, sets the device id as push alias and
 * initialises JPush with a custom notification layout. It then captures the launch extras and
 * starts SplashRunnable on a new thread. That thread waits 700 ms and lets
 * handleBundleNotification consume a notification bundle; if it doesn't, the thread opens
 * MyMainActivity and finishes.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.model.UserInfo;
import com.dorlera.caronline.receiver.MyReceiver;
import com.dorlera.caronline.task.UploadDeviceIdTask;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.JPushHelper;
import com.dorlera.caronline.util.LogUtil;

/**
 * Loading
 *
 */
public class LoadingActivity extends BaseActivity {

	private Bundle launchExtras = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		System.out.println("qudao="+AppUtils.getChannel());
		// Overwritten below by the intent's extras whenever getIntent() is non-null, so the saved
		// state is kept only when there is no intent.
		launchExtras = savedInstanceState;
		if (MyApplication.getUserType() <= 0) {
			UploadDeviceIdTask uploadTask = new UploadDeviceIdTask(null);
			uploadTask.execute();
			JPushHelper.pushAlias(MyApplication.getPhoneDeviceId());
			CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(this, R.layout.notitfication_layout, R.id.notify_icon, R.id.notify_title, R.id.notify_text);
			builder.statusBarDrawable = R.drawable.icon;
			builder.layoutIconDrawable = R.drawable.icon;
			JPushInterface.init(this);
			JPushInterface.setDefaultPushNotificationBuilder(builder);
		}
		
		if (getIntent() != null) {
			launchExtras = getIntent().getExtras();
			System.out.println("LoadingActivity:"+MyReceiver.bundleToString(getIntent().getExtras()));
		}
		new Thread(new SplashRunnable()).start();
	}

	/**
	 * Delay Runnable
	 *
	 */
	class SplashRunnable implements Runnable {
		@Override
		public void run() {
			try {
				Thread.sleep(700);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				LogUtil.log("LoadingActivity", ""+MyReceiver.bundleToString(launchExtras));
				if (launchExtras != null) {
					LogUtil.log("LoadingActivity", launchExtras.toString());
					// A true result means the bundle was handled; the runnable returns without
					// opening MyMainActivity or calling finish.
					if (handleBundleNotification(launchExtras)) {
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			UserInfo userInfo = MyApplication.getUserInfo();
			// Both branches open MyMainActivity; registered users additionally get their push
			// alias set from their UserInfo.
			if (MyApplication.getUserType() <= 0) {
				startActivityWithAnim(MyMainActivity.class, null);
			} else {
				startActivityWithAnim(MyMainActivity.class, null);	
				JPushHelper.pushUserAlias(userInfo);
			}
			finish();
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		// JPushInterface is told of every resume and pause of this activity.
		JPushInterface.onResume(activity);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(activity);
	}
}
