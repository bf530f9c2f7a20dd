/*
 * Drives a phone-number registration screen. The user types a phone number, requests a
 * verification code, then submits the number with the code. Both actions check that the number is
 * non-empty and well-formed before starting an async task. Both tasks share the single
 * VerifyCodeService created in initViews, and their results go to separate callback objects. A
 * broadcast receiver for "wx.action" is registered during setup and released in onDestroy, which
 * also cancels the countdown timer and both tasks.
 */
package com.dorlera.caronline.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.api.VerifyCodeService;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.CodeTask;
import com.dorlera.caronline.task.QueryOrderTask;
import com.dorlera.caronline.util.AppUtils;

public class TelephoneGuideActivity extends BaseActivity implements
		View.OnClickListener, TextView.OnEditorActionListener {

	TextView firstStepCircle;
	TextView nextStepCircle;
	ProgressDialog loadingDialog;
	Button getCodeButton;
	Button nextStepButton;
	EditText phoneInput;
	EditText codeInput;
	private CodeTask sendCodeTask;
	private QueryOrderTask registerTask;
	private VerifyCodeService userSession;
	CountDownTimer countDownTimer;
	Handler uiHandler = null;
	/**
	 * Starts at 0; isCurrentRequest reports a match only when the given id equals this value.
	 */
	private long currentRequestId = 0;
	private RelativeLayout wxLoginLayout;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.guide_telephone);
		super.onCreate(savedInstanceState);
		// setContentView has already run above, so the findViewById lookups inside initViews can
		// find the layout's views.
		initViews();
	}

	/**
	 * Looks up views, marks the first step circle as selected, and wires the click, editor-action
	 * and focus listeners. phoneWatcher, wxReceiver and both callbacks are field initializers, so
	 * they are already built when this runs during onCreate.
	 */
	private void initViews() {

		getCodeButton = (Button) findViewById(R.id.guide_telephone_getcode);
		nextStepButton = (Button) findViewById(R.id.guide_next_step);

		phoneInput = (EditText) findViewById(R.id.guide_telephone_phone_et);
		phoneInput.addTextChangedListener(phoneWatcher);
		codeInput = (EditText) findViewById(R.id.guide_telephone_code_et);
		wxLoginLayout = (RelativeLayout) findViewById(R.id.wxlogin_layout);
		firstStepCircle = (TextView) findViewById(R.id.guide_first_step_circle);
		firstStepCircle.setSelected(true);
		nextStepCircle = (TextView) findViewById(R.id.guide_next_step_circle);

		titleView = (TextView) findViewById(R.id.nav_bar_txt);
		titleView.setText("注册");

		nextStepButton.setOnClickListener(this);

		getCodeButton.setOnClickListener(this);
		codeInput.setOnEditorActionListener(this);
		phoneInput.setOnFocusChangeListener(new TelephoneGuideInputFocusListener(
				this));
		codeInput.setOnFocusChangeListener(new TelephoneGuideCodeFocusListener(this));
		// Created once here and handed to both CodeTask and QueryOrderTask, so the code request
		// and the later registration use the same session object.
		userSession = new VerifyCodeService();
		wxLoginLayout.setOnClickListener(new WechatAuthClickListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction("wx.action");
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(wxReceiver, filter);
	}

	/**
	 * 注册接口
	 */
	private void submitRegistration() {
		// 手机号
		String phone = phoneInput.getText().toString();
		// 验证码
		String code = codeInput.getText().toString();
		// 手机号是否为空
		if (AppUtils.isEmpty(phone)) {
			AppUtils.showMessage(activity, getString(R.string.telephone_null));
			return;
		}
		// 检查手机号是否正确
		if (!AppUtils.isPhoneNumber(phone)) {
			AppUtils.showMessage(activity, getString(R.string.telephone_incorrect));
			return;
		}
		// 验证码是否为空
		if (AppUtils.isEmpty(code)) {
			AppUtils.showMessage(activity, getString(R.string.code_null));
			return;
		}
		// Reached only after all three checks pass. Each failing check shows one message and
		// returns, so an empty phone with an empty code reports only the missing phone.
		registerTask = new QueryOrderTask(registerCallback, userSession);
		// The phone and code are passed positionally, in that order.
		registerTask.execute(phone, code);
	}

	/**
	 * 获取验证码
	 */
	private void getVerifyCode() {
		// 获取到手机号码
		String phone = phoneInput.getText().toString();
		if (AppUtils.isEmpty(phone)) {
			AppUtils.showMessage(activity, getString(R.string.telephone_null));
			return;
		}
		if (!AppUtils.isPhoneNumber(phone)) {
			AppUtils.showMessage(activity, getString(R.string.telephone_incorrect));
			return;
		}
		// Runs the same phone checks as registration but no code check. A new task is created on
		// every tap and replaces the reference that onDestroy cancels.
		sendCodeTask = new CodeTask(codeCallback, userSession);
		sendCodeTask.execute(phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 获取验证码按钮
		case R.id.guide_telephone_getcode:
			getVerifyCode();
			break;
		case R.id.guide_next_step: // 第二步：提交信息按钮
			submitRegistration();
			break;
		}
	}

	private BroadcastReceiver wxReceiver = new TelephoneGuideWxReceiver(this);

	private TextWatcher phoneWatcher = new TelephoneGuidePhoneTextWatcher(this);

	private boolean isCurrentRequest(long id) {
		return currentRequestId == id;
	}

	private BaseAsyncTask.ResultListener codeCallback = new TelephoneGuideSendCodeCallback(this);

	private BaseAsyncTask.ResultListener registerCallback = new TelephoneGuideVerifyCallback(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer field is checked for null before cancelling.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		AppUtils.cancelTask(sendCodeTask);
		AppUtils.cancelTask(registerTask);

		if (smsObserver != null){
			this.getContentResolver().unregisterContentObserver(smsObserver);
		}

		if (wxReceiver != null) {
			unregisterReceiver(wxReceiver);
		}
	}

	private static final String SMS_URI = "content://sms";
	ContentObserver smsObserver;

	static final String[] SMS_PROJECTION = { "_id", "address", "body", "date" };

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean handled = false;
		// Only the GO action submits. Returning false for any other action leaves the event to the
		// default handling.
		if (actionId == EditorInfo.IME_ACTION_GO) {
			handled = true;
			submitRegistration();
		}
		return handled;
	}
}
