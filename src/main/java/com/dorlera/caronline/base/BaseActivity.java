package com.dorlera.caronline.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.wukong.auth.AuthParam;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.activity.TelephoneGuideActivity;
import com.dorlera.caronline.imageutil.ImageCache;
import com.dorlera.caronline.imageutil.ImageLoader;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.LogUtil;
import com.dorlera.caronline.util.WxPayHelper;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Base of every screen. onCreate inflates nothing: most screens set their layout before calling
 * super.onCreate. The public fields are read by the helper classes of the activity package.
 */
public class BaseActivity extends FragmentActivity {

	public Intent intent;
	public Activity activity;
	public Context context;
	public MyApplication app;
	public LayoutInflater layoutInflater;
	public ImageLoader imageLoader;
	/** Older name of imageLoader, kept by the driver screens. */
	public ImageLoader imageFetcher;
	/** True while the screen is resumed; some clicks are ignored otherwise. */
	public boolean mFinish;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		activity = this;
		context = this;
		app = (MyApplication) getApplication();
		layoutInflater = LayoutInflater.from(this);
		app.addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mFinish = true;
		if (imageLoader != null) {
			imageLoader.setExitTasksEarly(false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mFinish = false;
		if (imageLoader != null) {
			imageLoader.setPauseWork(false);
			imageLoader.setExitTasksEarly(true);
			imageLoader.flushCache();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.removeActivity(this);
		dismissProgressDialog();
		if (imageLoader != null) {
			imageLoader.closeCache();
		}
	}

	public void initImageLoader(int imageSize) {
		ImageCache.CacheConfig cacheParams = new ImageCache.CacheConfig(this, "thumbs");
		cacheParams.setMemCacheSizePercent(0.25f);
		imageLoader = new ImageLoader(this, imageSize);
		imageLoader.addImageCache(cacheParams);
	}

	public void initImageFetcher(int imageSize) {
		initImageLoader(imageSize);
		imageFetcher = imageLoader;
	}

	/** Limits the width of the title in the navigation bar, in dp. */
	public void initNavBar(int maxWidthDp) {
		TextView title = (TextView) findViewById(R.id.nav_bar_txt);
		if (title != null) {
			title.setMaxWidth(AppUtils.dip2px(maxWidthDp));
		}
	}

	public void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = AppUtils.createProgressDialog(this);
		}
		if (!isFinishing() && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showError(String message) {
		AppUtils.showToast(this, message);
	}

	public void startActivityWithAnim(Class<?> cls, Bundle extras) {
		startActivityWithAnim(cls, extras, false);
	}

	public void startActivityWithAnim(Class<?> cls, Bundle extras, boolean finishThis) {
		Intent next = new Intent(this, cls);
		if (extras != null) {
			next.putExtras(extras);
		}
		startActivity(next);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		if (finishThis) {
			finish();
		}
	}

	public void startActivityForResultWithAnim(Class<?> cls, Bundle extras, int requestCode) {
		Intent next = new Intent(this, cls);
		if (extras != null) {
			next.putExtras(extras);
		}
		startActivityForResult(next, requestCode);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void startActivityForResultWithAnim(Class<?> cls, int requestCode, Bundle extras) {
		startActivityForResultWithAnim(cls, extras, requestCode);
	}

	public static void openActivity(Context context, Class<?> cls, Bundle extras) {
		Intent next = new Intent(context, cls);
		if (extras != null) {
			next.putExtras(extras);
		}
		if (!(context instanceof Activity)) {
			next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(next);
	}

	public void finishWithAnim() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public void onUmengEvent(String eventId) {
		LogUtil.log("UmengEvent", eventId);
	}

	/** Asks WeChat for a login; its answer comes back to wxapi.WXEntryActivity. */
	public void sendWechatAuth() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "caronline_login";
		WxPayHelper.getApi().sendReq(req);
	}

	/**
	 * True when this screen was opened by a push whose payload names another screen: that screen
	 * is opened instead and this one finishes, so the caller skips its own setup.
	 */
	public boolean handleUriData() {
		Bundle extras = intent == null ? null : intent.getExtras();
		if (extras != null && extras.getString(JPushInterface.EXTRA_EXTRA) != null
				&& handlePushExtras(this, extras, false)) {
			finish();
			return true;
		}
		return false;
	}

	public boolean handleBundleNotification(Bundle bundle) {
		return handlePushBundle(this, bundle);
	}

	/** Routes an opened push while the app runs. */
	public static boolean handlePushBundle(Context context, Bundle bundle) {
		return handlePushExtras(context, bundle, !(context instanceof Activity));
	}

	public static boolean handlePushExtras(Context context, Bundle bundle, boolean newTask) {
		String json = bundle == null ? null : bundle.getString(JPushInterface.EXTRA_EXTRA);
		return json != null && openPushTarget(context, json, newTask);
	}

	public static void handlePushJson(Activity activity, String json, boolean newTask) {
		openPushTarget(activity, json, newTask);
	}

	/**
	 * A push or ad payload opens the web page in "url", or else the screen whose class name is in
	 * "pushCode", with every key of the payload as an extra (whole numbers as int, the rest as text).
	 * Returns false when it names neither, or names the screen already showing.
	 */
	private static boolean openPushTarget(Context context, String json, boolean newTask) {
		try {
			JSONObject payload = new JSONObject(json);
			String url = AppUtils.getString(payload, "url");
			String pushCode = AppUtils.getString(payload, "pushCode");
			String screen = AppUtils.isNotEmpty(url) ? "WebViewActivity" : pushCode;
			if (AppUtils.isEmpty(screen)) {
				return false;
			}
			Class<?> target = Class.forName("com.dorlera.caronline.activity." + screen);
			if (!BaseActivity.class.isAssignableFrom(target) || target == context.getClass()) {
				return false;
			}
			Intent next = new Intent(context, target);
			for (Iterator<String> keys = payload.keys(); keys.hasNext();) {
				String key = keys.next();
				if (payload.get(key) instanceof Integer) {
					next.putExtra(key, payload.getInt(key));
				} else {
					next.putExtra(key, AppUtils.getString(payload, key));
				}
			}
			next.putExtra("url", url);
			next.putExtra("title", AppUtils.getString(payload, "title"));
			if (newTask) {
				next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(next);
			return true;
		} catch (Exception e) {
			LogUtil.log("push", "unhandled payload " + json + ": " + e);
			return false;
		}
	}

	public void showShareDialog() {
		share(getString(R.string.app_name), null, null, getString(R.string.share_msg), null);
	}

	/** Share sheet: the text goes to WeChat friends or the WeChat timeline (text only; the icon is not sent). */
	public void share(String name, String link, String iconUrl, String content, String contentUrl) {
		String address = contentUrl != null ? contentUrl : link;
		final String text = name + ": " + content + (address != null ? " " + address : "");
		final Dialog dialog = new Dialog(this, R.style.myDialogTheme);
		dialog.setContentView(R.layout.umeng_bak_platform_selector_dialog);
		dialog.setCanceledOnTouchOutside(true);
		((TextView) dialog.findViewById(R.id.umeng_socialize_title)).setText(R.string.umeng_socialize_share);
		((TextView) dialog.findViewById(R.id.umeng_socialize_share_info)).setText(text);
		LinearLayout platforms = (LinearLayout) dialog.findViewById(R.id.umeng_socialize_platforms_lv);
		int[] icons = { R.drawable.umeng_socialize_wechat, R.drawable.umeng_socialize_wxcircle };
		int[] names = { R.string.umeng_socialize_text_weixin_key, R.string.umeng_socialize_text_weixin_circle_key };
		for (int i = 0; i < icons.length; i++) {
			final boolean timeline = i == 1;
			View item = layoutInflater.inflate(R.layout.umeng_socialize_shareboard_item, platforms, false);
			((ImageView) item.findViewById(R.id.umeng_socialize_shareboard_image)).setImageResource(icons[i]);
			((TextView) item.findViewById(R.id.umeng_socialize_shareboard_pltform_name)).setText(names[i]);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					WxPayHelper.shareText(text, timeline);
				}
			});
			platforms.addView(item);
		}
		LinearLayout cancelRow = (LinearLayout) dialog.findViewById(R.id.umeng_socialize_platforms_lv_second);
		View cancel = layoutInflater.inflate(R.layout.umeng_socialize_shareboard_item, cancelRow, false);
		((ImageView) cancel.findViewById(R.id.umeng_socialize_shareboard_image)).setImageResource(R.drawable.umeng_socialize_action_back);
		((TextView) cancel.findViewById(R.id.umeng_socialize_shareboard_pltform_name)).setText(R.string.umeng_socialize_cancel_btn_str);
		cancel.setOnClickListener(new DialogCancelListener(this, dialog));
		cancelRow.addView(cancel);
		dialog.show();
	}

	/** Signs the app's user in to the chat server (registering on first use); no app user, no chat account. */
	public void loginImAccount() {
		if (MyApplication.getUserType() <= 0) {
			return;
		}
		AuthParam param = new AuthParam();
		param.openId = MyApplication.getUserType();
		if (MyApplication.prefs.getBoolean("isaliwukongregist", true)) {
			AuthService.getInstance().register(param, new AuthCallback(this));
		} else {
			AuthService.getInstance().login(param, new AuthCallback(this));
		}
	}

	/** Opens the chat with the online service (from the expert list with its FAQ button), or the login screen first. */
	public void checkLoginThenChat() {
		if (MyApplication.getUserType() <= 0) {
			startActivityWithAnim(TelephoneGuideActivity.class, null);
			return;
		}
		int mode = getClass().getSimpleName().equals("ExpertListActivity") ? 1 : 0;
		IMEngine.getIMService(ConversationService.class).createConversation(new ConversationCallback(this, mode),
				"4S在线客服", "", null, 1, 122L);
	}
}
