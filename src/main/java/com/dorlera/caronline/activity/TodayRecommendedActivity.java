/*
 * Shows a list of recommendations. Setup runs only when handleUriData returns false. It then
 * registers a refresh receiver, records that it did so, sets up the image loader and list adapter,
 * and starts a ListNoticesTask whose result goes to listCallback. onDestroy checks the recorded
 * flag, so it unregisters only a receiver that was actually registered.
 */
package com.dorlera.caronline.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.TodayRecommendedAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.ListNoticesTask;

public class TodayRecommendedActivity extends BaseActivity {

	TodayRecommendedAdapter adapter;
	Button myButton;
	ListView listView;
	private Button infoButton;

	private ListNoticesTask recommendTask;
	private Button allButton;
	/**
	 * Set right after registerReceiver in onCreate and stays false otherwise; it guards the
	 * unregister call.
	 */
	private boolean receiverRegistered;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.todayrecommended);
		super.onCreate(savedInstanceState);
		if (!handleUriData()) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("action.refreshTodayRecommended");
			registerReceiver(refreshReceiver, filter);
			receiverRegistered = true;
			initIntentFilter();
		}
	}

	private BroadcastReceiver refreshReceiver = new TodayRecommendedReceiver(this);

	private BaseAsyncTask.ResultListener listCallback = new TodayRecommendedCallback(this);

	public void initIntentFilter() {
		// Runs before the adapter is built, because the adapter is given imageLoader.
		initImageLoader(382);
		listView = (ListView) findViewById(R.id.today_list);
		allButton = (Button) findViewById(R.id.today_all_btn);
		myButton = (Button) findViewById(R.id.today_my_btn);
		infoButton = (Button) findViewById(R.id.info_btn);
		adapter = new TodayRecommendedAdapter(imageLoader, this);
		listView.setAdapter(adapter);
		infoButton.setOnClickListener(new TodayRecommendedDescClickListener(this));

		// 查看用户是否已填车辆信息
		if ((MyApplication.getUserInfo() == null || MyApplication.getUserInfo().carModel.cid == 0)
				&& MyApplication.getDefaultCarModelValue().equals("")) {
			// Hidden when there is no user, or the user's car model cid is 0, and no default car
			// model value is stored. A stored default keeps the button visible.
			myButton.setVisibility(View.GONE);
		}

		// The task takes no arguments; the item and button listeners below are attached after it
		// starts.
		recommendTask = new ListNoticesTask(listCallback);
		recommendTask.execute();

		listView.setOnItemClickListener(new TodayRecommendedItemClickListener(this));
		allButton.setOnClickListener(new TodayRecommendedCarBrandClickListener(this));
		myButton.setOnClickListener(new TodayRecommendedMaintainClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 接收器只在未处理 Uri 数据时注册
		if (receiverRegistered) {
			unregisterReceiver(refreshReceiver);
		}
	}

}
