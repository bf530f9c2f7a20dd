/*
 * Handles the dialog's other button: with no download running it calls c_2.f with the update info
 * and closes the dialog; during a download it clears the shared flag and closes the dialog.
 */
package com.dorlera.caronline.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.dorlera.caronline.notif.DownloadService;

final class UpdateInstallListener implements View.OnClickListener{
	final Context context;
	final com.umeng.update.o updateInfo;
	final Dialog dialog;
	
	UpdateInstallListener(Context context,com.umeng.update.o updateInfo,Dialog dialog){
		this.context = context;
		this.updateInfo = updateInfo;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		try{
			if(!UpdateDialog.downloading){
				com.umeng.update.c_2.f(context, updateInfo);
				dialog.cancel();
			}else{
				try{
					Log.d("MyMain", ""); 
					UpdateDialog.downloading = false;
					dialog.cancel();
				}catch(Exception e){
					// Only when cancelling throws does this path also stop DownloadService before
					// trying to close the dialog again.
					UpdateDialog.downloading = false;
					Intent i = new Intent(context,DownloadService.class);
					context.stopService(i);								
					dialog.cancel();
				}
			}
		}catch(Exception e){
			dialog.cancel();
		}
	}
	
}
