/*
 * Shows a map of nearby drivers around the user's last known position and turns each driver in the
 * list passed with the intent into a photo-and-name marker. initIntentFilter does all setup in one
 * pass: it configures the map, centers it on MyApplication.session, draws the markers through
 * addMarkers, fills the address line and wires the buttons. Each marker carries the driver's
 * details in a Bundle for marker clicks to read back. The activity forwards resume, pause and
 * destroy to the MapView.
 */
package com.dorlera.caronline.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.model.Driver;
import com.dorlera.caronline.model.LocationInfo2;
import com.dorlera.caronline.util.AppUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class DriverMapActivity extends BaseActivity {
	
	private RelativeLayout yuyueLayout;
	private Button orderButton;
	private ImageButton zoomInButton;
	private ImageButton zoomOutButton;
	private ImageButton refreshButton;
	private MapView bmapView;
	BaiduMap baiduMap;
	LocationInfo2 myLocation;
	TextView locationText;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.driver_map_main);
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}
	
	public void initIntentFilter() {
		// Image loading is prepared first, with 35 dp converted to pixels, because addMarkers uses
		// imageLoader for each driver photo.
		initImageLoader(AppUtils.dipToPx(35.0f));
		TextView txt = (TextView) this.findViewById(R.id.nav_bar_txt);
		txt.setText("代 驾");
		
		zoomInButton = (ImageButton) this.findViewById(R.id.driver_map_jia);
		zoomOutButton = (ImageButton) this.findViewById(R.id.driver_map_jian);
		refreshButton = (ImageButton) this.findViewById(R.id.driver_map_refresh);
		locationText = (TextView) this.findViewById(R.id.driver_location_text);
		yuyueLayout = (RelativeLayout) this.findViewById(R.id.driver_main_yuyue_btn);
		orderButton = (Button) this.findViewById(R.id.driver_main_dingdan_btn);
		
		bmapView = (MapView)findViewById(R.id.driver_mapview);
		// The built-in zoom and scale controls are hidden; zooming goes through the custom buttons
		// wired at the end of this method.
		bmapView.showZoomControls(false);			
	    bmapView.showScaleControl(false);			
		baiduMap = bmapView.getMap();
		//设置成普通地图	
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);	
		baiduMap.setMyLocationEnabled(true);
		// The zoom level is applied before centering, and the later newLatLng animation changes
		// only the center, so the map stays at level 15.5.
		float zoom = 15.5f;		
		MapStatusUpdate state = MapStatusUpdateFactory.zoomTo(zoom);	
		baiduMap.setMapStatus(state);
		myLocation = MyApplication.session;
		// Without a session no location dot is set and the map keeps its default center, though
		// still at zoom 15.5.
		if(myLocation != null) {
			// The dot's accuracy circle uses the session radius in meters, while its heading is
			// always the constant 100 degrees, not a measured value.
			MyLocationData locData = new MyLocationData.Builder().		
					//定位数据的精度半径，以米为单位。
				        accuracy(myLocation.radius).
				        // 方向信息，顺时针0-360
				        direction(100.0f).latitude(myLocation.latitude).longitude(myLocation.longitude).build();	
			baiduMap.setMyLocationData(locData);				
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(myLocation.latitude, myLocation.longitude));	
			baiduMap.animateMapStatus(update);
		}

				
		bmapView.buildDrawingCache(true);			
		
		// The "list" extra is cast unchecked to a list of Driver; a missing extra gives null,
		// which addMarkers treats as nothing to draw.
		List<Driver> drivers = (List<Driver>)intent.getSerializableExtra("list");
			
		addMarkers(drivers);
		
		
		// The address line joins province, city and district directly only when all three are
		// non-empty; if any one is empty the placeholder text is shown instead.
		if(AppUtils.isNotEmpty(MyApplication.session.province) && AppUtils.isNotEmpty(MyApplication.session.city)&&AppUtils.isNotEmpty(MyApplication.session.district)){
			locationText.setText(MyApplication.session.province+MyApplication.session.city+MyApplication.session.district);
		}else{
			locationText.setText("暂无位置信息");
		}
		
		refreshButton.setOnClickListener(new MapLocateClickListener(this));
		zoomInButton.setOnClickListener(new MapZoomInClickListener(this));
		zoomOutButton.setOnClickListener(new MapZoomOutClickListener(this));
		yuyueLayout.setOnClickListener(new NearbyClickListener(this));
		orderButton.setOnClickListener(new OrderClickListener(this));
		// Tapping a driver's marker opens that driver's details.
		baiduMap.setOnMarkerClickListener(new DriveMarkerClickListener(this));

	}

	/**
	 * Adds a marker for each driver whose lat and lng both parse to values above zero, in list
	 * order; a null or empty list, or a missing map view, adds nothing.
	 */
	private void addMarkers(List<Driver> drivers) {
		if(drivers != null && drivers.size() > 0 && bmapView != null){
			double x = 0.0;
			double y =0.0;
			LatLng Latlng = null;
			for(int i= 0 ; i < drivers.size() ; i ++){
				Driver dr = drivers.get(i);	
				// Both coordinates are parsed with Double.valueOf, so a null or non-numeric string
				// throws and no markers are added for the rest of the list.
				if(Double.valueOf(dr.lat)>0.0&&Double.valueOf(dr.lng)>0.0){					
					x = Double.valueOf(dr.lat);
					y = Double.valueOf(dr.lng);
					String discrib = null;
					Latlng = new LatLng(x, y);	
					if(dr.juli != null && !dr.juli.equals("")){
                    	    double d=Double.valueOf(dr.juli);
                            if(d<1){
                            	int dd=(int)(d*1000);
                            	discrib = dd+"<small>m</small>";
                            }else if(d<10){
                            	DecimalFormat df=new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                            	double dd=Double.valueOf(df.format(d));
                            	discrib = dd+"<small>km</small>";
                            }else{
                            	DecimalFormat df=new DecimalFormat("0");
                            	int dd=Integer.parseInt(df.format(d));
                            	discrib = dd+"<small>km</small>";
                            }
                     }
				
					// A fresh marker layout is inflated for each driver from the application
					// context, so every bitmap is drawn from its own view.
					LayoutInflater mInflater = LayoutInflater.from(MyApplication.appContext);
					View toolbar = mInflater.inflate(R.layout.driver_map_bz, null);
					Bitmap b = null;
					ImageView imageView = (ImageView)toolbar.findViewById(R.id.driver_map_pic);
					TextView bzName = (TextView)toolbar.findViewById(R.id.driver_map_name);
					// A bitmap, and so a marker, is made only when both views exist in the layout
					// and the driver has a non-empty name.
					if(imageView != null && bzName != null){
						if(dr.name != null && dr.name.length() > 0){	
							Log.d("TAG", "dr.pic="+dr.pic + "?id="+i);
							// The index suffix makes each photo URL distinct per list position,
							// e.g. the third driver loads its pic value followed by "?id=2".
							imageLoader.displayImage(dr.pic + "?id="+i, imageView);
							bzName.setText(dr.name);								
							toolbar.setDrawingCacheEnabled(true);  //允许使用drawingCache获得截屏
							// The view is never attached to a window, so it is measured with
							// UNSPECIFIED specs and laid out by hand at its own measured size
							// before the drawing cache can hold a picture of it.
							toolbar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
							toolbar.layout(0, 0, toolbar.getMeasuredWidth(), toolbar.getMeasuredHeight());
							toolbar.buildDrawingCache();     //生成drawingCache
							// The bitmap is taken from the cache here, before the cache is
							// switched off on the next line.
							b = Bitmap.createBitmap(toolbar.getDrawingCache());   //用bitmap生成view的截屏bmap
							toolbar.setDrawingCacheEnabled(false); //禁用DrawingCahce否则会影响性能				
						}
					}	
					
					if(b != null){		
						// 构建BitmapDescriptor对象		
						BitmapDescriptorFactory bmDesFactory = new BitmapDescriptorFactory();	  
						BitmapDescriptor bd = bmDesFactory.fromBitmap(b);						
						// 构建MarkerOptions，用于在地图上添加覆盖物 	
						MarkerOptions overlayOption = new MarkerOptions().position(Latlng).icon(bd).zIndex(5);		
						// 添加覆盖物到地图中，并且在地图中显示  
						Marker marker = (Marker) baiduMap.addOverlay(overlayOption);
					
					// Extra info is set only on markers that were actually added; the
					// "aidaijiamap" flag marks the bundle as a driver marker, and numeric fields
					// are stored as strings via String.valueOf.
					Bundle args = new Bundle();
					args.putBoolean("aidaijiamap", true);
					args.putString("photo", dr.pic);
					args.putString("name", dr.name);
					args.putString("status", dr.state);
					args.putString("goodrate", String.valueOf(dr.goodrate));
					args.putString("jiguan", dr.jiguan);
					args.putString("certif", dr.idcode);
					args.putString("jialin", String.valueOf(dr.jialin));
					args.putString("cishu", String.valueOf(dr.cishu));
					args.putString("juli", String.valueOf(dr.juli));
					args.putString("uid", String.valueOf(dr.uid));
					args.putString("phone", dr.phone);		
					marker.setExtraInfo(args);						
					}
				
				}
				
				
			}
		
		}
	}	
	/**
	 * The MapView needs the activity's lifecycle calls forwarded; the null check covers a view
	 * that was never assigned.
	 */
	@Override
	protected void onResume() {
		super.onResume();	
		if(bmapView != null){
			bmapView.onResume();	
		}			
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(bmapView != null){
			bmapView.onDestroy();
		}
	}
	
	@Override	
	protected void onPause() {	
		super.onPause();
		if(bmapView != null){
			bmapView.onPause();	
		}		
	}
}
