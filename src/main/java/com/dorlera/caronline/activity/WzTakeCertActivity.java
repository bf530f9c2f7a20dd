/*
 * Camera capture screen for one licence photo. It opens the back camera, or the default camera if
 * none is found, when the preview surface is created. It configures and starts the preview when
 * the surface changes and refocuses on button or preview taps. A taken JPEG is written off the UI
 * thread to a path chosen by the "type" extra. On success the screen finishes with result code 13.
 * The camera field is shared by all these steps and is released when the surface is destroyed,
 * when setup fails, or after the save.
 */
package com.dorlera.caronline.activity;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 拍照主类
 */
public class WzTakeCertActivity extends BaseActivity implements
		Camera.PictureCallback, SurfaceHolder.Callback, View.OnClickListener {
	private SurfaceView previewView;
	private SurfaceHolder surfaceHolder;
	private Button takePicButton;
	private Button cancelButton;
	private TextView infoText;
	private TextView titleText;
	/**
	 * Set to true just before the take button starts autofocus. autoFocusCallback is the callback
	 * that runs once focusing ends.
	 */
	boolean takingPicture = false;
	Camera.AutoFocusCallback autoFocusCallback = new TakePictureAutoFocusCallback(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (com.dorlera.caronline.util.AppUtils.isAboveHoneycomb()) {
		}
		setContentView(R.layout.take_cert);
		initIntentFilter();
	}

	private void initIntentFilter() {
		previewView = (SurfaceView) findViewById(R.id.take_cert_surfaceview);
		takePicButton = (Button) findViewById(R.id.take_cert_takepic);
		cancelButton = (Button) findViewById(R.id.take_cert_cancel);
		infoText = (TextView) findViewById(R.id.take_cert_info);

		takePicButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		infoText.setOnClickListener(this);

		previewView.setFocusable(true);// 设置可获取焦点
		previewView.setFocusableInTouchMode(true);// 设置可触摸
		previewView.setClickable(true);// 设置可点击

		surfaceHolder = previewView.getHolder();
		surfaceHolder.addCallback(this);
		// Push buffers are requested only on versions where isAboveHoneycomb is false.
		if (!com.dorlera.caronline.util.AppUtils.isAboveHoneycomb())
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		previewView.setOnClickListener(new FocusClickListener(this));

	}

	/**
	 * Returns the index of the first back-facing camera, or -1 when there is none, for example on
	 * a device with only a front camera.
	 */
	@TargetApi(9)
	private int findBackCameraId() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0, count = Camera.getNumberOfCameras(); i < count; i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				return i;
			}
		}

		return -1;
	}

	Camera camera;

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			if (Build.VERSION.SDK_INT >= 9) {
				int cameraId = findBackCameraId();
				// A negative id means no back camera, so the default camera is opened instead.
				if (cameraId < 0) {// 获取不到后置摄像头时打开默认摄像头
					camera = Camera.open();
				} else {
					camera = Camera.open(cameraId);
				}
			} else {
				camera = Camera.open();
			}

		} catch (Exception e) {
			// On failure camera stays null. The next surfaceChanged then fails inside its own try
			// and releases.
			AppUtils.showMessage(context, "亲，您尚未打开照相服务！");
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		try {
			Camera.Parameters parameters = camera.getParameters();
			// The flash stays on only if it already reports on; every other mode, including null,
			// is set to off.
			if (!Camera.Parameters.FLASH_MODE_ON.equals(parameters.getFlashMode())) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			} else {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
			}
			// Rotates the preview by 90 degrees for portrait display.
			camera.setDisplayOrientation(90);
			if (parameters.getSupportedFocusModes().contains(
					Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}

			List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
			Log.d("driverInfo", "cwidth:" + sizes.get(0).width);
			Log.d("driverInfo", "cheight:" + sizes.get(0).height);
			// Uses the first size in the list the device reports.
			parameters.setPictureSize(sizes.get(0).width, sizes.get(0).height);

			parameters.setPictureFormat(ImageFormat.JPEG);
			// Parameters are applied before the preview is attached and started; autofocus is
			// requested only once the preview is running.
			camera.setParameters(parameters);
			camera.setPreviewDisplay(surfaceHolder);

			camera.startPreview();
			camera.autoFocus(autoFocusCallback);
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.showMessage(context, "拍照失败，请重试");
			releaseCamera();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		releaseCamera();
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// Saving runs in a background task so the file write stays off the UI thread.
		new SavePhotoTask().execute(data);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.take_cert_takepic:

			// With no open camera, the tap does nothing.
			if (camera != null) {
				try {
					takingPicture = true;
					camera.autoFocus(autoFocusCallback);
				} catch (Exception e) {
					e.printStackTrace();
					AppUtils.showMessage(WzTakeCertActivity.this, "拍照失败，请重试");
				}
			}
			break;
		case R.id.take_cert_cancel:
			finish();
			break;
		case R.id.take_cert_info:
			startActivityWithAnim(TakeCertTipActivity.class, null, false);
			break;
		}
	}

	class SavePhotoTask extends AsyncTask<byte[], String, Boolean> {
		@Override
		protected Boolean doInBackground(byte[]... jpeg) {
			return writePhoto(jpeg);
		}

		/**
		 * Saves to the cert image path when "type" is 0 and to the drive image path otherwise,
		 * replacing any old file. Only the first array is written. Returns false on any exception.
		 */
		protected Boolean writePhoto(byte[]... photo) {
			String path = MyApplication.getCertImagePath();
			int type = intent.getIntExtra("type", 0);
			if (type != 0) {
				path = MyApplication.getDriveImagePath();
			}
			File photoFile = new File(path);
			if (photoFile.exists()) {
				photoFile.delete();
			}
			try {
				FileOutputStream fos = new FileOutputStream(photoFile);
				try {
					fos.write(photo[0]);
				} finally {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onSaveResult(result);
		}

		/**
		 * On success, result code 13 goes back with the launch intent, whose "type" extra tells
		 * the caller which slot to fill. On failure a message is shown and the screen closes
		 * without setting a result. Both paths release the camera.
		 */
		protected void onSaveResult(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				setResult(13, intent);
				finishWithAnim();
				if (camera != null) {
					camera.release();
					camera = null;
				}
			} else {
				com.dorlera.caronline.util.AppUtils.showMessage(context,
						getString(R.string.save_photo_fail));
				if (camera != null) {
					camera.release();
					camera = null;
				}
				finish();
			}
		}
	}

	/**
	 * Does nothing when no camera is held. Setting camera to null makes later calls no-ops.
	 */
	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}
}
