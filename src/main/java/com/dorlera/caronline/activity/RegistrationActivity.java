/*
 * Guides the user through submitting a vehicle certificate. onCreate builds the views and a
 * confirmation dialog whose messages depend on intent extras. onClick either closes the screen or
 * opens TakeCertActivity with request code 7. onActivityResult maps the results of requests 7, 9
 * and 10 to toasts, to launching CertProcessActivity, or to finishWithBroadcast. That last method
 * sends the "action.registration" broadcast and closes with a slide animation.
 */
package com.dorlera.caronline.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.FileUtil;
import com.dorlera.caronline.view.RegistrationDialog;

//提交证件的activity
public class RegistrationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView closeButton;
    private TextView headerText, takePhotoText, tipText, warnText;
    private RegistrationDialog confirmDialog;
    private boolean fromExpert;
    private final CharSequence[] photoOptions = {"拍照"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration);
        initIntentFilter();
        boolean fromwebview = false;
        if (intent != null) {
            fromwebview = intent.getBooleanExtra("fromWebView", false);
        }
        // The tip text is decided in layers. initIntentFilter sets it from "isFromExpert" and may
        // replace it for "upwzcertif". Here "fromWebView" hides the view whatever its text is, and
        // "frommessage" overwrites the text last.
        if (tipText != null && fromwebview) {
            tipText.setVisibility(View.GONE);
        }
        if (intent.getBooleanExtra("frommessage", false)) {
            tipText.setText("认证会员将享受全国24小时免费救援、保险比价等更多服务哦！");
        }
    }

    private void initIntentFilter() {
        closeButton = (ImageView) findViewById(R.id.registration_jump_out);
        takePhotoText = (TextView) findViewById(R.id.registration_takephoto);
        tipText = (TextView) findViewById(R.id.registration_tip);
        warnText = (TextView) findViewById(R.id.registration_warn);
        if (warnText != null) {
            // The warning starts hidden. The non-expert branch below still sets its text, but
            // nothing in this class shows it again.
            warnText.setVisibility(View.GONE);
        }
        closeButton.setOnClickListener(this);
        takePhotoText.setOnClickListener(this);
        // The dialog gets the same confirm and cancel labels in both branches. Only its message
        // depends on "isFromExpert".
        confirmDialog = new RegistrationDialog(this,
                new RegistrationConfirmDialogListener(this));
        confirmDialog.setConfirmText(getString(R.string.registration_dialog_confirm));
        confirmDialog.setCancelText(getString(R.string.registration_dialog_cancel));
        fromExpert = intent.getBooleanExtra("isFromExpert", false);
        if (fromExpert) {
            confirmDialog.setMessage(getString(R.string.expert_dialog_msg));
            tipText.setText(getString(R.string.registration_expert_tip));
        } else {
            confirmDialog.setMessage(getString(R.string.registration_dialog_msg));
            tipText.setText(getString(R.string.registration_tip));
            warnText.setText(getString(R.string.registration_telephone_warn));
        }
        // This replaces the tip set by either branch above, so "upwzcertif" wins over
        // "isFromExpert".
        if (intent.getBooleanExtra("upwzcertif", false)) {
            tipText.setText("请上传代办所需行驶证的正本和副本");
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        bundle = null;
        switch (v.getId()) {
            case R.id.registration_jump_out: {
                finishWithAnim();
            }
            break;
            case R.id.registration_takephoto: {
                bundle = new Bundle();
                // Request code 7 is what onActivityResult checks to recognise the photo screen's
                // result.
                startActivityForResultWithAnim(TakeCertActivity.class, null, 7);
            }
            break;
            default:
                break;
        }
    }

    /**
     * *****************验证经止返回**************************************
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
        // Only result code 8 from request 7 finishes this screen. Any other result from
        // TakeCertActivity leaves it open.
        if (requestCode == 7 && resultCode == 8) {
            finishWithBroadcast();
        } else if (requestCode == 9) {
            if (data != null) {
                Uri uri = data.getData();
                // If the picked URI resolves to an empty path, nothing is launched and the user
                // stays here without a message.
                String path = FileUtil.getPathFromUri(activity, uri);
                if (AppUtils.isNotEmpty(path)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("filepath", path);
                    startActivityForResultWithAnim(CertProcessActivity.class,
                            bundle, 10);
                }
            }
        } else if (requestCode == 10) {//CertProcessActivity 返回结果
            // Codes 3 to 5 are failures that keep the screen open, and codes 4 and 5 show the same
            // message. Code 6 is the only success path. Any other code is ignored.
            switch (resultCode) {
                case 3:
                    AppUtils.showToast(context,
                            getString(R.string.image_sd_not_available));
                    break;
                case 4:
                    AppUtils.showToast(context,
                            getString(R.string.image_error));
                    break;
                case 5:
                    AppUtils.showToast(context,
                            getString(R.string.image_error));
                    break;
                case 6: {
                    finishWithBroadcast();
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is torn down, so its window is not left
        // attached to a destroyed activity.
        confirmDialog.dismiss();
        super.onDestroy();
    }

}
