/*
 * Shows the current user's order list: it sets the title, attaches an empty DriverOrderAdapter to
 * the list view and starts OrderListTask, whose result is handed to a DriverOrderCallback holding
 * this activity.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.DriverOrderAdapter;
import com.dorlera.caronline.api.AidaijiaApi;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.List;
import java.util.Map;

public class DriverOrderActivity extends BaseActivity {
	
	ListView orderList;
	DriverOrderAdapter orderAdapter;
	RelativeLayout noDriverLayout;
	AidaijiaApi orderModel;
	private BaseAsyncTask<Map<String, String>, Integer, List<Map<String, String>>> loadTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.driver_order_main);
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}
	
	private void initIntentFilter() {
		orderModel = new AidaijiaApi();
		TextView txt = (TextView) this.findViewById(R.id.nav_bar_txt);
		txt.setText("我的订单");
		orderList = (ListView) this.findViewById(R.id.driver_order_list);
		noDriverLayout = (RelativeLayout) this.findViewById(R.id.no_driver_layout);
		orderAdapter = new DriverOrderAdapter(DriverOrderActivity.this);
		orderList.setAdapter(orderAdapter);	
		// getOrderList runs off the main thread, and its result goes to loadListener.
		loadTask = new OrderListTask(this, loadListener);
		// The task starts on every creation of the activity, so a recreated screen loads the list
		// again.
		loadTask.execute();
		
	}
	
	
	/**
	 * As a field initializer this listener already exists when initIntentFilter passes it to the
	 * task during onCreate.
	 */
	private BaseAsyncTask.ResultListener loadListener = new DriverOrderCallback(this);
	
	
}
