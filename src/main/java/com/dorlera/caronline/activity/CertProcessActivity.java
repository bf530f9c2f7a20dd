/*
 * Prepares an image for upload and reports back to its caller through result codes. On creation it
 * decodes the file named by the "filepath" extra, or the app's temp image path. It rotates
 * portrait images that do not come from that temp path, rejects any image that is still not
 * landscape, and sizes the cover view to the bitmap. ImageProcessTask copies and re-saves the
 * bitmap, then calls upload, which sends the file as an identity-card or certificate upload
 * depending on "issaveupai". verifyImage and fetchInfo query by imageId, and onDestroy frees the
 * bitmap and stops the tasks and timer.
 */
package com.dorlera.caronline.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.api.UserApi;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.CheckStatusTask;
import com.dorlera.caronline.task.UploadImageTask;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.FileUtil;
import com.dorlera.caronline.view.RegistrationDialog;

public class CertProcessActivity extends BaseActivity {
	private Bitmap bitmap;
	private ImageView imageView;
	RelativeLayout.LayoutParams imageParams;
	ImageView coverView;
	int imageWidth;
	private Button uploadButton, remakeButton;
	private TextView titleView;
	String imageId;
	private String filePath;
	ProgressDialog progressDialog;
	private UploadImageTask uploadTask;
	private CheckStatusTask checkTask;
	RegistrationDialog imageDialog;
	CountDownTimer countDownTimer;
	boolean autoUpload = true;
	private BaseAsyncTask.ResultListener certCallback = new CertUploadCallback(this);
	private BaseAsyncTask.ResultListener uploadCallback = new ImageUploadCallback(this);
	private BaseAsyncTask.ResultListener checkCallback = new FinalUploadCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cert_process);
		initIntentFilter();
	}

	private void initIntentFilter() {
		titleView = (TextView) findViewById(R.id.nav_bar_txt);
		titleView.setText("4S在线");
		imageView = (ImageView) findViewById(R.id.cert_process_image);
		coverView = (ImageView) findViewById(R.id.cert_process_cover);
		uploadButton = (Button) findViewById(R.id.cert_process_upload);
		remakeButton = (Button) findViewById(R.id.cert_process_remake);
		imageDialog = new RegistrationDialog(this, new CertDialogListener(this));
		// The same "issaveupai" extra later selects the upload type in upload.
		if (intent.getBooleanExtra("issaveupai", false))
			imageDialog.setMessage("身份证上传失败，是否重新上传？");
		else
			imageDialog.setMessage(getString(R.string.image_upload_fail));
		imageDialog.setConfirmText(getString(R.string.image_upload_now));
		imageDialog.setCancelText(getString(R.string.image_upload_cancel));
		filePath = intent.getStringExtra("filepath");
		System.out.println("filePath="+filePath);
		if (AppUtils.isEmpty(filePath)) {
			// An empty or missing extra falls back to the temp image path.
			filePath = MyApplication.getTempImagePath();
		}
		bitmap = FileUtil.decodeBitmap(filePath);
		if (bitmap == null) {
			// the image could not be loaded
			setResult(3);
			finish();
		} else {
			// A 3000x4000 gallery image is rotated 270 degrees to 4000x3000 and passes, while a
			// 3000x4000 temp image is not rotated and gets code 4. A square image counts as
			// portrait here, stays square after rotation, and is always rejected.
			if (!filePath.equals(MyApplication.getTempImagePath())) {
				if (bitmap.getWidth() <= bitmap.getHeight()) {
					bitmap = FileUtil.rotateBitmap(bitmap, 270);
				}
			}
			imageView.setImageBitmap(bitmap);
			if (bitmap.getWidth() <= bitmap.getHeight()) {
				// only landscape images are accepted
				setResult(4);
				finish();
			} else {
				// The cover view takes the bitmap's pixel size, and that width is kept in
				// imageWidth.
				imageParams = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
				imageParams.height = bitmap.getHeight();
				imageParams.width = bitmap.getWidth();
				imageWidth = imageParams.width;
				coverView.setLayoutParams(imageParams);
			}
		}

		uploadButton.setOnClickListener(new UploadClickListener(this));
		remakeButton.setOnClickListener(new CertClickListener(this));
	}

	class ImageProcessTask extends AsyncTask<Void, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			String errorMsg = null;
			// The copy runs on the worker thread. On success it replaces the shared bitmap field
			// and overwrites the file at filePath, so the later upload sends the processed image.
			Bitmap image = FileUtil.copyBitmap(bitmap);
			if (image == null) {
				errorMsg = getString(R.string.image_not_available);
			} else {
				bitmap = image;
				FileUtil.saveBitmap(image, filePath, false);
			}
			return errorMsg;
		}

		@Override
		protected void onPostExecute(String result) {
			Log.d("result", "2");
			super.onPostExecute(result);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// A non-empty message means the copy failed, so the caller gets code 5. A null result
			// means success, and the upload continues.
			if (AppUtils.isNotEmpty(result)) {
				setResult(5);
				finish();
				Log.d("result", "3");
			} else {
				Log.d("driverInfo", "width1:" + bitmap.getWidth());
				imageView.setImageBitmap(bitmap);
				upload();
			}
		}
	}

	final void upload() {
		Log.d("result", "4");
		// Both branches upload filePath; only the field name and key given to UploadImageTask
		// differ.
		if(intent.getBooleanExtra("issaveupai", false))
			uploadTask = new UploadImageTask(uploadCallback, filePath,"identitycard","YOUR_IDENTITYCARD_UPLOAD_KEY");
		else
			uploadTask = new UploadImageTask(uploadCallback, filePath,"certif","YOUR_CERTIF_UPLOAD_KEY");
			
		uploadTask.execute();
	}

	final void verifyImage() {
		Log.d("result", "8");
		// imageId is the task's only argument, so it must be set before this runs.
		checkTask = new CheckStatusTask(checkCallback, new UserApi());
		checkTask.execute(new String[] { imageId });
	}

	final void fetchInfo() {
		new CertCheckTask(this, certCallback)
				.execute(new String[] { imageId });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling frees the pixel memory at once instead of waiting for garbage collection, and
		// the isRecycled check skips a bitmap already released.
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
		if (progressDialog != null)
			progressDialog.dismiss();
		if (countDownTimer != null)
			countDownTimer.cancel();
		AppUtils.cancelTask(uploadTask);
		AppUtils.cancelTask(checkTask);
	}
}
