/*
 * Shows an upgrade prompt with the new version, rounded size and change text, and wires its close
 * and download buttons to listener classes. Download progress comes back through DownloadReceiver,
 * which drives the shared static progress bar and text. When the progress value is -1, it stops
 * DownloadService and reports low storage. When it reaches 100, it launches the package installer.
 * showUpdateDialog must run first, because installApk relies on the context and apkSize it stores.
 */
package com.dorlera.caronline.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.notif.DownloadService;

import java.io.File;

/**
 *
 * 升级提示对话框
 *
 */
public class UpdateDialog {

    /**
     * Cleared by the receiver on both the failure path and the completion path.
     */
    static boolean downloading = false;
    static ProgressBar progressBar;
    static TextView progressText;
    /**
     * Raw byte count from the update info, compared against free external space to choose where
     * the apk file lives.
     */
    private static long apkSize =0;
    private static Context context;

    public static void showUpdateDialog(final Context context, final com.umeng.update.o info){
        try {
            // The application context is kept rather than the caller's, so installApk can start
            // the installer after the dialog and its activity are gone.
            UpdateDialog.context = context.getApplicationContext();
            Dialog updateDialog = new Dialog(context, R.style.updateDialog);
            updateDialog.setContentView(R.layout.updatedialog);
            updateDialog.setCanceledOnTouchOutside(false);

            TextView versionText = (TextView)updateDialog.findViewById(R.id.update_version);
            TextView sizeText = (TextView)updateDialog.findViewById(R.id.update_size);
            TextView contentText = (TextView)updateDialog.findViewById(R.id.update_content);
            ImageView close = (ImageView)updateDialog.findViewById(R.id.update_close);
            TextView downloadTotal = (TextView)updateDialog.findViewById(R.id.update_downloadtotal);
            Button backStageDownload = (Button)updateDialog.findViewById(R.id.update_backstage_download);
            Button download = (Button)updateDialog.findViewById(R.id.update_common_download);

            // A non-numeric size throws here, and the catch below then swallows it, so no dialog
            // is shown.
            apkSize = Long.valueOf(info.i);
            // Rounds bytes to one decimal megabyte: 5347737 / 1048576 is about 5.0999, times 10
            // rounds to 51, giving 5.1.
            double size = Math.round(Double.valueOf(info.i)/1024/1024*10)/10.0;
            versionText.setText("新版本："+info.c_4);
            sizeText.setText("大小："+size+"M");
            contentText.setText("更新内容：\n"+info.b);
            downloadTotal.setText("共"+size+"M");

            close.setOnClickListener(new DownloadCancelListener(updateDialog, context));
            backStageDownload.setOnClickListener(new UpdateInstallListener(context, info, updateDialog));
            download.setOnClickListener(new UpdateButtonListener(backStageDownload, download, updateDialog, context, info));

            updateDialog.show();
        }catch (Exception e){
            Log.d("MyMain", "Exception");
        }
    }

    private static void installApk(){
        Log.d("MyMain", "installApk");
        File apkfile;
        // The free-space check must match where the download was written, otherwise the file
        // looked up here will not exist.
        if (AppUtils.hasExternalStorage()&&AppUtils.getExternalStorageAvailableSize()>apkSize){
            apkfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/4sline.apk");
        }else {
            Log.d("MyMain", "filedir"+MyApplication.appContext.getFilesDir());
            apkfile = new File(MyApplication.appContext.getFilesDir() + "/4sline.apk");
            // Makes the internal-storage copy world-readable before the installer is asked to open
            // it.
            String command = "chmod 644 " + apkfile.getAbsolutePath();
            try {
                Runtime.getRuntime().exec(command);
            } catch (Exception e) {
            }
        }

        // A missing file is skipped silently, with no installer and no message.
        if (apkfile.exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Required because the activity is started from a non-activity context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.d("MyMain", "apkfile=" + apkfile.getAbsolutePath());
            i.setDataAndType(Uri.fromFile(new File(apkfile.getAbsolutePath())),
                    "application/vnd.android.package-archive");
            context.startActivity(i);
        }
    }
    static class DownloadReceiver extends ResultReceiver {
        private Dialog dialog;

        public DownloadReceiver(Handler handler,Dialog dialog) {
            super(handler);
            this.dialog = dialog;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);

            // 下载进度回传
            if (resultCode == DownloadService.RESULT_PROGRESS) {
                int curProgress = resultData.getInt("progress");
                // A progress value of -1 is treated as a storage failure: the dialog closes,
                // service resources are released and the service is stopped.
                if (curProgress == -1){
                    dialog.cancel();
                    DownloadService.releaseResources();
                    Intent intent = new Intent(MyApplication.appContext, DownloadService.class);
                    MyApplication.appContext.stopService(intent);
                    AppUtils.showToast(MyApplication.appContext, "手机存储空间不足");
                    downloading = false;
                    progressBar = null;
                    progressText = null;
                    return;
                }
                    // progressBar and progressText must already be assigned here, since a null
                    // would throw for any progress value other than -1.
                    progressBar.setProgress(curProgress);
                    progressText.setText(curProgress + "%");
                // Resets shared state before installing, so a later dialog starts clean.
                if (curProgress == 100) {
                    downloading = false;
                    dialog.cancel();
                    progressBar = null;
                    progressText = null;
                    installApk();
                }
            }
        }
    }
}
