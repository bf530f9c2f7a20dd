/*
 * Looks for a downloaded carservice.apk, in external storage when it is ready and otherwise in the
 * app's files directory, and asks AppUtils to install it when the file exists.
 */
package com.dorlera.caronline.activity;

import android.os.Environment;

import com.dorlera.caronline.util.AppUtils;

import java.io.File;

class ApkDownloadRunnable implements Runnable {
    final MyMainActivity activity;

    ApkDownloadRunnable(MyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File f = null;
        if (AppUtils.isExternalStorageReady())
            f = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/carservice.apk");
        else {
            f = new File(activity.context.getFilesDir() + "/carservice.apk");
            // make the package file in internal storage readable for the installer
            String command = "chmod 644 " + f.getAbsolutePath();
            try {
                // A failure to run chmod is ignored, and the install is still tried.
                Runtime.getRuntime().exec(command);
            } catch (Exception ioe) {

            }
        }
        if (f.exists())
            AppUtils.installApkFile(f);
    }
}
