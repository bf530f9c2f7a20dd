/*
 * Toggles an update download from the dialog's main button, using the static
 * UpdateDialog.downloading flag shared with DownloadCancelListener and UpdateInstallListener. When
 * idle it turns the dialog into a progress view and starts DownloadService; when a download is
 * running the same click cancels it, closes the dialog and stops the service.
 */
package com.dorlera.caronline.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.notif.DownloadService;

final class UpdateButtonListener implements View.OnClickListener{
	final Button backStageDownloadBtn;
	final Button downloadBtn;
	final Dialog dialog;
	final Context context;
	final com.umeng.update.o updateInfo;
	
	UpdateButtonListener(Button backStageDownloadBtn,Button downloadBtn,Dialog dialog,Context context,com.umeng.update.o updateInfo){
		this.backStageDownloadBtn = backStageDownloadBtn;
		this.downloadBtn = downloadBtn;
		this.dialog  = dialog;
		this.context = context;
		this.updateInfo = updateInfo;
	}
	
	@Override
	public void onClick(View v) {
		Log.d("MyMain", "commonBtn2");
		if(!UpdateDialog.downloading){
			
			backStageDownloadBtn.setBackgroundResource(R.drawable.update_gray_left_selector);
			backStageDownloadBtn.setText("");
			downloadBtn.setBackgroundResource(R.drawable.update_gray_right_selector);
			downloadBtn.setText("");
			
			// The progress bar and text are stored in UpdateDialog's static fields and reset to
			// "0%" before the service is started.
			RelativeLayout progressLayout = (RelativeLayout) dialog.findViewById(R.id.update_progress_layout);
			progressLayout.setVisibility(RelativeLayout.VISIBLE);
			
			UpdateDialog.progressBar = (ProgressBar) dialog.findViewById(R.id.update_progress);
			UpdateDialog.progressText = (TextView) dialog.findViewById(R.id.update_downloaded);
			UpdateDialog.progressText.setText("0%");
			
			Intent intent = new Intent(context,DownloadService.class);
			intent.putExtra("url",updateInfo.d);
			Log.d("MyMain", "dialogurl="+updateInfo.d);
			// new Handler() binds to the looper of the click's thread, the UI thread, and the
			// receiver also holds the dialog.
			intent.putExtra("receiver", new UpdateDialog.DownloadReceiver(new Handler(),dialog));				
			context.startService(intent);
			// Set only after startService, so a second click takes the cancel branch.
			UpdateDialog.downloading = true;
		}else{
			Log.d("MyMain", "commonBtn2"); 
			UpdateDialog.downloading = false;
			dialog.cancel();
			DownloadService.releaseResources();
			Intent i = new Intent(context,DownloadService.class);
			context.stopService(i);
		}
	}
}
