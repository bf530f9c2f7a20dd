/*
 * Parking finder map. When handleUriData returns false, it centres a Baidu map at zoom 17.5 on the
 * session location, draws the user's position and searches for parking within 3000 metres, 10
 * results per page. Search results, marker taps, map touches, the zoom buttons and the refresh and
 * relocate buttons are each handled by a separate listener class that receives this activity. The
 * map view gets the resume, pause and destroy calls. onPause and onDestroy both remove
 * pendingRunnable from handler and cancel the shared AppUtils.countDownTimer.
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

/** 
 * @描述:  停车
 */

public class StopCarActivity extends BaseActivity {

	Handler handler = new Handler();
	/**
	 * onPause and onDestroy remove this runnable from handler, so it must be the same object that
	 * was posted there.
	 */
	Runnable pendingRunnable = null;
	boolean refreshing = false;
	int refreshCount = 0;
	
	private RelativeLayout shareLayout;
	private TextView titleText;
	private MapView mapView;
	private ImageButton zoomInButton,zoomOutButton;
	private MyLocationData locationData;
	
	BaiduMap baiduMap;
	LocationInfo2 location;
	//周边停车场检索
	PoiSearch nearbySearch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wz_map);
		super.onCreate(savedInstanceState);
		// When handleUriData handles the launch, the map and search are never set up, and mapView
		// and nearbySearch stay null. onResume, onPause and onDestroy check for that.
		if(!handleUriData()){
			initIntentFilter();
		};
	}
	
	public void initIntentFilter(){
		titleText = (TextView)findViewById(R.id.nav_bar_txt);
		zoomInButton = (ImageButton)findViewById(R.id.map_jia);
		zoomOutButton = (ImageButton)findViewById(R.id.map_jian);
		titleText.setText(Html.fromHtml("停&nbsp;&nbsp;&nbsp;&nbsp;车"));
		
		mapView = (MapView) findViewById(R.id.view_mapview);
		mapView.showScaleControl(false);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		if(baiduMap != null){
			baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
			baiduMap.setMyLocationEnabled(true);//开启定位图层
			// The zoom level is set before the location data, so the later move keeps this zoom.
			baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(17.5f));
			// The session location supplies the accuracy radius and the coordinates, and the
			// direction is fixed at 100.
			location = MyApplication.session;
			//构造定位数据
			locationData = new MyLocationData.Builder()
			.accuracy(location.radius)
			.direction(100)
			.latitude(location.latitude)
			.longitude(location.longitude).build();
			//设置定位数据
			baiduMap.setMyLocationData(locationData);
			// Animates the map centre to the same coordinates that the location layer shows.
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(location.latitude, location.longitude));
			baiduMap.animateMapStatus(mapStatusUpdate);
		}
		
		zoomInButton.setOnClickListener(new StopCarZoomInListener(this));
		zoomOutButton.setOnClickListener(new StopCarZoomOutListener(this));
		shareLayout = (RelativeLayout)findViewById(R.id.share_btn);
		shareLayout.setOnClickListener(new StopCarRelocateClickListener(this));
		// The layout gets its relocate listener and is hidden straight away, so it cannot be
		// tapped until something shows it.
		shareLayout.setVisibility(View.GONE);
		
		if(baiduMap != null){
			baiduMap.setOnMarkerClickListener(new StopCarMarkerClickListener(this));
		}
		
		searchNearbyParking();
	}

	/**
	 * @描述:检索周边停车场
	 */		
	private void searchNearbyParking(){
		// Each call creates a new PoiSearch and overwrites nearbySearch, so onDestroy destroys
		// only the latest one.
		nearbySearch = PoiSearch.newInstance();
		nearbySearch.setOnGetPoiSearchResultListener(new StopCarPoiSearchListener(this));
		baiduMap.setOnMapTouchListener(new StopCarMapTouchListener(this));
		// Searches for the keyword "停车" within 3000 metres of the session coordinates, 10 results
		// per page.
		nearbySearch.searchNearby(new PoiNearbySearchOption().pageCapacity(10).radius(3000)
				.keyword("停车").location(new LatLng(location.latitude, location.longitude)));
		ImageButton refreshButton = (ImageButton)findViewById(R.id.map_refresh);
		refreshButton.setVisibility(View.VISIBLE);
		// The refresh button uses the same listener class that relocate wraps in its location
		// callback.
		refreshButton.setOnClickListener(new StopCarLocateClickListener(this));
	}

	void relocate() {
		// Starts a new fix from the shared LocationManager and passes the result to a
		// StopCarLocationCallback that wraps a fresh StopCarLocateClickListener.
		LocationManager.getInstance().startLocation(new StopCarLocationCallback(new StopCarLocateClickListener(this)));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(mapView != null){
			mapView.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sets the shared LocationManager's scan span to 0 as this screen goes away.
		LocationManager.getInstance().setScanSpan(0);
		if(mapView != null){
			mapView.onDestroy();
		}
		if(nearbySearch != null){
			nearbySearch.destroy();
		}
		// countDownTimer is a static field on AppUtils, so this cancels whichever timer is stored
		// there, including one another screen started.
		if(AppUtils.countDownTimer != null){
			AppUtils.countDownTimer.cancel();
		}
		if(handler != null && pendingRunnable != null){
			handler.removeCallbacks(pendingRunnable);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(mapView != null){
			mapView.onPause();
		}
		if(AppUtils.countDownTimer != null){
			AppUtils.countDownTimer.cancel();
		}
		if(handler != null && pendingRunnable != null){
			handler.removeCallbacks(pendingRunnable);
		}
	}
	
}
