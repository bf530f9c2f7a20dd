package com.dorlera.caronline.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.adapter.DriveAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.bean.DriverInfo;
import com.dorlera.caronline.bean.LocationHelper;
import com.dorlera.caronline.task.DriveListTask;
import com.dorlera.caronline.util.codec.Base64Codec;
import com.dorlera.caronline.view.MarkerOverlay;
import com.dorlera.caronline.view.PoiItem;
import com.dorlera.caronline.view.XListView;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Two-page screen in a ViewFlipper: child 0 is the driver list and child 1 is the map. Driver data
 * arrives through dataCallback from DriveListTask.
 */
public class DriveActivity extends BaseActivity {
	MapView mapView;
	MapController mapController;
	LocationData locationData;
	private LocationHelper appState;
	private Handler handler;
	ViewFlipper viewFlipper;
	Button listTabButton;
	Button mapTabButton;
	ProgressDialog progressDialog5;
	BaseAsyncTask.ResultCallback dataCallback = new DriveDataCallback(this);
	DriveListTask dataTask;
	List<DriverInfo> drivers = new ArrayList<DriverInfo>();
	DriveAdapter adapter;
	XListView listView;
	boolean firstLoad = true;
	private TextView titleText;
	private RelativeLayout topLayout;
	private RelativeLayout shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(com.dorlera.caronline.R.layout.drive_main);

		super.onCreate(savedInstanceState);

		topLayout = (RelativeLayout) findViewById(com.dorlera.caronline.R.id.drive_main_top_layout);
		// Moves the top bar to the end of its parent's child order, so it draws above sibling
		// views such as the map.
		topLayout.bringToFront();

		handler = new Handler(new DriveMessageHandler(this));

