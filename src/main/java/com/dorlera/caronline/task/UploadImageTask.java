/*
 * Builds a date-based JPEG path, signs it and uploads through ImageUploader in the background,
 * returning the string upload gives, or null on failure. token, appKey and secret come from the
 * constructor, and the Void params are unused. Any Exception sets response to code -3 with a fixed
 * message.
 */
package com.dorlera.caronline.task;

import java.io.File;
import java.util.Calendar;

import com.dorlera.caronline.AppConstants;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.util.LogUtil;
import com.dorlera.caronline.util.base64.ImageUploader;
import com.dorlera.caronline.util.base64.SignUtil;

public class UploadImageTask extends BaseAsyncTask {

    private String token;
    private String appKey;
    private String secret;

    @Override
    protected Object doInBackground(Object[] params) {
        return uploadImage(java.util.Arrays.copyOf(params, params.length, Void[].class));
    }

    public UploadImageTask(ResultListener listener, String token, String appKey, String secret) {
        super(listener);
        this.token = token;
        this.appKey = appKey;
        this.secret = secret;
    }

    protected String uploadImage(Void... params) {
        String result = null;
        if (response != null) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            StringBuffer path = new StringBuffer();
            // The path is a separator, then year, month and day, then the current milliseconds
            // plus .jpg. Calendar.MONTH counts from 0, so +1 gives 1 to 12, and nothing is zero
            // padded. For example, month 0 and day 7 give /<year>/1/7/<millis>.jpg.
            path.append(File.separator)
                    .append(calendar.get(Calendar.YEAR))
                    .append(File.separator)
                    .append((calendar.get(Calendar.MONTH) + 1))
                    .append(File.separator)
                    .append(calendar.get(Calendar.DAY_OF_MONTH))
                    .append(File.separator)
                    .append(System.currentTimeMillis()).append(".jpg");

            String signatureString = SignUtil.buildUploadUrl(path.toString(),
                    AppConstants.IMAGE_BUCKET, appKey);

            // The signature covers the built string joined to secret with "&". The secret goes
            // only to sign, never to upload.
            String signature = SignUtil.sign(signatureString + "&" + secret);
            result = ImageUploader.upload(signatureString, signature,
                    appKey, token);

        } catch (Exception e) {
            response = new ApiResponse(-3, "上传图片失败！");
            e.printStackTrace();
        }
        LogUtil.log("resultimgurl=" + result);
        return result;
    }
}
