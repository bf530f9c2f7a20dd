/*
 * Calls DeviceIdApi.uploadDeviceId in the background with no parameters. It returns null whatever
 * the outcome.
 */
package com.dorlera.caronline.task;

import com.dorlera.caronline.api.DeviceIdApi;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.LogUtil;

public class UploadDeviceIdTask extends BaseAsyncTask<Void, Void, Object> {
    private DeviceIdApi deviceService = new DeviceIdApi();

    @Override
    protected Object doInBackground(Void... params) {
        return uploadDeviceId(params);
    }

    public UploadDeviceIdTask(ResultListener listener) {
        super(listener);
    }

    protected Object uploadDeviceId(Void... params) {
        if (response != null) {
            return null;
        }

        // Any Exception is printed and swallowed. response is not set, and the log line after it
        // still runs.
        try {
            deviceService.uploadDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.log("UploadDeviceIDTask", "upload device");
        return null;
    }
}
