/*
 * Shows the areas of the city whose id arrived with the intent, under the city's name as title.
 * ListNodesTask runs with the "cityId" extra and reports to an AreaLoadCallback holding this
 * activity, while taps go to AreaItemClickListener. The adapter starts empty and is attached
 * before the task starts.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.AddressNameAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.ListNodesTask;

/**
 * Third level of the address picker: lists the areas of the chosen city; AreaItemClickListener
 * broadcasts the picked one to the address form.
 */
public class GetAreaActivity extends BaseActivity {

	GetCityActivity cityActivity;
	ListView addressList;
	AddressNameAdapter addressAdapter;
	private ListNodesTask addressTask;
	private DeliveryAddressActivity addressActivity;
	ProvinceActivity	provinceActivity;
	private TextView titleText;

	/**
	 * Set at construction, so the task started in initIntentFilter receives a ready listener.
	 */
	private BaseAsyncTask.ResultListener taskListener = new AreaLoadCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.addressmanagement);
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}

	public void initIntentFilter() {
		addressActivity = new DeliveryAddressActivity();
		cityActivity = new GetCityActivity();
		provinceActivity = new ProvinceActivity();
		addressList = (ListView) this.findViewById(R.id.addmanagement_list);
		titleText = (TextView) this.findViewById(R.id.nav_bar_txt);
		// The title is the "cityName" extra; without that extra the title is left empty.
		titleText.setText(intent.getStringExtra("cityName"));
		addressAdapter = new AddressNameAdapter();
		addressList.setAdapter(addressAdapter);
		addressList.setOnItemClickListener(new AreaItemClickListener(this));
		addressTask = new ListNodesTask(taskListener);
		addressTask.execute(intent.getStringExtra("cityId"));

	}
}
