/*
 * Camera screen for photographing a certificate. The SurfaceView's holder callbacks open the back
 * camera when the surface is created, configure it and start the preview when the surface changes,
 * and release it when the surface is destroyed. The take button sets shutterPressed and starts
 * auto-focus, which reports to TakeCertAutoFocusCallback. When a picture arrives in
 * onPictureTaken, SavePhotoTask writes the bytes to the temp image path off the UI thread, then
 * opens CertProcessActivity with request code 2 or shows an error and finishes. onActivityResult
 * maps that activity's result codes to messages, or for code 6 returns result 8 and closes.
 */
package com.dorlera.caronline.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.PixelFormat;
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class TakeCertActivity extends BaseActivity implements  Camera.PictureCallback,  SurfaceHolder.Callback,  View.OnClickListener{
    SurfaceHolder surfaceHolder;
    Camera camera;
    /**
     * Set to true only in onClick, just before auto-focus starts, and nothing in this class resets
     * it.
     */
    boolean shutterPressed = false;
    private SurfaceView previewView;
    private TextView titleText,infoText;
    private Button takeButton,cancelButton;
	
	Camera.AutoFocusCallback focusCallback = new TakeCertAutoFocusCallback(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	if(AppUtils.isNewerApi()){
    	}
        setContentView(R.layout.take_cert);
        initIntentFilter();
    }

	private void initIntentFilter() {
		previewView = (SurfaceView) findViewById(R.id.take_cert_surfaceview);
		takeButton = (Button)findViewById(R.id.take_cert_takepic);
		cancelButton = (Button)findViewById(R.id.take_cert_cancel);
		infoText = (TextView)findViewById(R.id.take_cert_info);
		takeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		infoText.setOnClickListener(this);
		previewView.setFocusable(true);
	    previewView.setFocusableInTouchMode(true);
	    previewView.setClickable(true);
	    surfaceHolder = previewView.getHolder();
	    surfaceHolder.addCallback(this);
	    // The push-buffers surface type is set only when AppUtils.isNewerApi() is false.
	    if(!AppUtils.isNewerApi())surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	    previewView.setOnClickListener(new TakeCertFocusClickListener(this));
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private int findBackCameraId(){
		int cameraId = -1;
		//search for the back facing camera
        //get the number of cameras
        int numberOfCameras = Camera.getNumberOfCameras();
        //for every camera check
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
        }
		return cameraId;
	}
	

    public void surfaceCreated(SurfaceHolder holder) {
        try {
        	if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD){
        		int cameraId = findBackCameraId();
        		// With no back camera found, it falls back to Camera.open() without an id, which
        		// returns null on such a device. surfaceChanged then fails on camera and takes its
        		// catch path.
        		if(cameraId < 0){
        			camera = Camera.open();
        		}else{
        			camera = Camera.open(cameraId);
        		}
        	}else{
        		camera = Camera.open();
        	}
        } catch (Exception e) {
        	AppUtils.showToast(context, "亲，您尚未打开照相服务！");
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    	try {
    		Camera.Parameters param = camera.getParameters();
    		// The flash stays "on" only if it is already "on". Any other mode, null included, is
    		// set to "off".
    		if (!"on".equals(param.getFlashMode())) {
			    param.setFlashMode("off");
			} else {
			    param.setFlashMode("on");
			}
    		// Rotates the preview by 90 degrees for a portrait screen.
    		camera.setDisplayOrientation(90);
    		List<String> mFocusModes = param.getSupportedFocusModes();
	        // Switches to auto focus only when the device lists it among its supported focus
	        // modes.
	        if (mFocusModes.contains("auto")) {
	            param.setFocusMode("auto");
	        }
	        
	        List<Camera.Size> cssizes = param.getSupportedPictureSizes();
		    Log.d("driverInfo", "cwidth:"+cssizes.get(0).width);
		    Log.d("driverInfo", "cheight:"+cssizes.get(0).height);
		    
		    // 设置尺寸
		    Camera.Size sz = cssizes.get(0);
		    param.setPictureSize(sz.width, sz.height);
		    
		    // 设置格式，如果不设置默认是nv21格式的
		    param.setPictureFormat(PixelFormat.JPEG); 
    		
    		camera.setParameters(param); 
    		// The preview needs both the parameters and the display surface in place before it
    		// starts.
    		camera.setPreviewDisplay(surfaceHolder); 
    		
    		camera.startPreview();
    		// A focus pass starts as soon as the preview runs, without the shutter being pressed.
    		camera.autoFocus(focusCallback); 
		} catch (Exception e) {
			// Any failure during setup releases the camera, and the preview stays blank until the
			// surface is created again.
			releaseCamera();
		}
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    	releaseCamera();
    }

    @Override
	public void onPictureTaken(byte[] data, Camera camera) {
    	// The bytes are wrapped in a byte[][] because the task takes varargs. doInBackground casts
    	// them back and saveImage writes data[0].
    	new SavePhotoTask().execute(new byte[][]{data});
	}

    class SavePhotoTask extends AsyncTask {
        @Override
		protected Object doInBackground(Object... info) {
			// Runs on the background thread, and the Boolean it returns reaches onPostExecute on
			// the UI thread.
			return saveImage((byte[][]) info);
		}
		
    	@Override
		protected void onPostExecute(Object result) {
			handleSaveResult((Boolean) result);
		}

		/**
         * @描述： 保存图片
         *  @param data
         */
		protected Boolean saveImage(byte[]... data) {
        	File rawImage = new File(MyApplication.getTempImagePath());
			// Any earlier temp image is deleted before the new bytes are written.
			if(rawImage.exists())rawImage.delete();
            FileOutputStream outimg = null;
            try {
            	 outimg = new FileOutputStream(rawImage);
                 outimg.write(data[0]);
                 outimg.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				// Any failure to create or write the file returns false, and handleSaveResult then
				// shows the save-failure toast and finishes.
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} catch(Exception e){
				e.printStackTrace();
				return false;
			} finally {
				if(outimg != null){
					try {
						outimg.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return true;
		}
		
    	/**
    	 * @描述： 保存图片结果
    	 *  @param success
    	 */
		protected void handleSaveResult(Boolean success) {
			super.onPostExecute(success);
			if(success){
				Bundle bundle = new Bundle();
				// Passes both flags from the launching intent on unchanged, each defaulting to
				// false.
				bundle.putBoolean("upwzcertif", intent.getBooleanExtra("upwzcertif", false));
				bundle.putBoolean("issaveupai", intent.getBooleanExtra("issaveupai", false));
				// Request code 2 is the value onActivityResult checks.
				startActivityForResultWithAnim(CertProcessActivity.class, bundle, 2);
				if(camera!=null){
					// Setting camera to null makes the later releaseCamera call from
					// surfaceDestroyed do nothing.
					camera.release();
					camera = null;
				}
			}else{
				AppUtils.showToast(context, getString(R.string.save_photo_fail));
				if(camera!=null){
					camera.release();
					camera = null;
				}
				finish();
			}
		}
	}
    
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.take_cert_takepic:
			if(camera != null){
                try {
                    // The flag is set before autoFocus, so it is already true when the focus
                    // callback runs.
                    shutterPressed = true;
                    camera.autoFocus(focusCallback);
                } catch (Exception e) {
                	e.printStackTrace();
                    AppUtils.showToast(TakeCertActivity.this, "拍照失败，请重试");
                }
			}
			break;
		case R.id.take_cert_info:
			//跳转拍摄tip页面
			startActivityWithAnim(TakeCertTipActivity.class,null,false);
			break;
		case R.id.take_cert_cancel:
			//销毁本页面
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from CertProcessActivity are handled. Codes 3, 4 and 5 show a message and
		// keep this screen open, code 6 returns 8 to the caller and closes, and any other code is
		// ignored.
		if (requestCode == 2) {
			switch (resultCode) {
			case 3:
				AppUtils.showMessage(context, getString(R.string.image_sd_not_available));
				break;
			case 4:
				AppUtils.showMessage(context, getString(R.string.image_not_available_size));
				break;
			case 5:
				// The message is chosen by the "issaveupai" flag from the launching intent, which
				// was also forwarded to CertProcessActivity.
				if(intent.getBooleanExtra("issaveupai", false)){
					AppUtils.showMessage(context, "图片无效，请依照说明正确拍摄行驶证");
				}else{
					AppUtils.showMessage(context, getString(R.string.image_not_available));
				}
				break;
			case 6:
				setResult(8);
				finish();
				break;
			}
		}
	}
	
	private void releaseCamera(){
    	// The null check lets this run more than once, for example after a failed surfaceChanged
    	// and again from surfaceDestroyed.
    	if(camera != null){
			camera.stopPreview();
            camera.setPreviewCallback(null);
			camera.release();
			camera = null;
    	}
    }
}
