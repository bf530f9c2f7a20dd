/*
 * Maintenance booking page listing shops under a basic tab, with buttons for the annual combo tab
 * and a map. initIntentFilter wires views and adapters, reads the query type and value from the
 * intent into static fields, and starts QueryPriceTask, whose results go to maintainCallback. The
 * static fields are shared by every instance, so their values persist between openings of this
 * page. onPause removes pending refreshRunnable posts from handler.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.MaintainIndexAdapter;
import com.dorlera.caronline.adapter.MaintainPackageAdapter;
import com.dorlera.caronline.api.MaintainListApi;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.MaintainCombo;
import com.dorlera.caronline.model.MaintainShop;
import com.dorlera.caronline.task.QueryFeeTask;
import com.dorlera.caronline.task.QueryPriceTask;

/**
 * 保养预约主页面
 */
public class MaintainIndexActivity extends BaseActivity {
	Button basicsButton;
	Button packageButton;
	ListView listView;
	MaintainIndexAdapter basicsAdapter;
	private ImageButton backButton;
	private Button mapButton;
	TextView titleView;
	
	private Button otherButton;	
	String pageTitle = "";
	Dialog loadingDialog = null;

	Handler handler = new Handler();
	Runnable refreshRunnable = new CarModelConfirmTask(this);
	
	/**
	 * Static, so it holds the last tab set by any instance; initIntentFilter resets it to
	 * "basics".
	 */
	static String currentTab;
	QueryFeeTask maintainListTask;
	QueryPriceTask maintainTask;
	MaintainListApi maintainModel;
	MaintainPackageAdapter packageAdapter;
	/**
	 * queryType, queryValue and spareValue are static and survive across instances of this
	 * activity.
	 */
	static String queryType = "";
	static String queryValue = "";
	static String spareValue = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.maintain_index);
		//调用父类OnCreate
		super.onCreate(savedInstanceState);
		// When handleUriData returns true the views are not initialised here and no query task is
		// started.
		if(!handleUriData()){
			initIntentFilter();
		}
	}
	
	public void initIntentFilter() {
		initImageLoader(382);
		currentTab = "basics";
		pageTitle = "基础预约地图";
		maintainModel = new MaintainListApi();
		titleView = (TextView) findViewById(R.id.nav_bar_txt);
		
		boolean isother = intent.getBooleanExtra("isother", false);
		// With "isother" true the extra button is shown and opens the car brand list; otherwise it
		// stays hidden but still gets the "主 页" label and the OpenMyMainListener.
		if (isother) {
			otherButton = (Button) findViewById(R.id.other_btn);
			otherButton.setVisibility(View.VISIBLE);
			otherButton.setOnClickListener(new OpenCarBrandListListener(this));
		} else {
			otherButton = (Button) findViewById(R.id.other_btn);
			otherButton.setVisibility(View.GONE);
			otherButton.setText("主 页");
			otherButton.setOnClickListener(new OpenMyMainListener(this));
		}
		basicsButton = (Button) findViewById(R.id.maintainindex_basics_btn);
		packageButton = (Button) findViewById(R.id.maintainindex_package_btn);
		mapButton = (Button) findViewById(R.id.maintainindex_map_btn);
		listView = (ListView) findViewById(R.id.maintainindex_list);
		packageAdapter = new MaintainPackageAdapter(imageLoader);
		basicsAdapter = new MaintainIndexAdapter(imageLoader,this);
		titleView.setText("单次基础保养");
		basicsButton.setSelected(true);
		// The list starts on the basic adapter, matching basicsButton being selected.
		listView.setAdapter(basicsAdapter);
		
		// Only "modelValue" and "userId" set queryValue from the matching extra; for any other
		// type, including null, queryValue keeps whatever an earlier instance left, e.g. "" on the
		// first launch.
		queryType = intent.getStringExtra("type");
		if ("modelValue".equals(queryType)) {
			queryValue = intent.getStringExtra("modelValue");
		}else if ("userId".equals(queryType)) {
			queryValue = intent.getStringExtra("userId");
		}
		
	
		// The type and value are passed as the task's two parameters, in that order.
		maintainTask = new QueryPriceTask(maintainCallback,maintainModel);
		maintainTask.execute(queryType,queryValue);
		
		basicsButton.setOnClickListener(new BasicMaintainTabListener(this));
		packageButton.setOnClickListener(new AnnualComboTabListener(this));
		mapButton.setOnClickListener(new OpenMaintainMapListener(this));
		listView.setOnItemClickListener(new BasicsItemClickListener());
	}

	BaseAsyncTask.ResultListener maintainCallback = new MaintainIndexDetailCallback(this);

	BaseAsyncTask.ResultListener maintainErrorCallback = new MaintainIndexComboCallback(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// Cancels any pending run of refreshRunnable so it doesn't fire while the page is
			// paused.
			handler.removeCallbacks(refreshRunnable);	
		}
	}

	class BasicsItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The cast requires the list to hold MaintainShop items, which it does while
			// basicsAdapter is attached; the shop's maintainId is passed on as the "maintainId"
			// extra.
			MaintainShop brandInfo = (MaintainShop) listView.getItemAtPosition(position);
			Bundle bundle = new Bundle();
			bundle.putString("maintainId", brandInfo.maintainId);
			startActivityWithAnim(BasicsMaintainActivity.class, bundle);
		}

	}
	
	class PackageItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Expects MaintainCombo items, so it fits only while the list shows combo entries; the
			// combo's maintainId goes to PackageMaintainActivity.
			MaintainCombo brandInfo = (MaintainCombo) listView.getItemAtPosition(position);
			Bundle bundle = new Bundle();
			bundle.putString("maintainId", brandInfo.maintainId);
			startActivityWithAnim(PackageMaintainActivity.class, bundle);
		}

	}
	
}
