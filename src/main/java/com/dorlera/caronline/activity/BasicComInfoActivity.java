/*
 * Shows a shop's basic company information. initIntentFilter looks up the name, position, address,
 * photo and company-info views, then starts a FetchItemTask that uses a new MaintainService to
 * fetch the item whose id arrives as the "maintainId" extra. ShopInfoCallback, built with this
 * activity, receives the result, and the views and shopDetail are package-visible for it.
 */
package com.dorlera.caronline.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.api.MaintainService;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.LocationInfo2;
import com.dorlera.caronline.task.FetchItemTask;
import com.dorlera.caronline.view.SizeAdjustingTextView;

public class BasicComInfoActivity extends BaseActivity {
	static Point screenSize;
	static float density;
	private FetchItemTask shopTask;
	TextView shopNameView;
	TextView positionView;
	TextView addressView;
	SizeAdjustingTextView companyInfoView;
	ImageView shopPhotoView;

	private MaintainService shopInfo;
	LocationInfo2 shopDetail;

	private BaseAsyncTask.ResultListener shopCallback = new ShopInfoCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.foursjj);
		super.onCreate(savedInstanceState);

		initIntentFilter();
	}

	public void initIntentFilter() {
		initImageLoader(100);

		shopInfo = new MaintainService();
		shopNameView = (TextView) findViewById(R.id.fours_shopname);
		positionView = (TextView) findViewById(R.id.fours_position);
		addressView = (TextView) findViewById(R.id.fours_address);
		shopPhotoView = (ImageView) findViewById(R.id.fours_shopphoto);
		companyInfoView = (SizeAdjustingTextView) findViewById(R.id.fours_companyInfo);

		shopTask = new FetchItemTask(shopCallback, shopInfo);
		// If the "maintainId" extra is absent, getStringExtra yields null and that null is passed
		// to the task.
		shopTask.execute(getIntent().getStringExtra("maintainId"));
	}

}
