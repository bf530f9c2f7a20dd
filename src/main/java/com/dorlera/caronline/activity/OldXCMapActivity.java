/*
 * Shows a Baidu map centred on the session location and searches for up to 10 car washes within 3
 * km. Results come back through PoiResultListener, and markers are handled by MarkerClickListener.
 * When handleUriData returns true, none of the map setup runs. The map view's lifecycle is
 * forwarded from onResume, onPause and onDestroy. Those hooks also cancel the shared toast and
 * remove any pending refreshRunnable from handler.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dorlera.caronline.LocationManager;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.model.LocationInfo2;
import com.dorlera.caronline.util.AppUtils;

public class OldXCMapActivity extends BaseActivity {

	BaiduMap baiduMap;
	private TextView titleText;
	private MapView mapView;
	private ImageButton zoomInButton;
	private ImageButton zoomOutButton;
	private RelativeLayout shareLayout;

	LocationInfo2 locationInfo;
	private MyLocationData locationData;
	PoiSearch poiSearch;
	/**
	 * refreshRunnable starts as null and is set elsewhere. Both onPause and onDestroy remove it
	 * from this handler, so it does not run while the screen is hidden or gone.
	 */
	Handler handler = new Handler();
	Runnable refreshRunnable = null;
	boolean isRefreshing = false;
	int refreshCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		this.setContentView(R.layout.wz_map);
		super.onCreate(savedInstanceState);

		// A true result from handleUriData skips all setup, so mapView and poiSearch stay null.
		// The null checks in the lifecycle methods cover that case.
		if (!this.handleUriData()) {
			this.initIntentFilter();
		}
	}

	public void initIntentFilter() {
		titleText = (TextView) this.findViewById(R.id.nav_bar_txt);
		zoomInButton = (ImageButton) this.findViewById(R.id.map_jia);
		zoomOutButton = (ImageButton) this.findViewById(R.id.map_jian);
		titleText.setText(Html.fromHtml("洗&nbsp;&nbsp;&nbsp;&nbsp;车"));

		mapView = (MapView) findViewById(R.id.view_mapview);
		mapView.showScaleControl(false);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		if (baiduMap != null) {
			baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
			baiduMap.setMyLocationEnabled(true);
			// 15.5 is the starting zoom level, which shows a few streets around the user.
			baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.5F));

			// The location comes from the shared session. Its radius becomes the accuracy circle,
			// and the direction is fixed at 100.
			locationInfo = MyApplication.session;
			locationData = new MyLocationData.Builder()
					.accuracy(locationInfo.radius).direction(100)
					.latitude(locationInfo.latitude)
					.longitude(locationInfo.longitude).build();
			baiduMap.setMyLocationData(locationData);

			LatLng ll = new LatLng(locationInfo.latitude, locationInfo.longitude);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			baiduMap.animateMapStatus(u);
		}
		zoomInButton.setOnClickListener(new ZoomInClickListener(
				OldXCMapActivity.this));
		zoomOutButton.setOnClickListener(new ZoomOutClickListener(
				OldXCMapActivity.this));
		shareLayout = (RelativeLayout) this.findViewById(R.id.share_btn);
		shareLayout.setVisibility(View.GONE);
		shareLayout.setOnClickListener(new ShareClickListener(
				OldXCMapActivity.this));
		if (baiduMap != null) {
			baiduMap.setOnMarkerClickListener(new MarkerClickListener(
					OldXCMapActivity.this));
		}
		searchNearbyCarWash();
	}

	/**
	 * The search is centred on the session coordinates, not on the map's current centre. It asks
	 * for one page of 10 results within 3000 metres for the keyword "洗车" (car wash).
	 */
	private void searchNearbyCarWash() {
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(new PoiResultListener(
				OldXCMapActivity.this));
		baiduMap.setOnMapTouchListener(new MapTouchListener(
				OldXCMapActivity.this));
		poiSearch.searchNearby(new PoiNearbySearchOption().pageCapacity(10)
				.radius(3000).keyword("洗车")
				.location(new LatLng(locationInfo.latitude, locationInfo.longitude)));
		// The refresh button is shown only after the search listener is attached.
		ImageButton imageButton = (ImageButton) this.findViewById(R.id.map_refresh);
		imageButton.setVisibility(View.VISIBLE);
		imageButton.setOnClickListener(new RefreshClickListener(OldXCMapActivity.this));
	}

	protected void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sets the location scan span on the shared LocationManager to 0 when this screen is
		// destroyed.
		LocationManager.getInstance().setScanSpan(0);
		if(mapView != null) {
			mapView.onDestroy();
		}
		if(poiSearch != null) {
			poiSearch.destroy();
		}
		// The toast is shared through AppUtils, so it is cancelled here to keep it from outliving
		// the screen.
		if (AppUtils.toast != null) {
			AppUtils.toast.cancel();
		}

		if(handler != null && refreshRunnable != null) {
			handler.removeCallbacks(refreshRunnable);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
		if(AppUtils.toast != null) {
			AppUtils.toast.cancel();
		}

		if(handler != null && refreshRunnable != null) {
			handler.removeCallbacks(refreshRunnable);
		}
	}
}
