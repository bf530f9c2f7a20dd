/*
 * Runs phone-number verification. The user enters a number and requests a code through CodeTask,
 * then submits the number and code through QueryOrderTask. Both tasks use VerifyCodeService and
 * report to CarWashRegistSmsCallback and CarWashValidateCallback respectively. Input is checked
 * locally before any request is sent, and PhoneTextWatcher watches the phone field. The countdown
 * timer, both tasks and any SMS content observer are torn down in onDestroy.
 */
package com.dorlera.caronline.activity;

import android.app.ProgressDialog;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dorlera.caronline.R;
import com.dorlera.caronline.api.VerifyCodeService;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.CodeTask;
import com.dorlera.caronline.task.QueryOrderTask;
import com.dorlera.caronline.util.AppUtils;

public class CarWashRegistActivity extends BaseActivity implements OnClickListener, OnEditorActionListener {
	private final static String SMS_URI = "content://sms";
	Button codeButton, nextButton;
	EditText phoneEdit;
	EditText codeEdit;
	Handler handler = null;
	/**
	 * Timestamp compared by isLatest; it stays 0 until something sets it.
	 */
	private long receivedTime = 0L;
	private TextView titleView;
	private VerifyCodeService registApi;
	private CodeTask codeTask;
	static final String[] SMS_PROJECTION = new String[] {
			"_id",
			"address",
			"body",
			"date" };
	CountDownTimer countDownTimer;
	ProgressDialog progressDialog;
	ContentObserver smsObserver;
	private BaseAsyncTask.ResultListener codeCallback = new CarWashRegistSmsCallback(this);
	private TextWatcher phoneWatcher = new PhoneTextWatcher(this);
	private QueryOrderTask loginTask;
	private BaseAsyncTask.ResultListener loginCallback = new CarWashValidateCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.carwash_telephone);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		codeButton = (Button) findViewById(R.id.guide_telephone_getcode);
		nextButton = (Button) findViewById(R.id.guide_next_step);
		phoneEdit = (EditText) findViewById(R.id.guide_telephone_phone_et);
		phoneEdit.addTextChangedListener(phoneWatcher);
		codeEdit = (EditText) findViewById(R.id.guide_telephone_code_et);
		titleView = (TextView) findViewById(R.id.nav_bar_txt);
		titleView.setText("4S在线");
		nextButton.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		codeEdit.setOnEditorActionListener(this);
		registApi = new VerifyCodeService();
	}

	private void submitLogin() {
		String phone = phoneEdit.getText().toString();
		String code = codeEdit.getText().toString();
		// Holds the string resource for the first failing check. Because the checks run in order,
		// an empty phone reports telephone_null rather than telephone_incorrect, and the code is
		// checked only once the phone passes.
		int retId = 0;
		if (AppUtils.isEmpty(phone)) {
			retId = R.string.telephone_null;
			AppUtils.showToast(activity, getString(retId));
		} else if (!AppUtils.isValidPhone(phone)) {
			retId = R.string.telephone_incorrect;
			AppUtils.showToast(activity, getString(retId));
		} else if (AppUtils.isEmpty(code)) {
			retId = R.string.code_null;
			AppUtils.showToast(activity, getString(retId));
		} else {
			// A new task is built for each submission, and the field is replaced, so onDestroy
			// cancels only the latest one.
			loginTask = new QueryOrderTask(loginCallback, registApi);
			loginTask.execute(new String[] { phone, code });
		}
	}

	@Override
	public void onClick(View v) {
		String phone;
		int retId;
		switch (v.getId()) {
		// Requesting a code validates only the phone; the code field is not read.
		case R.id.guide_telephone_getcode:
			phone = phoneEdit.getText().toString();
			if (AppUtils.isEmpty(phone)) {
				retId = R.string.telephone_null;
				AppUtils.showToast(activity, getString(retId));
			} else if (!AppUtils.isValidPhone(phone)) {
				retId = R.string.telephone_incorrect;
				AppUtils.showToast(activity, getString(retId));
			} else {
				codeTask = new CodeTask(codeCallback, registApi);
				codeTask.execute(new String[] { phone });
			}
			break;
		case R.id.guide_next_step:
			submitLogin();
			break;
		}
	}

	/**
	 * Returns true only on an exact match, so before any time is recorded a readTime of 0 counts
	 * as latest.
	 */
	private boolean isLatest(long readTime) {
		return receivedTime == readTime;
	}

	@Override
	protected void onDestroy() {
		// The observer must be unregistered, or the content resolver keeps delivering changes to a
		// destroyed activity.
		super.onDestroy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		AppUtils.cancelTask(codeTask);
		AppUtils.cancelTask(loginTask);
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean isHandled = false;
		// GO on the code field submits just like the next button. Returning true consumes the
		// action, and any other action returns false so default handling still runs.
		if (actionId == EditorInfo.IME_ACTION_GO) {
			isHandled = true;
			submitLogin();
		}
		return isHandled;
	}

}