		// Views and the list task are set up only when handleUriData returns false. Otherwise
		// fields such as mapView, viewFlipper and adapter stay null, which is why onResume,
		// onPause and onDestroy test them.
		if (!handleUriData()) {
			initIntentFilter();
		}
	}

	private ImageButton zoomInButton, zoomOutButton, refreshButton;
	private MyLocationOverlay locationOverlay = null;

	/**
	 * Builds both flipper pages, centres the map on the user's stored location, wires all
	 * listeners and starts the first DriveListTask.
	 */
	public void initIntentFilter() {
		initImageFetcher(100);
		titleText = (TextView) findViewById(com.dorlera.caronline.R.id.nav_bar_txt);
		titleText.setText(Html
				.fromHtml("\u4ee3&nbsp;&nbsp;&nbsp;&nbsp;\u9a7e"));
		viewFlipper = (ViewFlipper) findViewById(com.dorlera.caronline.R.id.driver_viewflipper);
		// The locals listView and mapView shadow the fields of the same name. Only the
		// this.-prefixed names refer to the fields.
		View listView = layoutInflater.inflate(
				com.dorlera.caronline.R.layout.driver_main_list, null);
		this.listView = (XListView) listView
				.findViewById(com.dorlera.caronline.R.id.drive_main_list);
		View mapView = layoutInflater
				.inflate(com.dorlera.caronline.R.layout.driver_map, null);

		zoomInButton = (ImageButton) mapView
				.findViewById(com.dorlera.caronline.R.id.driver_map_jia);
		zoomOutButton = (ImageButton) mapView
				.findViewById(com.dorlera.caronline.R.id.driver_map_jian);
		refreshButton = (ImageButton) mapView
				.findViewById(com.dorlera.caronline.R.id.driver_map_refresh);

		this.mapView = (MapView) mapView
				.findViewById(com.dorlera.caronline.R.id.driver_mapview);
		this.mapView.setBuiltInZoomControls(false);
		mapController = this.mapView.getController();
		mapController.setZoom(13.5f);
		locationOverlay = new MyLocationOverlay(this.mapView);
		appState = MyApplication.currentUser;
		// locationData has to be non-null here, because its latitude and longitude are read a few
		// lines below.
		locationData = LocationHelper.getLocationData(appState);
		locationOverlay.setData(locationData);
		this.mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass(); // 打开指南针
		this.mapView.refresh();
		// GeoPoint takes microdegrees, so 31.2304 * 1000000 gives 31230400. The int cast truncates
		// toward zero.
		GeoPoint myPoint = new GeoPoint(
				(int) (locationData.latitude * 1000000),
				(int) (locationData.longitude * 1000000));
		mapController.setCenter(myPoint);
		mapController.animateTo(myPoint);
		this.mapView.buildDrawingCache(true);
		// The order of adding sets the child indexes: list is 0 and map is 1. onResume relies on
		// child 0 being the list.
		viewFlipper.addView(listView);
		viewFlipper.addView(mapView);
		viewFlipper.setPersistentDrawingCache(ViewFlipper.PERSISTENT_ANIMATION_CACHE);
		listTabButton = (Button) findViewById(com.dorlera.caronline.R.id.drive_main_list_btn);
		mapTabButton = (Button) findViewById(com.dorlera.caronline.R.id.drive_main_map_btn);
		// The list tab starts selected, which matches child 0 being shown first.
		listTabButton.setSelected(true);
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		zoomInButton.setOnClickListener(new ZoomInClickListener(this));
		zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
		mapTabButton.setOnClickListener(new MapTabClickListener(this));
		listTabButton.setOnClickListener(new ListTabClickListener(this));
		adapter = new DriveAdapter(imageFetcher, this);
		this.listView.setAdapter(adapter);
		this.listView.setOnItemClickListener(new DriveItemClickListener(this));
		this.listView.setXListViewListener(new DriveLoadMoreListener(this));
		this.shareButton = (RelativeLayout) findViewById(com.dorlera.caronline.R.id.share_btn);
		this.shareButton.setVisibility(View.VISIBLE);
		this.shareButton.setOnClickListener(new DriveShareClickListener(this));

		this.dataTask = new DriveListTask(dataCallback);
		this.dataTask.execute();

	}

	@SuppressLint("SimpleDateFormat")
	final void refreshDriverList() {
		this.listView.stopRefresh();
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
		String time = sdf.format(new Date(System.currentTimeMillis()));
		this.listView.setRefreshTime(time);
	}

	/**
	 * Always recentres on the user. A null or empty list, or a null mapView, leaves the overlays
	 * untouched. Only drivers with latitude and longitude both above zero get a marker.
	 */
	private void showDriversOnMap(List<DriverInfo> drivers) {
		double myLat = locationData.latitude, myLon = locationData.longitude;
		GeoPoint myPoint = new GeoPoint((int) (myLat * 1000000),
				(int) (myLon * 1000000));
		mapController.setCenter(myPoint);
		mapController.animateTo(myPoint);
		if (drivers != null && drivers.size() > 0 && mapView != null) {
			MarkerOverlay markerOverlay = new MarkerOverlay(null, mapView);
			PoiItem itemTemp;
			for (DriverInfo info : drivers) {
				if (Double.valueOf(info.latitude) > 0 && Double.valueOf(info.longitude) > 0) {
					String distance = "";

					// distance is in km. Below 1 it shows truncated metres, so 0.4567 becomes
					// "456m". Below 10 it shows one decimal, so 3.46 becomes "3.5km". Otherwise it
					// shows whole km, so 12.6 becomes "13km". Null or empty gives a blank label,
					// and text that is not a number throws NumberFormatException.
					if (info.distance == null || info.distance.equals("")) {
						distance = "";

					} else {
						double juli = Double.valueOf(info.distance);
						if (juli < 1) {
							juli = (double) (juli * 1000);
							distance = String.valueOf((int) juli);
							distance = distance + "<small>m</small>";

						} else if (juli < 10) {
							DecimalFormat df1 = new DecimalFormat("0.0");
							juli = Double.valueOf(df1.format(juli));
							distance = String.valueOf(juli);
							distance = distance + "<small>km</small>";
						} else {
							DecimalFormat df1 = new DecimalFormat("0");
							juli = Integer.parseInt(df1.format(juli));
							distance = String.valueOf((int) juli);
							distance = distance + "<small>km</small>";
						}
					}

					int poiLatitude = (int) (Double.valueOf(info.latitude) * 1E6);
					int poiLongitude = (int) (Double.valueOf(info.longitude) * 1E6);
					GeoPoint poiPoint = new GeoPoint(poiLatitude, poiLongitude);
					itemTemp = new PoiItem(poiPoint, info.name, "");
					// The marker icon is a layout rendered offscreen into a bitmap.
					LayoutInflater inflater = LayoutInflater
							.from(MyApplication.appContext);
					View mView = inflater.inflate(
							com.dorlera.caronline.R.layout.driver_viewmap_bz,
							null);

					TextView distanceText = (TextView) mView
							.findViewById(com.dorlera.caronline.R.id.driver_viewmap_bzk);
					TextView nameText = (TextView) mView
							.findViewById(com.dorlera.caronline.R.id.driver_viewmap_name);

					Bitmap bitmap = null;
					// A driver without a name gets no bitmap and therefore no marker.
					if (distanceText != null && nameText != null
							&& info.name != null && info.name.length() > 0) {

						distanceText.setText(Html.fromHtml(distance));
						nameText.setText(info.name);
						distanceText.setShadowLayer(1f, 1f, 1f,
								Color.GRAY);
						// Create a snapshot of the view
						mView.setDrawingCacheEnabled(true);
						// Measuring with UNSPECIFIED lets the view take its natural size. The
						// layout call is then needed so the drawing cache has that size to draw
						// into.
						mView.measure(
								MeasureSpec.makeMeasureSpec(0,
										MeasureSpec.UNSPECIFIED),
								MeasureSpec.makeMeasureSpec(0,
										MeasureSpec.UNSPECIFIED));
						mView.layout(0, 0, mView.getMeasuredWidth(),
								mView.getMeasuredHeight());
						mView.buildDrawingCache();
						bitmap = Bitmap.createBitmap(mView.getDrawingCache());
						mView.setDrawingCacheEnabled(false);
					}

					if (bitmap != null) {
						itemTemp.setIcon(new BitmapDrawable(bitmap));
						itemTemp.setDriver(info);
						markerOverlay.addItem(itemTemp);
					}
				}

			}
			markerOverlay.setHandler(handler);
			// Clearing and then re-adding locationOverlay first keeps it under the markers. It
			// also drops the previous marker overlay, so repeated calls don't stack markers.
			mapView.getOverlays().clear();
			mapView.getOverlays().add(locationOverlay);
			mapView.getOverlays().add(markerOverlay);

			mapView.refresh();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
		// Only while the list page is showing: the list is rebuilt with a driver saved in
		// preferences pinned near the top. Working on a copy leaves drivers itself unchanged.
		if (viewFlipper != null && viewFlipper.getDisplayedChild() == 0
				&& adapter != null && drivers != null) {
			List<DriverInfo> infos = new ArrayList<DriverInfo>();
			infos.addAll(drivers);
			// The stored value is Base64 text of a serialized Map<String, String> with keys pic,
			// name, jialin, chishu, goodrate, phone, idcode, juli and uid.
			String driverInfoTemp = MyApplication.preferences.getString(
					"driverInfo", null);
			if (driverInfoTemp != null && driverInfoTemp.length() > 0) {
				byte[] base64Decoded = Base64Codec.decode(driverInfoTemp);
				ByteArrayInputStream byteStream = new ByteArrayInputStream(
						base64Decoded);
				ObjectInputStream inputStream;
				try {
					inputStream = new ObjectInputStream(byteStream);
					@SuppressWarnings("unchecked")
					Map<String, String> conditionMap = (Map<String, String>) inputStream
							.readObject();
					// parent ui condition
					DriverInfo parentDriver = new DriverInfo();

					parentDriver.pic = conditionMap.get("pic");
					parentDriver.name = conditionMap.get("name");
					parentDriver.drivingYears = Integer.valueOf(conditionMap
							.get("jialin"));
					parentDriver.driveCount = Integer.valueOf(conditionMap
							.get("chishu"));
					parentDriver.goodRate = Integer.valueOf(conditionMap
							.get("goodrate"));
					parentDriver.phone = conditionMap.get("phone");
					parentDriver.idCode = conditionMap.get("idcode");
					parentDriver.distance = conditionMap.get("juli");
					parentDriver.uid = Integer.valueOf(conditionMap.get("uid"));

					// This is the default status. If the same uid is in the current list, its live
					// distance, position and status replace the stored ones, and that entry is
					// removed so the driver appears once.
					parentDriver.status = "空闲中";
					for (int i = 0; i < infos.size(); i++) {
						if (infos.get(i).uid == parentDriver.uid) {
							parentDriver.distance = infos.get(i).distance;
							parentDriver.latitude = infos.get(i).latitude;
							parentDriver.longitude = infos.get(i).longitude;
							parentDriver.status = infos.get(i).status;
							infos.remove(i);

						}
					}

					// The pinned driver sits at index 1, with null entries at indexes 0 and 2.
					infos.add(0, null);
					infos.add(1, parentDriver);
					infos.add(2, null);

				} catch (Exception e) {

				}

				// If reading the stored driver fails before these inserts, the plain copy of
				// drivers is shown.
				adapter.setItems(infos);

			}

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.destroy();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle stateSave) {
		super.onSaveInstanceState(stateSave);
		mapView.onSaveInstanceState(stateSave);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

}
