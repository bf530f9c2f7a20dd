/*
 * Shows a Baidu map centred on the location held in MyApplication.session, with zoom buttons.
 * Depending on intent extras, it also shows a custom title, shop data and a refresh button. Shop
 * data is fetched by one of two tasks chosen from the "maintaintype" extra, and both report to a
 * ShopMarkerCallback. The activity forwards its onResume, onPause and onDestroy to the map view,
 * as the map SDK expects, and cancels its tasks on destroy.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.LocationInfo2;
import com.dorlera.caronline.task.FetchValueTask;
import com.dorlera.caronline.task.ListByQueryTask;
import com.dorlera.caronline.task.ListRecordsSafeTask;
import com.dorlera.caronline.util.AppUtils;

public class ViewMapActivity extends BaseActivity {

	BaiduMap baiduMap;
	private MapView mapView;
	private MyLocationData locationData;
	private ListRecordsSafeTask shopTask;
	private BaseAsyncTask<String, Integer, Object> dataTask;
	LocationInfo2 appLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.view_map);
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}

	private void initIntentFilter() {
		// The title is replaced only for a non-null, non-empty extra; setBackgroundResource(0)
		// then clears the title view's background.
		if (getIntent().getStringExtra("maintaintitle") != null && !getIntent().getStringExtra("maintaintitle").equals("")) {
			TextView navTitle = (TextView) findViewById(R.id.nav_bar_txt);
			navTitle.setText(getIntent().getStringExtra("maintaintitle"));
			navTitle.setBackgroundResource(0);
		}
		mapView = (MapView) this.findViewById(R.id.view_mapview);
		mapView.showScaleControl(false);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		// If the map is null, all location setup and the marker listener are skipped, but the
		// buttons below are still wired.
		if (baiduMap != null) {
			baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
			// 开启定位图层
			baiduMap.setMyLocationEnabled(true);
			// 构造定位数据
			appLocation = MyApplication.session;
			// Accuracy and coordinates are read from the session object, so it must be non-null
			// when this screen opens.
			locationData = new MyLocationData.Builder()
					.accuracy(appLocation.radius)
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100)
					.latitude(appLocation.latitude)
					.longitude(appLocation.longitude)
					.build();
			// 设置定位数据
			baiduMap.setMyLocationData(locationData);
			// 设置当前位置
			LatLng latLng = new LatLng(appLocation.latitude, appLocation.longitude);
			// Recentres the map on the current position; animateMapStatus moves there with an
			// animation instead of a jump.
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newLatLng(latLng);
			// 传递更新地图状态请求
			baiduMap.animateMapStatus(mapStatusUpdate);

			// 设置点击事件
			baiduMap.setOnMarkerClickListener(new MapMarkerClickListener(this));
		}
		// Shop data is loaded only when "showshop" is true; the extra defaults to false.
		if (getIntent().getBooleanExtra("showshop", false)) {
			loadShopInfo(intent.getStringExtra("carModel"));
		}
		ImageButton zoomInBtn = (ImageButton) findViewById(R.id.map_jia);
		ImageButton zoomOutBtn = (ImageButton) findViewById(R.id.map_jian);
		zoomInBtn.setVisibility(View.VISIBLE);
		zoomOutBtn.setVisibility(View.VISIBLE);

		zoomInBtn.setOnClickListener(new ZoomInClickListener(this));

		zoomOutBtn.setOnClickListener(new ZoomOutClickListener(this));

		if (intent.getBooleanExtra("isShowRefresh", false)) {
			ImageButton refreshButton = (ImageButton) findViewById(R.id.map_refresh);
			refreshButton.setVisibility(View.VISIBLE);
			refreshButton.setOnClickListener(new ViewMapLocateClickListener(this));
		}

	}

	/**
	 * 获取商家信息
	 */
	private void loadShopInfo(String modelValue) {
		ShopMarkerCallback callback = new ShopMarkerCallback(this);
		// A "maintaintype" of "combos" selects ListByQueryTask and any other value selects
		// FetchValueTask; both use the same callback.
		if (intent.getStringExtra("maintaintype").equals("combos")){
			dataTask = new ListByQueryTask(callback);
		} else {
			dataTask = new FetchValueTask(callback);
		}
		dataTask.execute(intent.getStringExtra("modelValue"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null)
			mapView.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each task is cancelled and its reference cleared, and the map view is destroyed after
		// them.
		if (shopTask != null) {
			AppUtils.cancelTask(shopTask);
			shopTask = null;
		}
		if (dataTask != null) {
			dataTask.cancel(true);
			dataTask = null;
		}
		if (mapView != null)
			mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null)
			mapView.onPause();
	}

}
