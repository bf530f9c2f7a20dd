package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.ConfirmDialog2;
import com.dorlera.caronline.util.DialogUtils;
import com.dorlera.caronline.util.PayMethodPopup;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Shows a back-end web page and offers it the JSTOJava bridge. Extras: url, title, ApptoWeb (back
 * never walks the page history), type (bottom button: 1 consult, 2 none, else share), showquestion,
 * drivetravel (share icon), wzOrder (back closes the page) and the show_webview_finishbutton key.
 */
public class WebViewActivity extends BaseActivity {

	/** "ApptoWeb" when the page was opened from an in-app message, else empty. */
	public static String appToWebFlag = "";

	private static final Pattern HOST = Pattern.compile("^https?://[^/?#]+", Pattern.CASE_INSENSITIVE);

	WebView webView;
	/** Page loads show the progress dialog; a back step turns it off for one load. */
	boolean showLoading = true;
	boolean finishOnBack;
	/** Raw page title per address, so a back step restores the title. */
	Map<String, String> titleMap = new HashMap<String, String>();
	String currentUrl;
	Handler buttonHandler;
	JSTOJava jsBridge;
	PayMethodPopup payMethodPopup;
	private String buttonType;
	private boolean showQuestion;
	private boolean driveTravel;
	private boolean showFinishButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.webview);
		super.onCreate(savedInstanceState);
		appToWebFlag = intent.getStringExtra("ApptoWeb") == null ? "" : intent.getStringExtra("ApptoWeb");
		Object type = intent.getExtras() == null ? null : intent.getExtras().get("type");
		buttonType = type == null ? null : String.valueOf(type);
		showQuestion = intent.getBooleanExtra("showquestion", false);
		driveTravel = intent.getBooleanExtra("drivetravel", false);
		finishOnBack = intent.getBooleanExtra("wzOrder", false);
		showFinishButton = intent.getBooleanExtra(getString(R.string.show_webview_finishbutton), true);
		buttonHandler = new Handler(new ButtonStateHandler(this));
		jsBridge = new JSTOJava(this);

		TextView titleText = (TextView) findViewById(R.id.nav_bar_txt);
		if (intent.getStringExtra("title") != null) {
			titleText.setText(intent.getStringExtra("title"));
		}
		findViewById(R.id.layout_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.share_btn).setOnClickListener(new ShareIconClickListener(this));
		findViewById(R.id.share).setOnClickListener(new ShareButtonClickListener(this));
		findViewById(R.id.zx).setOnClickListener(new ConsultButtonClickListener(this));
		findViewById(R.id.questions_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityWithAnim(QuestionsActivity.class, null);
			}
		});
		findViewById(R.id.returnhome_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityWithAnim(MyMainActivity.class, null);
				finish();
			}
		});
		setupActionButtons();

		webView = (WebView) findViewById(R.id.webView);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.addJavascriptInterface(jsBridge, "JSTOJava");
		webView.setWebChromeClient(new TitleChromeClient(this));
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (HOST.matcher(url).find()) {
					loadPage(url);
					return true;
				}
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				currentUrl = url;
				if (showLoading) {
					showProgressDialog();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				dismissProgressDialog();
				showLoading = true;
				currentUrl = url;
				String title = titleMap.get(url);
				if (title != null && title.length() < 15) {
					((TextView) findViewById(R.id.nav_bar_txt)).setText(title);
				}
			}
		});
		loadPage(intent.getStringExtra("url"));
	}

	/** The one place a page address is handed to the WebView: its scheme://host[:port] becomes the server.url setting. */
	void loadPage(String url) {
		if (AppUtils.isEmpty(url)) {
			return;
		}
		url = AppUtils.serverUrl(url);
		currentUrl = url;
		webView.loadUrl(url);
	}

	/**
	 * Resets the title-bar buttons for a new page: questions, return-home, the share icon for trip
	 * pages, else the share/consult pair. A type from the intent then sets the single bottom button.
	 */
	public void setupActionButtons() {
		findViewById(R.id.other_btn).setVisibility(View.GONE);
		findViewById(R.id.questions_btn).setVisibility(showQuestion ? View.VISIBLE : View.GONE);
		findViewById(R.id.returnhome_btn).setVisibility(showFinishButton ? View.VISIBLE : View.GONE);
		findViewById(R.id.share_btn).setVisibility(driveTravel ? View.VISIBLE : View.GONE);
		findViewById(R.id.double_btn_layout).setVisibility(driveTravel ? View.GONE : View.VISIBLE);
		if (buttonType != null) {
			buttonHandler.obtainMessage(0, buttonType).sendToTarget();
		}
	}

	/** True when a push or notification opened this page: the main screen opens instead of a plain close. */
	public boolean returnToMainIfFromPush() {
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
			return false;
		}
		startActivityWithAnim(MyMainActivity.class, null);
		finish();
		return true;
	}

	/** A payment the page started went through: the page hears of it and a dialog offers the order list. */
	public void onPayResult(int position) {
		webView.loadUrl("javascript:onPayResult(" + position + ")");
		jsBridge.showPaidDialog();
	}

	/** The page's address shared with its title. */
	@Override
	public void showShareDialog() {
		String title = titleMap.get(currentUrl);
		if (AppUtils.isEmpty(title)) {
			title = ((TextView) findViewById(R.id.nav_bar_txt)).getText().toString();
		}
		share(title, currentUrl, null, title, currentUrl);
	}

	@Override
	public void onBackPressed() {
		new BackClickListener(this).onClick(webView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (payMethodPopup != null) {
			payMethodPopup.handlePayResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (payMethodPopup != null) {
			payMethodPopup.unregisterPayReceiver();
		}
		webView.destroy();
	}

	/** Methods the pages call as window.JSTOJava.*; they run on a bridge thread and hand over to the UI thread. */
	public class JSTOJava {

		WebViewActivity activity;

		JSTOJava(WebViewActivity activity) {
			this.activity = activity;
		}

		/** Bottom button: "1" consult, "2" none, anything else share. */
		@JavascriptInterface
		public void setButtonType(String type) {
			activity.buttonHandler.obtainMessage(0, type).sendToTarget();
		}

		@JavascriptInterface
		public void consult() {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.checkLoginThenChat();
				}
			});
		}

		@JavascriptInterface
		public void share() {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.showShareDialog();
				}
			});
		}

		/** Opens the insurance information screen. */
		@JavascriptInterface
		public void openInsuranceInfo() {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new MainInfoClickListener(activity).onClick(activity.webView);
				}
			});
		}

		/** Opens the recently-queried-car page, or the phone login when nobody is logged in. */
		@JavascriptInterface
		public void openRecentCar() {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new RecentCarClickListener(activity).onClick(activity.webView);
				}
			});
		}

		@JavascriptInterface
		public void login() {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.startActivityWithAnim(TelephoneGuideActivity.class, null);
				}
			});
		}

		/** After a payment on the page: paid leads to the finished orders, unpaid to the unpaid ones. */
		@JavascriptInterface
		public void showOrderDialog(final boolean paid) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					final DialogUtils.DialogConfirmListener listener = paid ? new PaidOrderDialogListener(activity)
							: new UnpaidOrderDialogListener(activity);
					new ConfirmDialog2(activity, paid ? "订单已支付，是否查看订单？" : "订单尚未支付，是否查看未支付订单？",
							new ConfirmDialog2.ConfirmDialogCallback() {
								@Override
								public void onConfirm(Dialog dialog) {
									listener.onConfirm(dialog);
								}

								@Override
								public void onCancel(Dialog dialog) {
									dialog.cancel();
								}
							}).show();
				}
			});
		}

		/** Opens the payment sheet for an order; payUrl is the back end's pay-data address, position comes back in onPayResult. */
		@JavascriptInterface
		public void pay(final String orderNum, final String payUrl, final int position) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (activity.payMethodPopup != null) {
						activity.payMethodPopup.unregisterPayReceiver();
					}
					activity.payMethodPopup = new PayMethodPopup(activity.layoutInflater, activity,
							new JsCallbackListener(JSTOJava.this, position));
					activity.payMethodPopup.setOrderNum(orderNum);
					activity.payMethodPopup.setPayUrl(payUrl);
					PopupWindow pop = activity.payMethodPopup.getPopupWindow();
					pop.setFocusable(true);
					pop.setAnimationStyle(R.style.PopupAnimation);
					pop.setBackgroundDrawable(new ColorDrawable(0x99000000));
					pop.showAtLocation(activity.webView, Gravity.BOTTOM, 0, 0);
				}
			});
		}

		/** The Alipay web checkout ends here; status "9000" reports the order paid to the payment sheet. */
		@JavascriptInterface
		public void alipayFinished(final String status) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if ("9000".equals(status)) {
						Intent paid = new Intent("action.wapalipay");
						paid.setPackage(activity.getPackageName());
						activity.sendBroadcast(paid);
					}
					activity.finish();
				}
			});
		}

		void showPaidDialog() {
			Dialog dialog = new Dialog(activity, R.style.scheduleDialog);
			dialog.setContentView(R.layout.schedule_twodialog);
			((TextView) dialog.findViewById(R.id.sdialog_two_content)).setText("支付成功，可在我的订单中查看");
			((Button) dialog.findViewById(R.id.sdialog_two_ok)).setOnClickListener(new JsDialogClickListener(this, dialog));
			dialog.show();
		}
	}
}
