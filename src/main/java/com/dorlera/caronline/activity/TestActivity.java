/*
 * On creation, prints two timestamps and calls sendWechatAuth. initIntentFilter separately looks
 * up the scroll views and starts a ListMappedTask over a new MaintainScheduleApi, whose result
 * goes to listCallback.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.api.MaintainScheduleApi;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.ListMappedTask;

public class TestActivity extends BaseActivity {
	// 测试接口
	private ScrollView scrollView;
	private MaintainScheduleApi testData;
	LinearLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("start=" + System.currentTimeMillis());
		System.out.println("end=" + System.currentTimeMillis());
		
		sendWechatAuth();
	}

	private ListMappedTask listTask;
	/**
	 * Built when the activity is constructed, so it exists before initIntentFilter hands it to the
	 * task.
	 */
	private BaseAsyncTask.ResultListener listCallback = new TestActivityCallback(this);

	public void initIntentFilter() {
		scrollView = (ScrollView) findViewById(R.id.test_scroll);
		container = (LinearLayout) this.findViewById(R.id.scroll_linearLayout);
		testData = new MaintainScheduleApi();
		listTask = new ListMappedTask(listCallback, testData);
		// The two arguments "5" and "date" are passed positionally to the task.
		listTask.execute("5", "date");
	}
}
