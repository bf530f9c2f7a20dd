/*
 * Shows a list of coupons loaded by CouponListLoadTask into a CarWashAdapter, with the result
 * delivered to CouponListCallback. A share button in the navigation bar is made visible and given
 * a click listener, and list rows respond to clicks. refreshList empties the list and starts a new
 * load.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.CarWashAdapter;
import com.dorlera.caronline.api.WashService;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarwashQrcodeListActivity extends BaseActivity {
	ListView listView;
	CarWashAdapter adapter;
	WashService qrcodeApi;
	private BaseAsyncTask<String, Integer, List<Map<String, String>>> loadTask;
	private TextView titleView;
	private BaseAsyncTask.ResultListener loadCallback=new CouponListCallback(this);
	private RelativeLayout shareLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.carwash_qrcode_list_main);
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}

	public void initIntentFilter() {
		titleView = (TextView) findViewById(R.id.nav_bar_txt);
		titleView.setText("我的券");
		shareLayout = (RelativeLayout)findViewById(R.id.share_btn);
		shareLayout.setVisibility(View.VISIBLE);
		shareLayout.setOnClickListener(new QrcodeListClickListener(this));
		listView = (ListView) findViewById(R.id.carwash_qrcode_list);
		adapter = new CarWashAdapter();
		listView.setAdapter(adapter);
		qrcodeApi = new WashService();
		// The task receives the activity itself as well as the callback.
		loadTask =new CouponListLoadTask(this,loadCallback);
		loadTask.execute();
		listView.setOnItemClickListener(new CouponItemClickListener(this));
	}

	void refreshList() {
		// Clearing first removes the old rows at once instead of leaving them on screen while the
		// reload runs. A new task is needed because an AsyncTask instance cannot execute twice.
		adapter.setItems(new ArrayList<Map<String, String>>());
		loadTask = new CouponListLoadTask(this, loadCallback);
		loadTask.execute();
	}
}
