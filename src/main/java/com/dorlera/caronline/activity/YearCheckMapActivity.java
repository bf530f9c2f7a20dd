/*
 * Shows a map centred on the current user's stored location, with a location overlay, compass,
 * zoom buttons, a share area and a locate button. onCreate runs initIntentFilter, which finds the
 * views, sets up the map, attaches a listener object to each button and then calls initMapListener
 * to register a map-move listener. Each listener is given this activity. The lifecycle callbacks
 * pass resume, pause, destroy and state save/restore on to the MapView.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.bean.LocationHelper;

public class YearCheckMapActivity extends BaseActivity {

	private TextView mapTitleView;
	private ImageButton mapZoomInButton;
	private ImageButton mapZoomOutButton;
	MapView mapView;
	MapController mapController;
	LocationHelper locationHelper;
	MyLocationOverlay locationOverlay = null;
	LocationData locationData;
	private RelativeLayout mapShareLayout;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the wz_map views already exist while the
		// base class's onCreate runs.
		setContentView(R.layout.wz_map);
		super.onCreate(savedInstanceState);
		initIntentFilter();

	}

	public void initIntentFilter() {
		mapTitleView = (TextView) findViewById(R.id.nav_bar_txt);
		mapZoomInButton = (ImageButton) findViewById(R.id.map_jia);
		mapZoomOutButton = (ImageButton) findViewById(R.id.map_jian);
		// Html.fromHtml turns the &nbsp; entities into non-breaking spaces, which spreads out the
		// title's characters.
		mapTitleView.setText(Html.fromHtml("停&nbsp;&nbsp;&nbsp;&nbsp;车"));

		mapView = (MapView) findViewById(R.id.view_mapview);
		mapController = mapView.getController();
		mapController.setZoom(15.5f);
		locationOverlay = new MyLocationOverlay(mapView);
		locationHelper = MyApplication.currentUser;
		// The latitude and longitude from this location data also give the centre point below.
		locationData = LocationHelper.getLocationData(locationHelper);
		locationOverlay.setData(locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();
		mapView.refresh();

		// GeoPoint takes microdegrees, so the value is multiplied by 1e6 and the cast drops the
		// fraction. For example, 39.9151234 becomes 39915123.
		GeoPoint point = new GeoPoint((int) (locationData.latitude * 1e6),
				(int) (locationData.longitude * 1e6));
		mapController.setCenter(point);
		mapController.animateTo(point);
		
		mapZoomInButton.setOnClickListener(new ZoomInClickListener4(
				this));
		mapZoomOutButton.setOnClickListener(new ZoomOutClickListener4(
				this));

		mapShareLayout = (RelativeLayout) findViewById(R.id.share_btn);
		mapShareLayout.setVisibility(View.VISIBLE);
		
		mapShareLayout.setOnClickListener(new MapRefreshClickListener2(this));
		
		initMapListener();
		

	}

	private void initMapListener() {

		// This repeats the 15.5 zoom already set in initIntentFilter.
		mapController.setZoom(15.5f);

		MapMoveLogListener mMapMoveLogListener = new MapMoveLogListener(this);
		// The listener is registered through the application-wide map manager.
		mapView.regMapViewListener(MyApplication.getMapManager(),
				mMapMoveLogListener);
		
		ImageButton LocateButton = (ImageButton) findViewById(R.id.map_refresh);
		LocateButton.setVisibility(View.VISIBLE);
		
		LocateButton.setOnClickListener(new LocateButtonListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The call is passed to the MapView only if it has been assigned.
		if (mapView != null)
			mapView.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null)
			mapView.destroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onPause() {

		super.onPause();

		if (mapView != null)
			mapView.onPause();
	}

}
