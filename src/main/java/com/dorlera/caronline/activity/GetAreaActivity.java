package com.dorlera.caronline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.AddressNameAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.node;
import com.dorlera.caronline.task.ListNodesTask;

import java.util.List;

/**
 * Third level of the address picker: lists the areas of the chosen city and returns the picked one
 * with result code 0x11.
 */
public class GetAreaActivity extends BaseActivity {

	GetCityActivity cityActivity;
	ListView addressList;
	AddressNameAdapter addressAdapter;
	private ListNodesTask addressTask;
	private DeliveryAddressActivity addressActivity;
	ProvinceActivity	provinceActivity;
	private TextView titleText;

	private BaseAsyncTask.ResultListener<List<node>> taskListener = new BaseAsyncTask.ResultListener<List<node>>() {

		@Override
		public void onFail(Exception e) {

		}

		@Override
		public void onDone(List<node> result) {
			// The result goes to the adapter as is, including null; failures are ignored.
			addressAdapter.setList(result);
		}

	};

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
		titleText.setText(intent.getStringExtra("cityName"));
		addressAdapter = new AddressNameAdapter();
		addressList.setAdapter(addressAdapter);
		addressList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> addressView, View view,
					int position, long id) {
				node node = (node) addressView.getAdapter().getItem(position);
				Intent intent = new Intent();

				// The returned name is the title plus the area name. With city "A" and area "B" it
				// returns "AB".
				intent.putExtra("cityName", titleText.getText()
						.toString() + node.name);
				// "cityId" holds the picked area's id, not the city's.
				intent.putExtra("cityId", node.id);
				provinceActivity.setResult(0x11, intent);
				provinceActivity.finish();
				cityActivity.finish();
				addressActivity.setResult(0x11, intent);
				addressActivity.finish();
			}
		});
		addressTask = new ListNodesTask(taskListener);
		// The area list is keyed by the "cityId" extra sent by GetCityActivity.
		addressTask.execute(intent.getStringExtra("cityId"));

	}
}
