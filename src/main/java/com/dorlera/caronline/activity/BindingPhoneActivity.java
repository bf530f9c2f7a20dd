/*
 * Binds a phone number to the account whose Weixin head image and id come from MyApplication. The
 * code button validates the number and runs CodeTask to request a code. The next button, or the
 * keyboard's Go action, validates both number and code and runs QueryOrderTask with them. Results
 * go to SmsCodeRequestCallback and RegisterVerifyCallback, which receive this activity. onDestroy
 * cancels the countdown timer, both tasks and the SMS content observer.
 */
package com.dorlera.caronline.activity;

import android.app.ProgressDialog;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.api.VerifyCodeService;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.CodeTask;
import com.dorlera.caronline.task.QueryOrderTask;
import com.dorlera.caronline.util.AppUtils;

public class BindingPhoneActivity extends BaseActivity implements
		View.OnClickListener, TextView.OnEditorActionListener {
	Handler handler = null;
	CountDownTimer countDownTimer;
	Button codeButton;
	Button nextButton;
	private EditText phoneEdit;

	private long pendingToken = 0;

	EditText codeEdit;
	private CodeTask getCodeTask;
	private VerifyCodeService phoneModel;
	private QueryOrderTask bindTask;

	private TextView titleView;
	TextView firstStepCircle;
	TextView nextStepCircle;
	private ImageView headPhoto;
	private TextView nicknameView;
	ProgressDialog progressDialog;

	// 验证码返回成功回调监听
	private BaseAsyncTask.ResultListener getCodeCallback = new SmsCodeRequestCallback(this);
	// 提交绑定手机返回监听
	private BaseAsyncTask.ResultListener bindCallback = new RegisterVerifyCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.bind_phone_layout);
		super.onCreate(savedInstanceState);

		initViews();
	}

	private void initViews() {
		// The image loader is sized to 76 dp converted to pixels before the head image is
		// displayed with it.
		initImageLoader(AppUtils.dpToPx(76f));
		codeButton = (Button) findViewById(R.id.guide_telephone_getcode);
		nextButton = (Button) findViewById(R.id.guide_next_step);
		phoneEdit = (EditText) findViewById(R.id.guide_telephone_phone_et);
		codeEdit = (EditText) findViewById(R.id.guide_telephone_code_et);
		firstStepCircle = (TextView) findViewById(R.id.guide_first_step_circle);
		firstStepCircle.setSelected(true);
		nextStepCircle = (TextView) findViewById(R.id.guide_next_step_circle);
		headPhoto = (ImageView) findViewById(R.id.wx_head_pic);
		nicknameView = (TextView) findViewById(R.id.wx_head_name);
		imageLoader.displayImage(MyApplication.getWeixinHeadImage(), headPhoto);
		nicknameView.setText(MyApplication.getWeixinId());

		titleView = (TextView) findViewById(R.id.nav_bar_txt);
		titleView.setText("绑定手机号");
		nextButton.setOnClickListener(this);
		codeButton.setOnClickListener(this);

		codeEdit.setOnEditorActionListener(this);

		phoneEdit.setOnFocusChangeListener(new BindingPhoneFocusListener(this));

		codeEdit.setOnFocusChangeListener(new BindingPhoneOtherFocusListener(
				this));

		phoneModel = new VerifyCodeService();

	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Only IME_ACTION_GO is consumed; returning false for any other action leaves it to the
		// default handling.
		switch (actionId) {
		case EditorInfo.IME_ACTION_GO:
			handled = true;
			submitBinding();
			break;
		}
		return handled;
	}

	private void submitBinding() {
		String phoneNum = phoneEdit.getText().toString();
		String validCode = codeEdit.getText().toString();

		// Checks run in order and stop at the first failure: empty phone, malformed phone, then
		// empty code, each with its own toast. A new bind task starts only when all three pass.
		if (AppUtils.isEmpty(phoneNum)) {
			AppUtils.showToast(activity, getString(R.string.telephone_null));
		} else if (!AppUtils.isPhoneNumber(phoneNum)) {
			AppUtils.showToast(activity, getString(R.string.telephone_incorrect));
		} else if (AppUtils.isEmpty(validCode)) {
			AppUtils.showToast(activity, getString(R.string.code_null));
		} else {
			bindTask = new QueryOrderTask(bindCallback, phoneModel);
			bindTask.execute(phoneNum, validCode);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_telephone_getcode:
			String phoneNum = phoneEdit.getText().toString();
			if (AppUtils.isEmpty(phoneNum)) {
				AppUtils.showToast(activity, getString(R.string.telephone_null));
			} else if (!AppUtils.isPhoneNumber(phoneNum)) {
				AppUtils.showToast(activity, getString(R.string.telephone_incorrect));
			} else {
				// Each valid tap builds a new CodeTask, and getCodeTask keeps only the latest one,
				// which is the one onDestroy cancels.
				getCodeTask = new CodeTask(getCodeCallback, phoneModel);
				getCodeTask.execute(phoneNum);
			}
			break;

		case R.id.guide_next_step:
			submitBinding();
			break;
		}

	}

	/**
	 * Returns true only when the given token equals pendingToken, which starts at 0.
	 */
	private boolean isCurrentRequest(long requestToken) {
		return pendingToken == requestToken;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// Unlike the timer and the observer, the tasks are passed without a null check, so
		// cancelTask receives null when no request was ever made.
		AppUtils.cancelTask(getCodeTask);
		AppUtils.cancelTask(bindTask);
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
	}

	private static final String SMS_URI = "content://sms";
	/**
	 * SMS_PROJECTION names the id, address, body and date columns of the content at SMS_URI.
	 */
	static final String[] SMS_PROJECTION = new String[] { "_id", "address",
			"body", "date" };
	ContentObserver smsObserver;
}
