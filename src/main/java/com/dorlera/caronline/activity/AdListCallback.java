/*
 * Receives the ad list from a background task and stores it on MyMainActivity.dataList. Only a
 * list with at least one entry wakes updateHandler to build the carousel.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.List;
import java.util.Map;

class AdListCallback implements BaseAsyncTask.ResultListener {

	final MyMainActivity activity;

	AdListCallback(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String tag) {
	}

	@Override
	public void onResult(Object result, Boolean success, String msg) {
		if (success) {
			activity.dataList = (List<Map<String, String>>) result;
			if(activity.dataList != null && activity.dataList.size()>0){
				activity.updateHandler.sendEmptyMessage(0);
			}
		}
	}

}
