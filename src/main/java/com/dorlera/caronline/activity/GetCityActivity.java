/*
 * Lists the cities of the province whose id and name arrived with the intent, loading them with
 * CityTask into AddressNameListAdapter, passing the result to CityLoadCallback and handing taps to
 * CityItemClickListener.
 */
package com.dorlera.caronline.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.AddressNameListAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.CityTask;

public class GetCityActivity extends BaseActivity {
	
	ListView cityList;
	AddressNameListAdapter cityAdapter;
	private TextView titleText;
	private CityTask cityTask;
	ProgressDialog progressDialog;
	/**
	 * Set to the running screen at the end of onCreate, after initIntentFilter, so code run during
	 * that setup still sees the previous value or null.
	 */
	public static GetCityActivity instance = null;
	
	private BaseAsyncTask.ResultListener taskListener=new CityLoadCallback(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	
        setContentView(R.layout.addressmanagement);
        super.onCreate(savedInstanceState);
        initIntentFilter();
        instance = this;
	}
	
	public   void initIntentFilter(){
		cityList = (ListView) this.findViewById(R.id.addmanagement_list);
		titleText = (TextView) this.findViewById(R.id.nav_bar_txt);
		titleText.setText(intent.getStringExtra("provinceName"));
		cityAdapter = new AddressNameListAdapter();
		cityList.setAdapter(cityAdapter);	
		// The listener was created with this activity at construction, so the callback can fill
		// cityAdapter.
		cityTask = new CityTask(taskListener);
		cityTask.execute(intent.getStringExtra("provinceId"));
		
		cityList.setOnItemClickListener(new CityItemClickListener(this));
	}
}
