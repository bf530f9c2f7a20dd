/*
 * Shows a list of schedule dates for one shop. On creation it binds the layout views, attaches a
 * CalendarAdapter to the list and starts a ListMappedTask with the shop id and type from the
 * launching intent, whose result goes to ScheduleDateCallback. It also listens for the
 * "closemaintainview" broadcast through ScheduleDateCloseReceiver. It keeps a static reference to
 * the live instance, which onDestroy clears.
 */
package com.dorlera.caronline.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.CalendarAdapter;
import com.dorlera.caronline.api.MaintainScheduleApi;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.ListMappedTask;

public class ScheduleDateActivity extends BaseActivity {
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at the same instance.
	 */
	public static ScheduleDateActivity instance = null;
	private ListView scheduleList;
	CalendarAdapter scheduleAdapter;
	TextView dateText;
	private Button backButton;
	private TextView notifyText;
	private MaintainScheduleApi scheduleData;
	private ListMappedTask queryTask;
	
	private BroadcastReceiver closeReceiver = new ScheduleDateCloseReceiver(this);
	private BaseAsyncTask.ResultListener queryCallback = new ScheduleDateCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.scheduletime);
		super.onCreate(savedInstanceState);
		instance = this;
		initIntentFilter();
		
	}
	
	public void initIntentFilter(){
		scheduleList = (ListView)findViewById(R.id.schedule_list);
		notifyText = (TextView)findViewById(R.id.scheduletime_date_notify);
		backButton = (Button)findViewById(R.id.scheduletime_date_back);
		dateText = (TextView)findViewById(R.id.scheduletime_date_text);
		scheduleData = new MaintainScheduleApi();
		// The adapter is given notifyText as well as the activity.
		scheduleAdapter = new CalendarAdapter(this,notifyText);
		scheduleList.setAdapter(scheduleAdapter);
		backButton.setOnClickListener(new ScheduleDateClickListener(this));
		queryTask = new ListMappedTask(queryCallback,scheduleData);
		// The arguments go in this order: shop id, then type. Either one is null when the
		// launching intent lacks that extra.
		queryTask.execute(new String[] {intent.getStringExtra("shopId"),intent.getStringExtra("type")});
		IntentFilter filter = new IntentFilter();
		filter.addAction("closemaintainview");
		// The receiver is registered here and unregistered in onDestroy.
		registerReceiver(closeReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(closeReceiver!=null)unregisterReceiver(closeReceiver);
		// Comparing with this keeps a newer instance's reference intact when an older instance is
		// destroyed after the newer one was created.
		if(instance == this) instance = null;
	}

}
