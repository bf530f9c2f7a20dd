package com.dorlera.caronline.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.AddressNameListAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.node;
import com.dorlera.caronline.task.CityTask;

import java.util.List;

/**
 * Second level of the address picker: lists the cities of a province and opens the area list for
 * the one tapped.
 */
public class GetCityActivity extends BaseActivity {
	
	ListView cityList;
	AddressNameListAdapter cityAdapter;
	private TextView titleText;
	private CityTask cityTask;
	ProgressDialog progressDialog9;
	/**
	 * Set at the end of onCreate to the newest instance; nothing here resets it.
	 */
	public static GetCityActivity instance = null;
	
	private BaseAsyncTask.ResultListener taskListener=new BaseAsyncTask.ResultListener<List<node>>() {		    
			@Override
			public void onFail(Exception e) {
				// The dialog is dismissed only when one has been assigned.
				if(progressDialog9 != null)
				progressDialog9.dismiss();
				
			}
			@Override
			public void onDone(List<node> result) {						

				if(progressDialog9 != null)
				progressDialog9.dismiss();
					// The result goes to the adapter as is, including null.
					cityAdapter.setList(result);
			}
	};	
	
	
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
		cityTask = new CityTask(taskListener);
		// The city list is keyed by the "provinceId" extra.
		cityTask.execute(intent.getStringExtra("provinceId"));
		
		cityList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> cityView, View view,
					int position, long id) {			
				node node=(node) cityView.getAdapter().getItem(position);
				Intent intent=new Intent(GetCityActivity.this,GetAreaActivity.class);
				// GetAreaActivity reads these two keys for its title and its load.
				intent.putExtra("cityName", node.name);
				intent.putExtra("cityId",node.id);
				startActivity(intent);
			}
		
		});
	}
}
