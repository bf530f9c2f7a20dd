/*
 * Asks the user for an ID card photo after payment. It reuses the registration layout and makes
 * the payment-success and note texts visible. Taking a photo starts TakeCertActivity with request
 * code 7. onActivityResult branches on the request code: 7 with result 8 shows a success dialog; 9
 * turns a picked image Uri into a file path and forwards it to CertProcessActivity with request
 * code 10; and 10 maps result codes to toasts or the same success dialog. The close icon and the
 * back key both open an exit prompt.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.ConfirmDialog2;
import com.dorlera.caronline.util.FileUtil;

public class UploadIdentificationActivity extends BaseActivity implements View.OnClickListener {
    private TextView tipText;
    private TextView photoTipText;
    private TextView photoView;
    private TextView warnText;
    private TextView takePhotoText;
    private ImageView closeImage;
    private TextView paySuccessText;
    private TextView idBzText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration);
        initViews();
    }

    private void initViews() {
        paySuccessText = (TextView) findViewById(R.id.pay_success);
        idBzText = (TextView) findViewById(R.id.id_bz);
        paySuccessText.setVisibility(View.VISIBLE);
        idBzText.setVisibility(View.VISIBLE);

        closeImage = (ImageView) findViewById(R.id.registration_jump_out);
        takePhotoText = (TextView) findViewById(R.id.registration_takephoto);
        warnText = (TextView) findViewById(R.id.registration_warn);
        photoView = (TextView) findViewById(R.id.registration_photo);
        photoView.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.idphoto));
        photoTipText = (TextView) findViewById(R.id.registration_photo_tip);
        photoTipText.setText("请提交您的身份证正面清晰照片，如下");

        tipText = (TextView) findViewById(R.id.registration_tip);
        // INVISIBLE hides the tip but keeps its space in the layout, unlike the GONE used below.
        tipText.setVisibility(View.INVISIBLE);

        // findViewById returns null when the id is absent from the layout, so the check avoids a
        // crash.
        if (warnText != null)
            warnText.setVisibility(View.GONE);
        closeImage.setOnClickListener(this);
        takePhotoText.setOnClickListener(this);
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registration_jump_out:
                showExitDialog();
                break;
            case R.id.registration_takephoto:
                Bundle bundle = new Bundle();
                // Both photo routes pass "issaveupai" as true to the next activity.
                bundle.putBoolean("issaveupai", true);
                startActivityForResultWithAnim(TakeCertActivity.class, bundle,
                        7);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 照相后得到的结果
        if (requestCode == 7 && resultCode == 8) {
            initIntentFilter();
            // 从相册选择后得到的结果
        } else if (requestCode == 9) {
            // A null result intent skips this branch, and an empty resolved path starts nothing.
            if (data != null) {
                Uri uri = data.getData();
                String imagePath = FileUtil.getPath(activity, uri);
                if (AppUtils.isNotEmpty(imagePath)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("filepath", imagePath);
                    bundle.putBoolean("issaveupai", true);
                    startActivityForResultWithAnim(CertProcessActivity.class,
                            bundle, 10);
                }
            }
        } else if (requestCode == 10) {
            // Result 3 shows the image_sd_not_available message, 4 and 5 share the image_error
            // message, and 6 shows the success dialog; any other code does nothing.
            switch (resultCode) {
                case 3:
                    AppUtils.showToast(context,
                            getString(R.string.image_sd_not_available));
                    break;
                case 4:
                case 5:
                    AppUtils.showToast(context, getString(R.string.image_error));
                    break;
                case 6:
                    initIntentFilter();
                    break;
            }
        }

    }

    public void initIntentFilter() {
        // Builds the dialog by hand from schedule_twodialog and sets only its content text. The
        // dialog itself is passed to the OK listener.
        final Dialog dialog = new Dialog(context, R.style.scheduleDialog);
        dialog.setContentView(R.layout.schedule_twodialog);
        TextView title = (TextView) dialog.findViewById(R.id.sdialog_two_title);
        TextView content = (TextView) dialog.findViewById(R.id.sdialog_two_content);
        Button ok = (Button) dialog.findViewById(R.id.sdialog_two_ok);
        content.setText(context.getResources().getString(
                R.string.cx_pay_success));
        ok.setOnClickListener(new UploadIdentificationDialogClickListener(this, dialog));
        dialog.show();
    }

    public void showExitDialog() {
        ConfirmDialog2 edit = new ConfirmDialog2(context, "亲～请尽快在\"我的中心\"保险订单中上传您的身份证照片哦，以便为您尽快办理车险手续！",
                new UploadIdentificationDialogCallback(this));
        edit.setCancelText("稍后上传");
        edit.setConfirmText("立即上传");
        // The prompt cannot be dismissed with back or an outside tap, so the user has to choose
        // one of its two buttons.
        edit.setCancelable(Boolean.valueOf(false));
        edit.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("result", "event.getKeyCode=" + event.getKeyCode());
        // Reads the event's own key code. Back is consumed by returning true, so the activity does
        // not close directly; every other key gets the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
