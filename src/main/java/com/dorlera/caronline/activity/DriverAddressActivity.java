package com.dorlera.caronline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlera.caronline.LocationManager;
import com.dorlera.caronline.R;
import com.dorlera.caronline.api.AidaijiaApi;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.LocationInfo;
import com.dorlera.caronline.model.LocationInfo2;

/**
 * Books a designated driver: the pick-up address is the current location, or a place picked in
 * SearchAddressActivity; the confirm button sends the order.
 */
public class DriverAddressActivity extends BaseActivity {

	TextView addressText;
	LocationInfo2 location;
	LocationInfo selectedPoi;
	AidaijiaApi addressHelper;
	AddressSearchTask geocodeTask;
	BaseAsyncTask.ResultListener addressCallback = new BookingResultCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.driver_confirm_address);
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}

	private void initIntentFilter() {
		addressHelper = new AidaijiaApi();
		((TextView) findViewById(R.id.nav_bar_txt)).setText("预约代驾");
		addressText = (TextView) findViewById(R.id.driver_address_text);
		// Another place than the current one is picked in the address search screen.
		addressText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResultWithAnim(SearchAddressActivity.class, null, 1);
			}
		});
		findViewById(R.id.driver_confirm_btn).setOnClickListener(new AddressSearchClickListener(this));
		LocationManager.getInstance().startLocation(new DriverLocationListener(this));
	}

	/**
	 * SearchAddressActivity answers 1 with the picked place under "poiInfo", or 2 for the current
	 * location.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1 && data != null) {
			selectedPoi = (LocationInfo) data.getSerializableExtra("poiInfo");
			addressText.setText(selectedPoi.name);
		} else if (resultCode == 2) {
			selectedPoi = null;
			LocationManager.getInstance().startLocation(new DriverLocationListener(this));
		}
	}
}
