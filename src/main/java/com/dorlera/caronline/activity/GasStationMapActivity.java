/*
 * Shows gas stations around the user on a Baidu map. Setup centers the map on
 * MyApplication.session, then runs a nearby POI search for "加油"; each result with a name, location
 * and address becomes a name-label marker whose Bundle carries the address and a "newgasmap" flag.
 * Tapping such a marker opens an info window with the address, and tapping that window hands the
 * position to any app that handles geo: URIs. The shared toast and any pending runnable are
 * cleared in onPause and onDestroy, and the map view and search are released in onDestroy.
 */
package com.dorlera.caronline.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dorlera.caronline.LocationManager;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.model.LocationInfo2;
import com.dorlera.caronline.util.AppUtils;

public class GasStationMapActivity extends BaseActivity {	
	private MapView mapView;
	private TextView titleText;
	private ImageButton zoomInButton;
	private ImageButton zoomOutButton;
	private RelativeLayout shareLayout;
	private MyLocationData locationData;
	BaiduMap baiduMap;
	LocationInfo2 myLocation;
	PoiSearch poiSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wz_map);
		super.onCreate(savedInstanceState);
		// When handleUriData reports that it has handled the intent, all setup is skipped and
		// mapView and poiSearch stay null; the lifecycle methods check for that.
		boolean hasNewIntent = handleUriData();
		if(!hasNewIntent)
			initIntentFilter();
	}
	
	public void initIntentFilter() {
		titleText = (TextView) this.findViewById(R.id.nav_bar_txt);
		zoomInButton = (ImageButton) this.findViewById(R.id.map_jia);
		zoomOutButton = (ImageButton) this.findViewById(R.id.map_jian);
		titleText.setText(Html.fromHtml("加&nbsp;&nbsp;&nbsp;&nbsp;油"));	
		mapView = (MapView)findViewById(R.id.view_mapview);
		mapView.showScaleControl(false);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
	     
	    if (baiduMap != null) {	    
			//设置成普通地图	
			baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);	
			baiduMap.setMyLocationEnabled(true);
			// Zoom 15.5 is set before the animated move to the user's position, and that animation
			// changes only the center.
			float zoom = 15.5f;		
			MapStatusUpdate state = MapStatusUpdateFactory.zoomTo(zoom);			
			baiduMap.setMapStatus(state);
			myLocation = MyApplication.session;
			if(myLocation != null) {
				locationData = new MyLocationData.Builder().		
						//定位数据的精度半径，以米为单位。
					        accuracy(myLocation.radius).
					        // 方向信息，顺时针0-360
					        direction(100.0f).latitude(myLocation.latitude).longitude(myLocation.longitude).build();	
				baiduMap.setMyLocationData(locationData);				
				MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(myLocation.latitude, myLocation.longitude));	
				baiduMap.animateMapStatus(update);
			}	
			
		}
			
		// Each button changes the zoom by one level at once, without animation.
		zoomInButton.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View view) {						
				MapStatusUpdate state = MapStatusUpdateFactory.zoomIn();	
				baiduMap.setMapStatus(state);
			}
		});	
		
		zoomOutButton.setOnClickListener(new View.OnClickListener() {						
			@Override
			public void onClick(View view) {						
				MapStatusUpdate state = MapStatusUpdateFactory.zoomOut();	
				baiduMap.setMapStatus(state);
			}
		});	
		
		shareLayout = (RelativeLayout)findViewById(R.id.share_btn);
		shareLayout.setVisibility(View.GONE);
		shareLayout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
			}
					
		});
		
		if(baiduMap != null){
			baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {			
				@Override
				public boolean onMarkerClick(Marker marker) {		
					final Bundle args = marker.getExtraInfo();
			    	if(args != null){
			    		// Only markers built from POI results carry this flag, so other markers
			    		// get no info window.
			    		if(args.getBoolean("newgasmap") ){
			    			Button call = new Button(getApplicationContext());
							call.setBackgroundResource(R.drawable.foursonline_map_annotation);
					   		call.setTextColor(android.graphics.Color.rgb(00, 0x40, 0x65));
					        call.setTextSize(14);					        
					
					        final LatLng ll = marker.getPosition();					    
					        // The intent uses a URI of the form "geo:lat,lng?q=address" built from
					        // the marker's position and its stored address; after launching it the
					        // window is hidden.
					        InfoWindow.OnInfoWindowClickListener infoWindowClickListener = new InfoWindow.OnInfoWindowClickListener() {
							   public void onInfoWindowClick() {
						      		Intent intent = new Intent(Intent.ACTION_VIEW, 						    		      				   
			      				   Uri.parse("geo:"+Double.valueOf(ll.latitude)+","+Double.valueOf(ll.longitude)+"?q="+args.getString("address")));
			      				   startActivity(intent);				   		
								   baiduMap.hideInfoWindow();
								}
							};		
							// The Button is never placed in a layout; fromView turns it into a
							// bitmap, shown with a y offset of -47 from the marker position.
							InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(call), ll, -47, infoWindowClickListener);
							call.setText(Html.fromHtml(args.getString("address")));     
							call.setOnClickListener(new View.OnClickListener() {							
								@Override
								public void onClick(View v) {					    		   					    		      				   
							      		Intent intent = new Intent(Intent.ACTION_VIEW, 						    		      				   
				      				   Uri.parse("geo:"+Double.valueOf(ll.latitude)+","+Double.valueOf(ll.longitude)+"?q="+args.getString("address")));
				      				   startActivity(intent);
							      	
								}
							});				 
							baiduMap.showInfoWindow(mInfoWindow);    
			    		}
			    	}			    	 
					return false;
				}
			});	
		}		
		//搜索加油	
		initPoiSearch();			
	}
	private void initPoiSearch() {
		poiSearch = PoiSearch.newInstance();
		
		 poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			
			@Override
			public void onGetPoiResult(PoiResult result) {		
			    // An empty or missing result leaves whatever is on the map and only shows an error
			    // message.
			    if (result == null || result.getAllPoi() == null || result.getAllPoi().size() <= 0) {
			    	showError("对不起,您附近暂无加油站!");
			        return;
			     }
			    // All earlier overlays are removed before the new markers are drawn.
			    baiduMap.clear();
				View view = null;
				Bitmap b = null;
				BitmapDescriptor bd = null;
				OverlayOptions mOverlayOptions = null;
				if(result.getAllPoi() != null && result.getAllPoi().size() > 0){
					// At most the first ten entries are checked, and entries that fail the checks
					// below are not replaced; e.g. a refresh asking for 50 stations where entries
					// 3 and 7 lack an address draws eight markers.
					for(int i=0; i < result.getAllPoi().size() && i < 10;i++){
						PoiInfo info = result.getAllPoi().get(i);
						if(info != null 
								&& info.name != null && info.name.length() > 0 
								&& info.location != null
								&& info.address != null && info.address.length() > 0){
							// The label view is rendered off-screen: measured with UNSPECIFIED
							// specs, laid out at its own size, then captured from its drawing
							// cache before the cache is turned off.
							view = LayoutInflater.from(GasStationMapActivity.this.getApplicationContext()).inflate(R.layout.mapviewtextview, null);
							TextView detailAddress = (TextView)view.findViewById(R.id.mapview_textview);
							if(detailAddress != null ){
								detailAddress.setText(info.name);
							}						
							view.setDrawingCacheEnabled(true);  //允许使用drawingCache获得截屏
							view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
							view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
							view.buildDrawingCache();     //生成drawingCache
							b = Bitmap.createBitmap(view.getDrawingCache());   //用bitmap生成view的截屏bmap
							view.setDrawingCacheEnabled(false); //禁用DrawingCahce否则会影响性能	
							if(b != null){
								BitmapDescriptorFactory bmDesFactory = new BitmapDescriptorFactory();	  
								bd = bmDesFactory.fromBitmap(b);
								if(bd != null){
									// These markers sit at zIndex 9 and can be dragged by the
									// user.
									mOverlayOptions = new MarkerOptions().icon(bd).position(new LatLng(info.location.latitude,info.location.longitude)).zIndex(9).draggable(true) ;
								}
								
							}
							// Coordinates go into the Bundle as doubles and the address as text;
							// the click handler takes the position from the marker itself and the
							// address from here.
							Bundle args = new Bundle();
							args.putBoolean("newgasmap", true);
							args.putDouble("latitude", info.location.latitude);
							args.putDouble("longitude", info.location.longitude);
							args.putString("address", info.address); 
							if(mOverlayOptions != null){
							Marker	mMarker = (Marker) baiduMap.addOverlay(mOverlayOptions);
							mMarker.setExtraInfo(args);
							}
						}
					}
				}					
			}
			
			
			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {
				
			}
			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult result) {
			}
		});	
		
		
		 
		
		baiduMap.setOnMapTouchListener(new MapTouchSearchListener(this));	
		 // The first search asks for up to 10 stations within 3000 meters of the session position;
		 // results arrive later in onGetPoiResult.
		 PoiNearbySearchOption nearBySearchOption = new PoiNearbySearchOption();
		 nearBySearchOption.pageCapacity(10);
		 nearBySearchOption.radius(3000);
		 nearBySearchOption.keyword("加油");
		 nearBySearchOption.location(new LatLng(myLocation.latitude,myLocation.longitude));
		 
		 poiSearch.searchNearby(nearBySearchOption);
		 
		 // The refresh button is shown and wired only after the search listener is registered, so
		 // every refresh has a listener for its result.
		 ImageButton refreshButton = (ImageButton)findViewById(R.id.map_refresh);
		 refreshButton.setVisibility(View.VISIBLE);
		 refreshButton.setOnClickListener(new MapRefreshClickListener(this));
	}

	/**
	 * Clears the map first, so stale markers disappear even if the new search finds nothing, then
	 * searches again within 2000 meters with a page of 50, of which onGetPoiResult still draws at
	 * most ten. It relies on initPoiSearch having set poiSearch and on myLocation being set.
	 */
	void refreshMap() {
				baiduMap.clear();
				PoiNearbySearchOption nearBySearchOption = new PoiNearbySearchOption();
				 nearBySearchOption.pageCapacity(50);
				 nearBySearchOption.radius(2000);
				 nearBySearchOption.keyword("加油");
				 nearBySearchOption.location(new LatLng(myLocation.latitude,myLocation.longitude));
				 
				 poiSearch.searchNearby(nearBySearchOption);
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
		// The shared location manager's scan span is set back to 0 when this screen is destroyed.
		LocationManager.getInstance().setScanSpan(0);
		if(mapView != null){
		   mapView.onDestroy();
		}
		// The POI search instance is released here; it is null when setup was skipped.
		if(poiSearch != null){
			poiSearch.destroy();
		}
		// AppUtils.toast is a shared static toast; cancelling it keeps a message from this screen
		// from staying up after the user leaves.
		if(AppUtils.toast != null){
			AppUtils.toast.cancel();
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
		if(AppUtils.toast != null){
			AppUtils.toast.cancel();
		}
		if(handler != null && pendingRunnable != null){
			handler.removeCallbacks(pendingRunnable);
		}
	}
	
	/**
	 * The Handler is created along with the activity on the main thread, so its runnables run
	 * there; onPause and onDestroy remove pendingRunnable whenever one is set.
	 */
	Handler handler = new Handler();
	Runnable pendingRunnable = null;
	boolean isLoaded = false;  
	int counter = 0;


}
