/*
 * Lets the user start certificate photo capture and reacts to what the launched screens return. A
 * click on the take-photo view opens TakeCertActivity with request code 7, and an image Uri
 * returned under request 9 is turned into a file path and handed to CertProcessActivity under
 * request 10. Certain results from requests 7 and 10 end the screen through finishWithBroadcast,
 * which first sends "action.registration" to any registered receivers.
 */
package com.dorlera.caronline.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.FileUtil;
import com.dorlera.caronline.view.RegistrationDialog;

/**
 * 拍照上传
 */
public class IllegalTakeCertActivity extends BaseActivity implements OnClickListener{
	private ImageView takePhotoBackButton;
	private TextView takePhotoButton,tipText,warnText;
	private boolean photoTaken;
	private final CharSequence[] photoLabels = { "拍照" };
	private RegistrationDialog photoHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//调用父类OnCreate
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registration);
		initIntentFilter();
	}
	
	private void initIntentFilter() {
		takePhotoBackButton = (ImageView) findViewById(R.id.registration_jump_out);
		takePhotoButton = (TextView) findViewById(R.id.registration_takephoto);
		tipText = (TextView) findViewById(R.id.registration_tip);
		warnText = (TextView) findViewById(R.id.registration_warn);
		// Only warnText is null-checked; the other three views must exist in R.layout.registration
		// or the calls below throw.
		if(warnText!=null){
			warnText.setVisibility(View.GONE);
		}
		
		takePhotoBackButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
		
		tipText.setText("请上传代办所需行驶证的正本和副本");
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registration_takephoto:
			startActivityForResultWithAnim(TakeCertActivity.class, null, 7);
			break;
		case R.id.registration_jump_out:
			finishWithAnim();
			break;
		default:
			break;
		}

	}
	/**
	 * The "action.registration" broadcast goes out before finishing so listeners learn of the
	 * close; the push-left animation then replaces the default exit transition.
	 */
	private void finishWithBroadcast() {
		Intent intentCloseALl = new Intent();
		intentCloseALl.setAction("action.registration");
		sendBroadcast(intentCloseALl);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 8 from the TakeCertActivity request 7 ends this screen; any other result from 7
		// leaves it open.
		if (requestCode==7&&resultCode==8) {
			finishWithBroadcast();
		}else if (requestCode == 9) {
			if (data != null) {
				final Uri uri = data.getData();
				// The path is resolved from the returned Uri; a null or empty path skips the
				// processing step silently.
				String filePath = FileUtil.getPathFromUri(activity, uri);
				if (AppUtils.isNotEmpty(filePath)) {
					Bundle bundle = new Bundle();
					bundle.putString("filepath", filePath);
					startActivityForResultWithAnim(CertProcessActivity.class, bundle, 10);
				}
			}
		}else if (requestCode == 10) {
			// Codes 3 to 5 only show a toast and keep the screen open; 6 closes it via
			// finishWithBroadcast, and its fall into default has no further effect.
			switch (resultCode) {
			case 3:
				AppUtils.showToast(context, getString(R.string.image_sd_not_available));
				break;
			case 4:
				AppUtils.showToast(context, getString(R.string.image_error));
				break;
			case 5:
				AppUtils.showToast(context, getString(R.string.image_error));
				break;
			case 6:
				finishWithBroadcast();
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// photoHelper is dismissed only if some code has assigned it.
		if (photoHelper != null) {
			photoHelper.dismiss();
		}
		super.onDestroy();
	}

}
