/*
 * Shows an activity detail screen with two buttons whose listeners open other screens, then reacts
 * to their results in onActivityResult. Request 9 returns a picked image, whose file path is
 * handed to CertProcessActivity under request 10. That activity's result codes either show an
 * error toast or end this screen with an "action.registration" broadcast, as result 8 for request
 * 7 also does.
 */
package com.dorlera.caronline.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.FileUtil;

public class CarWashCertifActivity extends BaseActivity {
	private Button certifButton,findFriendButton;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.carwash_certif);
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}

	public void initIntentFilter() {
		titleView = (TextView) findViewById(R.id.nav_bar_txt);
		titleView.setText("活动详情");
		certifButton = (Button) findViewById(R.id.carwash_certif_btn);
		findFriendButton=(Button) findViewById(R.id.findfriend_btn);
		certifButton.setOnClickListener(new CarWashCertifTakeClickListener(this));
		findFriendButton.setOnClickListener(new CarWashCertifWebClickListener(this));
	}

	/**
	 * The broadcast goes out before finish so receivers learn that registration completed. The
	 * transition animation is overridden right after finish, which is where Android applies it.
	 */
	private void finishWithBroadcast() {
		Intent intent = new Intent();
		intent.setAction("action.registration");
		sendBroadcast(intent);
		finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("MyMain", "requestCode=" + requestCode);
		if (requestCode == 7 && resultCode == 8) {
			finishWithBroadcast();
		} else if (requestCode == 9) {
			// an image was picked: hand its path to CertProcessActivity
			if (data != null) {
				Uri imageUri = data.getData();
				// Converts the content Uri into a file path; if the path is empty nothing is
				// started and the user stays on this screen.
				String imagePath = FileUtil.getPathFromUri(activity, imageUri);
				if (AppUtils.isNotEmpty(imagePath)) {
					Bundle bundle = new Bundle();
					bundle.putString("filepath", imagePath);
					startActivityForResultWithAnim(CertProcessActivity.class, bundle, 10);
				}
			}
		} else if (requestCode == 10) {
			// result codes set by CertProcessActivity
			switch (resultCode) {
			// These codes match CertProcessActivity: 3 when the bitmap cannot be decoded, 4 when
			// the image is not landscape, and 5 when copying or saving it fails. Codes 4 and 5
			// show the same message, and any other code, such as a cancel, is ignored.
			case 3:
				AppUtils.showTextToast(context, getString(R.string.image_sd_not_available));
				break;
			case 4:
				AppUtils.showTextToast(context, getString(R.string.image_error));
				break;
			case 5:
				AppUtils.showTextToast(context, getString(R.string.image_error));
				break;
			case 6:
				finishWithBroadcast();
				break;
			}
		}
	}
}
