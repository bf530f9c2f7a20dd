/*
 * Lets the user pick a car brand. initIntentFilter starts a FetchDetailTask with no arguments on a
 * new CarCatalogService and binds a CarBrandAdapter built with the image loader. It also wires
 * item clicks and a SideBar that uses the dialog view and reports letter changes to
 * CarBrandSideBarListener.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.CarBrandAdapter;
import com.dorlera.caronline.api.CarCatalogService;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.sidebar.SideBar;
import com.dorlera.caronline.task.FetchDetailTask;

public class CarBrandListActivity extends BaseActivity {
	private CarCatalogService brandModel;
	private FetchDetailTask brandTask;
	ListView brandList;
	CarBrandAdapter brandAdapter;
	private SideBar sideBar;
	private TextView dialogView;
	private TextView titleView;
	private BaseAsyncTask.ResultListener brandCallback = new CarBrandLoadCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.carbrand_list);
		super.onCreate(savedInstanceState);

		initIntentFilter();
	}

	public void initIntentFilter() {
		initImageLoader(100);

		brandModel = new CarCatalogService();
		brandList = (ListView) findViewById(R.id.carbrand_list);
		titleView = (TextView) findViewById(R.id.nav_bar_txt);
		titleView.setText("请选择您的车型");

		brandTask = new FetchDetailTask(brandCallback, brandModel);
		brandTask.execute();

		brandAdapter = new CarBrandAdapter(imageLoader);
		// The adapter gets CarBrandItemClickListener and the list gets
		// CarBrandListItemClickListener; both listeners receive this activity.
		brandAdapter.setClickListener(new CarBrandItemClickListener(this));
		brandList.setAdapter(brandAdapter);
		brandList.setOnItemClickListener(new CarBrandListItemClickListener(this));

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogView = (TextView) findViewById(R.id.dialog);
		sideBar.setDialogView(dialogView);
		sideBar.setOnLetterChangedListener(new CarBrandSideBarListener(this));
	}

}
