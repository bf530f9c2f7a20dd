/*
 * Shows a static "年检代办" page: it sets the navigation title and a prompt asking the user to
 * register and upload the driving licence.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;

public class InspectionAgencyActivity extends BaseActivity {
	private TextView titleText;
	private TextView tipText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.njdb_main);
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}
	/**
	 * Both views must exist in R.layout.njdb_main; neither lookup is null-checked.
	 */
	public void initIntentFilter() {
		titleText = (TextView) findViewById(R.id.nav_bar_txt);
		titleText.setText("年检代办");
		
		tipText = (TextView) findViewById(R.id.now_zc_text);
		tipText.setText("请注册及上传您的行驶证，\n\n确认车辆信息以便为您服务");
	}
}
