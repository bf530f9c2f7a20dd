/*
 * Shows the owner's certificate card: under the "我的爱车" title it fills licence number, car type,
 * engine code and car id from the CarInfo returned by MyApplication.getUserCenterInfo.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.model.CarInfo;

/**
 * 我的爱车：车主认证卡
 */
public class MessageMyCarCertificateActivity extends BaseActivity {
	private RelativeLayout certLayout;
	private TextView brandText;
	private TextView engineText;
	private TextView carIdText;
	private TextView licenseNumText;
	private TextView certLabel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_car_certificate);
		//调用父类OnCreate
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}
	
	private void initIntentFilter() {
		TextView title = (TextView) findViewById(R.id.nav_bar_txt);
		title.setText("我的爱车");

		licenseNumText = (TextView) findViewById(R.id.mycar_licensenum);
		brandText = (TextView) findViewById(R.id.mycar_carbrand);
		engineText = (TextView) findViewById(R.id.mycar_engine);
		carIdText = (TextView) findViewById(R.id.mycar_carid);
		// Without a stored CarInfo the four fields keep their layout text.
		if(MyApplication.getUserCenterInfo()!=null){
			CarInfo car = MyApplication.getUserCenterInfo();
			licenseNumText.setText(car.carBoardCode);
			brandText.setText(car.carType);
			engineText.setText(car.engineCode);
			carIdText.setText(car.carId);
		}
	}
	
}
