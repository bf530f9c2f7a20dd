/*
 * Uploads each string parameter through ImageUploader in the background and collects the returned
 * strings in parameter order. Each upload gets its own time-based .jpg path signed with secret,
 * and token is used both in the upload URL and as an upload argument. On any Exception the loop
 * stops, response gets code -3 and a fixed message, and the list keeps the results of earlier
 * uploads.
 */
package com.dorlera.caronline.task;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.dorlera.caronline.AppConstants;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.ApiResponse;
import com.dorlera.caronline.util.base64.ImageUploader;
import com.dorlera.caronline.util.base64.SignUtil;

public class UploadImagesTask extends BaseAsyncTask {

    private String token;
    private String secret;

    @Override
    protected Object doInBackground(Object[] params) {
        return uploadImages(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    public UploadImagesTask(ResultListener listener, String token, String secret) {
        super(listener);
        this.token = token;
        this.secret = secret;
    }

    protected List<String> uploadImages(String... params) {
        if (response != null) {
            return null;
        }
        // An empty params array skips the loop and returns this empty list.
        List<String> result = new ArrayList<String>();
        try {
            for (int i = 0; i < params.length; ++i) {
                Calendar calendar = Calendar.getInstance();
                StringBuffer path = new StringBuffer();
                // The path is built on each iteration from the current date and milliseconds, so
                // two iterations in the same millisecond build the same path.
                path.append(File.separator)
                        .append(calendar.get(Calendar.YEAR))
                        .append(File.separator)
                        .append((calendar.get(Calendar.MONTH) + 1))
                        .append(File.separator)
                        .append(calendar.get(Calendar.DAY_OF_MONTH))
                        .append(File.separator)
                        .append(System.currentTimeMillis()).append(".jpg");

                String signatureString = SignUtil.buildUploadUrl(path.toString(),
                        AppConstants.IMAGE_BUCKET, token);

                String signature = SignUtil.sign(signatureString + "&" + secret);
                result.add(ImageUploader.upload(signatureString, signature,
                        token, params[i]));

            }
        } catch (Exception e) {
            response = new ApiResponse(-3, "上传图片失败！");
            e.printStackTrace();
        }
        return result;
    }
}
