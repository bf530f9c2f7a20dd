/*
 * Lets the user pick two photos, a vehicle licence (side 0) and a driving licence (side 1), show
 * them, and upload both in one task. Each photo comes either from WzTakeCertActivity under request
 * code 11 or from the system picker under request code 12, and both results land in
 * onActivityResult. The extras read at start decide which areas accept taps, and an order fetch
 * task is started with the order number. photoSide, written in onClick, is the only thing that
 * tells a gallery result which slot to fill. certifPhotoPath and driverPhotoPath, filled from
 * results, are what the confirm button uploads.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.api.WzImageApi;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.task.UploadImagesTask;
import com.dorlera.caronline.util.FileUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传驾驶证和行驶证主类
 */
public class WzImageUploadActivity extends BaseActivity implements
		View.OnClickListener {
	
	/**
	 * The confirm button uploads both photos, and it is hidden when the screen is opened for
	 * viewing only.
	 */
	private Button confirmButton;
	private RelativeLayout certifLayout, driverLicenseLayout;
	ImageView certifPhoto, driverLicensePhoto;
	com.dorlera.caronline.base.BaseAsyncTask<Map<String, String>, Integer, Boolean> checkTask;
	private com.dorlera.caronline.base.BaseAsyncTask<Map<String, String>, Integer, Map<String, String>> orderTask;
	private TextView certifText, driverLicenseText;
	
	private String certifPhotoPath;
	private String driverPhotoPath;
	private Dialog selectDialog;
	/**
	 * Slot of the photo being picked: 0 means vehicle licence, 1 means driving licence. Set before
	 * the picker opens and read when its result returns.
	 */
	private int photoSide;
	
	/**
	 * Receives the result of the upload started from the confirm button.
	 */
	private com.dorlera.caronline.base.BaseAsyncTask.ResultListener uploadCallback = new DriverInfoCallback(
			this);
	private UploadImagesTask uploadTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wz_upload_img);
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}

	/**
	 * Reads the launch extras and binds the views. It enables taps only on the slots that may be
	 * changed, then starts the order fetch. Each view bound here must exist in wz_upload_img.
	 */
	private void initIntentFilter() {
		initNavBar(320);
		api = new com.dorlera.caronline.api.WzImageApi();
		((TextView) findViewById(R.id.nav_bar_txt)).setText("上传行驶证和驾驶证");
		handle = intent.getStringExtra("handle");
		orderNum = intent.getStringExtra("orderNum");
		Log.d("driverInfo", "orderNum=" + orderNum);
		licenseNum = intent.getStringExtra("licenseNum");
		Log.d("driverInfo", "licenseNum=" + licenseNum);
		desc = intent.getStringExtra("desc");
		failType = intent.getIntExtra("failType", 0);
		certifText = (TextView) findViewById(R.id.certif_text);
		driverLicenseText = (TextView) findViewById(R.id.driverlicense_text);
		certifLayout = (RelativeLayout) findViewById(R.id.certif_layout);
		driverLicenseLayout = (RelativeLayout) findViewById(R.id.driverlicense_layout);
		certifPhoto = (ImageView) findViewById(R.id.certif_photo);
		driverLicensePhoto = (ImageView) findViewById(R.id.driverlicense_photo);
		confirmButton = (Button) findViewById(R.id.confirm_upload_btn);
		certifLeftImg = (ImageView) findViewById(R.id.certif_left_img);
		driverLeftImg = (ImageView) findViewById(R.id.driver_left_img);

		certifText
				.setText(Html
						.fromHtml("请确保<font color='#ed6a26'>[号牌号码][住址][车辆识别代码][发动机号码][注册日期]</font>拍摄清晰"));
		driverLicenseText
				.setText(Html
						.fromHtml("请确保<font color='#ed6a26'>[证号][姓名][发证机关]</font>拍摄清晰"));
		// With handle "upload", desc picks the mode. An empty desc enables both slots. "fail" with
		// failType 0 enables both and marks both as failed, failType 1 enables only the vehicle
		// licence, and failType 2 enables only the driving licence. Any other desc wires no
		// listeners at all.
		if (!com.dorlera.caronline.util.AppUtils.isEmpty(handle) && handle.equals("upload")) {
			if (com.dorlera.caronline.util.AppUtils.isEmpty(desc)) {
				Log.d("driverInfo", "desc is null");
				certifLayout.setOnClickListener(this);
				driverLicenseLayout.setOnClickListener(this);
				confirmButton.setOnClickListener(this);
			} else if (desc.equals("fail") && failType == 0) {
				Log.d("driverInfo", "desc is fail and failType=0");
				certifLayout.setOnClickListener(this);
				driverLicenseLayout.setOnClickListener(this);
				confirmButton.setOnClickListener(this);
				certifLeftImg
						.setImageResource(R.drawable.upload_photo_fail_icon);
				driverLeftImg
						.setImageResource(R.drawable.upload_photo_fail_icon);
			} else if (desc.equals("fail") && failType == 1) {
				Log.d("driverInfo", "desc is fail and failType=1");
				certifLayout.setOnClickListener(this);
				confirmButton.setOnClickListener(this);
				certifLeftImg
						.setImageResource(R.drawable.upload_photo_fail_icon);
			} else if (desc.equals("fail") && failType == 2) {
				Log.d("driverInfo", "desc is fail and failType=2");
				driverLicenseLayout.setOnClickListener(this);
				confirmButton.setOnClickListener(this);
				driverLeftImg
						.setImageResource(R.drawable.upload_photo_fail_icon);
			}
		} else {
			// Any handle other than "upload" is view-only: the confirm button and the slot markers
			// are hidden and no slot takes taps.
			confirmButton.setVisibility(View.INVISIBLE);
			certifLeftImg.setVisibility(View.INVISIBLE);
			driverLeftImg.setVisibility(View.INVISIBLE);
		}
		// Runs in every mode, sending the order number under the key "orderNum". Its result goes
		// to orderCallback.
		orderTask = new FetchMapTask(this, orderCallback);
		Map<String, String> cookies = new HashMap<String, String>();
		cookies.put("orderNum",orderNum );
		orderTask.execute(cookies);
	}
	
	/**
	 * 点击上传行驶证或驾驶证图片后弹出的dialog 
	 * @param side 标记点击上传的图片是行驶证还是驾驶证
	 */
	private void showPhotoDialog(int side) {
		// Builds the chooser between the camera and the gallery. The dialog is kept in
		// selectDialog so that openTakeCert and openGallery can dismiss it after launching.
		View photoSelectView = layoutInflater.inflate(
				R.layout.photo_select, null);
		TextView takeCertView = (TextView) photoSelectView
				.findViewById(R.id.take_cert);
		TextView getPhotoView = (TextView) photoSelectView
				.findViewById(R.id.getphoto_phone);

		takeCertView.setOnClickListener(new ImageDeleteClickListener(this, side));
		getPhotoView.setOnClickListener(new ImageRetakeClickListener(this, side));
		selectDialog = new Dialog(context, R.style.myDialogTheme);
		selectDialog.setContentView(photoSelectView);
		selectDialog.show();
	}
	
	/**
	 * 拍照
	 * @param side	标记行驶证或驾驶证
	 */
	final void openTakeCert(int side) {
		// The side goes out as the "type" extra. WzTakeCertActivity uses it to choose the save
		// path and returns it with result code 13.
		Bundle bundle = new Bundle();
		bundle.putInt("type", side);
		startActivityForResultWithAnim(WzTakeCertActivity.class,
				bundle, 11);
		if (selectDialog != null) {
			selectDialog.dismiss();
		}
	}
	
	/**
	 * 选择图片
	 * @param side	标记行驶证或驾驶证
	 */
	final void openGallery(int side) {
		Intent intent = new Intent();
		/* 开启Pictures画面Type设定为image */
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		/* 取得相片后返回本画面 */
		startActivityForResult(intent, 12);
		if (selectDialog != null) {
            selectDialog.dismiss();
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/*弹出选择图片方式的对话框*/
		case R.id.certif_layout:
			// Stored before the dialog opens because the gallery result carries no side of its
			// own.
			photoSide = 0;
			showPhotoDialog(0);
			break;

		case R.id.driverlicense_layout:
			photoSide = 1;
			showPhotoDialog(1);
			break;
		case R.id.confirm_upload_btn:
			// Both image views must hold a drawable, whether from this session or from elsewhere,
			// before anything is sent.
			if (certifPhoto.getDrawable() == null
					|| driverLicensePhoto.getDrawable() == null) {
				com.dorlera.caronline.util.AppUtils.showToast(context, "请先选择要上传的图片");
				return;
			}
			uploadTask = new UploadImagesTask(uploadCallback, "certif", "UPLOAD_KEY_PLACEHOLDER");
			// Order matters: the vehicle licence path is passed first and the driving licence path
			// second.
			uploadTask.execute(certifPhotoPath, driverPhotoPath);
			
			break;
		default:
			break;
		}
	}

	public void showBitmap(String path, int side) {
		// If the file cannot be decoded, the bitmap is null and the slot keeps its current image.
		// Side 0 fills the vehicle licence view and any other value fills the driving licence
		// view.
		Bitmap bitmap = FileUtil.loadBitmap(path);
		Log.d("driverInfo", "bitmap=" + bitmap);
		Bitmap simpleBitmap = null;
		if (bitmap != null)
			simpleBitmap = bitmap;
		Log.d("driverInfo", "simpleBitmap=" + simpleBitmap);
		if (simpleBitmap != null) {
			if (side == 0) {
				certifPhoto.setImageBitmap(simpleBitmap);
			} else {
				driverLicensePhoto.setImageBitmap(simpleBitmap);
			}
		}
	}
	private String handle;
	String orderNum;
	String licenseNum;
	private String desc;
	private int failType;
	private ImageView certifLeftImg, driverLeftImg;
	
	/**
	 * Callback objects are built when the activity instance is created and receive this activity.
	 */
	com.dorlera.caronline.base.BaseAsyncTask.ResultListener imageCallback = new UploadResultCallback(
			this);
	WzImageApi api;
	private com.dorlera.caronline.base.BaseAsyncTask.ResultListener orderCallback = new CertifImageCallback(
			this);
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		// Camera result: only result code 13, which WzTakeCertActivity sets after a successful
		// save, is handled. The returned "type" picks the file: 0, which is also the default when
		// the result is null, uses the cert image path, and anything else uses the drive image
		// path.
		if (requestCode == 11) {
			int type = 0;
			if(result != null)
				type = result.getIntExtra("type", 0);
			switch (resultCode) {
			case 13:
				String filePath = MyApplication.getCertImagePath();
				if (type != 0)
					filePath = MyApplication.getDriveImagePath();
				if (type == 0)
					certifPhotoPath = filePath;
				else
					driverPhotoPath = filePath;
				Log.d("driverInfo", "filePath=" + filePath);
				showBitmap(filePath, type);
				break;
			}
		} else if (requestCode == 12) {
			// Gallery result: a null result, a missing cursor row or a decoding failure throws and
			// ends in the catch, so the slot is left unchanged.
			try {
				// 得到图片的全路径
				Uri uri = result.getData();
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(
						getContentResolver(), uri);
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(uri, proj, null, null, null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(column_index);
				// The image is scaled using 640 and 480 as targets, then saved to the slot's temp
				// file. That file path, not the gallery path, is what gets uploaded.
				Bitmap simpleBitmap = FileUtil.scaleBitmap(bitmap, 640f, 480f);
				if (photoSide == 0) {
					FileUtil.saveBitmap(simpleBitmap,
							MyApplication.getCTempPath(), false);
					certifPhotoPath = MyApplication.getCTempPath();
					Log.d("driverInfo", "width=" + simpleBitmap.getWidth());
					Log.d("driverInfo", "height=" + simpleBitmap.getHeight());
					certifPhoto.setImageBitmap(simpleBitmap);
				} else {
					FileUtil.saveBitmap(simpleBitmap,
							MyApplication.getDTempPath(), false);
					driverPhotoPath = MyApplication.getDTempPath();
					driverLicensePhoto.setImageBitmap(simpleBitmap);
				}
			} catch (Exception e) {
				Log.w("driverInfo", "gallery image not applied", e);
			}
		}
		// Called after both branches, so BaseActivity still sees every result.
		super.onActivityResult(requestCode, resultCode, result);
	}
	
	
	
}
