/*
 * Lists all orders. initIntentFilter prepares the image loader, binds an AllOrdersAdapter built
 * from it, sets the item click listener and runs a ListShopsTask with the current user type, whose
 * result reaches AllOrderCallback.
 */
package com.dorlera.caronline.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.AllOrdersAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.ListShopsTask;

/**
 * 所有订单页面
 */
public class AllOrderActivity extends BaseActivity {

	ListView orderList;
	AllOrdersAdapter orderAdapter;
	private ListShopsTask orderTask;
	private final int loadLimit = 100;
	ProgressDialog progressDialog;
	private BaseAsyncTask.ResultListener orderCallback = new AllOrderCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.all_orders_main);
		super.onCreate(savedInstanceState);

		initIntentFilter();
	}

	public void initIntentFilter() {
		initImageLoader(100);

		orderList = (ListView) findViewById(R.id.allorder_list);
		orderAdapter = new AllOrdersAdapter(imageLoader);
		orderList.setAdapter(orderAdapter);
		orderList.setOnItemClickListener(new AllOrderItemClickListener(this));

		orderTask = new ListShopsTask(orderCallback);
		// The user type integer is sent as its decimal string; for example, 2 becomes "2".
		orderTask.execute(String.valueOf(MyApplication.getUserType()));
	}
}
