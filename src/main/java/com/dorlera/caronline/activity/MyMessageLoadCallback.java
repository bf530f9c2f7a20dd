/*
 * Handles the result of the message load. It hides the progress dialog and records the load time
 * for users with a positive user type. It then stores fresh messages in the local database and
 * shows them ahead of the previously stored ones. A failed load changes nothing but the dialog.
 */
package com.dorlera.caronline.activity;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.db.MessageDao;
import com.dorlera.caronline.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

class MyMessageLoadCallback implements BaseAsyncTask.ResultListener {

	final MessageMyMessageActivity activity;

	MyMessageLoadCallback(MessageMyMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(String value) {
		activity.showProgressDialog();
	}

	@Override
	public void onResult(Object value, Boolean status, String errorInfo) {
		activity.dismissProgressDialog();

		if (status) {
			if (MyApplication.getUserType() > 0) {
				SharedPreferences.Editor userEditor = MyApplication.prefs.edit();
				// Seconds since the epoch; the logged value and the stored value are separate
				// reads of the clock.
				long lastTime = System.currentTimeMillis() / 1000;
				Log.d("driverInfo", "lastTime=" + lastTime);
				userEditor.putString("centerlasttime",
						String.valueOf(System.currentTimeMillis() / 1000));
				userEditor.commit();
			}

			List<SystemMessage> freshList = (List<SystemMessage>) value;
			List<SystemMessage> newList = new ArrayList<SystemMessage>();
			if (freshList != null && freshList.size() > 0) {
				for (int i = 0; i < freshList.size(); i++) {
					// Fresh messages are marked with flag 1 on the same objects that are inserted
					// into the database below.
					freshList.get(i).flag = 1;
					newList.add(freshList.get(i));
				}
			}

			MessageDao messageDao = new MessageDao(activity.context);
			// The stored list is read before the insert, so it holds only messages saved by
			// earlier loads and fresh ones are not listed twice. For example, 2 fresh and 3 stored
			// messages give 5 rows, fresh first.
			List<SystemMessage> oldList = messageDao.queryMessages();
			if (freshList != null && freshList.size() > 0) {
				messageDao.insertMessages(freshList);
			}

			newList.addAll(oldList);
			if (newList.size() > 0) {
				activity.noOrderMaintainLayout
						.setVisibility(View.GONE);
				activity.orderListView.setVisibility(View.VISIBLE);
				activity.orderAdapter.updateData(newList);
			} else {
				// A null or empty result with nothing stored shows the "no messages yet" text and
				// hides the list.
				activity.noOrderMaintainText.setText("还没有消息哦！");
				activity.noOrderMaintainLayout
						.setVisibility(View.VISIBLE);
				activity.orderListView.setVisibility(View.GONE);
			}
		}
	}

}
