/*
 * Shows car wash shops near the car as a scrollable list and as labelled markers on a Baidu map,
 * which are two pages of one ViewFlipper. onCreate calls initIntentFilter, which wires the views,
 * builds the map page through initMapView, shows the map page, and starts LoadShopListTask, whose
 * results go to tasksListener. Shop records are maps of strings. showShopList and
 * prepareMapMarkers add a "km" distance from myLocation to each record, sort by
 * DistanceComparator, and pass the result to the list adapter or to addMarkers. The lifecycle
 * methods forward to the MapView and remove the delayed runnables that startRefreshTimers posts.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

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
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.CarWashShopAdapter;
import com.dorlera.caronline.api.WashService;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.LocationInfo2;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.ConfirmDialog2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class XCMapActivity extends BaseActivity {

    int shopCount = 0;
    List<Map<String, String>> shopList = new ArrayList<Map<String, String>>();
    /**
     * Source records for prepareMapMarkers; each record gains a "km" entry there.
     */
    List<Map<String, String>> mapShopList = new ArrayList<Map<String, String>>();
    /**
     * prepareMapMarkers appends the shops it hands to addMarkers on every call, and nothing in
     * this class clears the list.
     */
    List<Map<String, String>> selectedShops = new ArrayList<Map<String, String>>();

    /**
     * Caps how many of the nearest shops get map markers, and is the size threshold in
     * showShopList.
     */
    static int shopLimit = 10;

    private static int defaultLimit = 10;
    List<Map<String, String>> pendingList = new ArrayList<Map<String, String>>();

    boolean isFirstLoad = true;
    private int pendingIndex = 0;
    private int pageIndex;


    /**
     * Both handlers are created during field initialization, so they post to the thread that
     * builds the activity; each one has its own runnable so onDestroy can remove them separately.
     */
    private Handler uiHandler = new Handler();
    private Handler delayHandler = new Handler();

    String keyword = "";
    String selectedShopId;
    String cityName = "";

    /**
     * The content view is set before super.onCreate, so the views that initIntentFilter looks up
     * with findViewById already exist when it runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.carwash_map);
        super.onCreate(savedInstanceState);
        initIntentFilter();
    }

    private ImageButton refreshBtn;

    Button shopListBtn;
    Button mapBtn;

    TextView shopCountText;
    RelativeLayout shopCountLayout;

    private ImageButton zoomInBtn;
    private ImageButton zoomOutBtn;
    private MapView mapView;
    BaiduMap baiduMap;
    LocationInfo2 carLocation;
    MyLocationData myLocation;
    private TextView titleText;

    WashService shopStore;

    /**
     * Does all of the screen's setup. It uses layoutInflater and imageLoader inherited from
     * BaseActivity, and it must finish wiring the flipper pages before the shop task's results can
     * arrive.
     */
    public void initIntentFilter() {
        initImageLoader(120);
        shopStore = new WashService();
        this.titleText = (TextView) findViewById(R.id.nav_bar_txt);
        // The &nbsp; entities put visible gaps between the two title characters, which plain
        // spaces in HTML would collapse.
        this.titleText.setText(Html.fromHtml("洗&nbsp;&nbsp;&nbsp;&nbsp;车"));
        this.shopListBtn = ((Button) findViewById(R.id.carwash_shop_list_btn));
        this.mapBtn = ((Button) findViewById(R.id.carwash_map_btn));
        // The map tab starts selected, which matches the map page being shown first once setup
        // ends.
        this.mapBtn.setSelected(true);

        // The intent's location is used only until initMapView runs. Once a map exists, that
        // method replaces it with MyApplication.session and rebuilds myLocation.
        this.carLocation = ((LocationInfo2) getIntent().getSerializableExtra("location"));

        this.myLocation = LocationInfo2.toMyLocationData(this.carLocation);
        this.viewFlipper = ((ViewFlipper) findViewById(R.id.carwash_viewflipper));
        this.viewFlipper.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
        // The list page is inflated without a parent because the ViewFlipper adopts it just below
        // as child 0.
        View shopListPage = this.layoutInflater.inflate(R.layout.carwash_shop_list, null);
        this.shopListView = ((ListView) shopListPage.findViewById(R.id.carwash_shop_list));

        listLeftBtn = ((ImageView) shopListPage.findViewById(R.id.carwash_shop_left_btn));

        this.viewFlipper.addView(shopListPage);
        this.shopAdapter = new CarWashShopAdapter(imageLoader);

        // This must run after the list page is added: initMapView appends the map page as child 1,
        // and the setDisplayedChild(1) call right after it selects that page.
        initMapView();

        ((ViewFlipper) this.viewFlipper).setDisplayedChild(1);

        Button button = ((Button) findViewById(R.id.info_btn));
        button.setText("我的券");
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new CarwashQrcodeClickListener(this));


        this.shopListBtn.setOnClickListener(new FirstTabClickListener(this));
        this.mapBtn.setOnClickListener(new SecondTabClickListener(this));

        // tasksListener is a field initializer, so it already exists when the task starts here.
        this.shopTask = new LoadShopListTask(this, this.tasksListener);
        this.shopTask.execute(new String[0]);

        this.shopListView.setOnScrollListener(new ListScrollListener(this));
        this.shopListView.setOnItemClickListener(new ShopItemClickListener(this));
    }

    /**
     * askToLike only chooses the two button labels; the same DialogConfirmListener handles both
     * variants. The dialog can't be dismissed by back or outside touch, and it is shown only while
     * the activity isn't finishing, so no window is attached to an activity that is going away.
     */
    public void showDialog(String message, boolean askToLike) {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(this.context, message, new DialogConfirmListener(this));
        if (askToLike) {
            confirmDialog.setConfirmText("赞");
            confirmDialog.setCancelText("取消");
        } else {
            confirmDialog.setConfirmText("确定");
            confirmDialog.setCancelText("稍后");
        }
        confirmDialog.setCancelable(Boolean.valueOf(false));
        if (!isFinishing()) {
            confirmDialog.show();
        }
    }

    private ImageView listLeftBtn;
    private ImageView mapLeftBtn;
    int listPosition = 0;
    ListView shopListView;
    private BaseAsyncTask<String, Integer, List<Map<String, String>>> shopTask;
    private CarWashShopAdapter shopAdapter;

    /**
     * Each call starts a fresh LoadShopCommentsTask whose result goes to shopsListener and
     * replaces the loadTask reference.
     */
    final void loadShops() {
        this.loadTask = new LoadShopCommentsTask(this, this.shopsListener);
        this.loadTask.execute(new String[0]);
    }

    private BaseAsyncTask<String, Integer, List<Map<String, String>>> loadTask;

    PoiSearch poiSearch;

    /**
     * Each call creates a new PoiSearch and keeps it in poiSearch so that onDestroy can destroy
     * it; myLocation must be non-null because its coordinates are read directly.
     */
    public void searchPoi(List<Map<String, String>> shops) {
        this.poiSearch = PoiSearch.newInstance();
        this.poiSearch.setOnGetPoiSearchResultListener(new XCMapPoiSearchListener(this, shops));
        // This searches for "洗车" within 3000 m of myLocation, 10 results per page. Results go to
        // XCMapPoiSearchListener together with shops.
        this.poiSearch.searchNearby(new PoiNearbySearchOption().pageCapacity(10).radius(3000).keyword("洗车").location(new LatLng(myLocation.latitude, myLocation.longitude)));
    }

    /**
     * At 0, the else-if in showShopList matches every list of shopLimit or more entries, so both
     * branches do the same work. For example, a size of 3 takes the first branch and a size of 25
     * takes the second, because 25 >= 0. No list is truncated.
     */
    private int minShopCount = 0;


    /**
     * Adds a "km" entry to every record of the incoming list (the maps are changed in place),
     * sorts the records nearest first, and hands them to the adapter. An empty list gives the
     * adapter an empty list.
     */
    public void showShopList(List<Map<String, String>> list) {
        List<Map<String, String>> plist = new ArrayList<Map<String, String>>();
        System.out.println("list.size=" + list.size());
        if (list.size() < shopLimit) {
            for (int i = 0; i < list.size(); i++) {
                Map<String, String> infoMap = (Map) list.get(i);

                // A missing or empty coordinate becomes 0, but a non-numeric string makes
                // Double.valueOf throw NumberFormatException.
                double longitude = Double.valueOf((infoMap.get("longitude") == null) || (infoMap.get("longitude").equals("")) ? "0" : infoMap.get("longitude"));
                double latitude = Double.valueOf((infoMap.get("latitude") == null) || (infoMap.get("latitude").equals("")) ? "0" : infoMap.get("latitude"));
                // DistanceComparator later parses this string with Double.valueOf, so getDistance
                // must return a plain number for the sort to work.
                String km = AppUtils.getDistance(latitude, longitude, this.myLocation.latitude, this.myLocation.longitude);
                infoMap.put("km", km);
                plist.add(infoMap);
            }
        } else if (list.size() >= minShopCount) {
            for (int i = 0; i < list.size(); i++) {
                Map<String, String> infoMap = (Map) list.get(i);
                double longitude = Double.valueOf((infoMap.get("longitude") == null) || (infoMap.get("longitude").equals("")) ? "0" : infoMap.get("longitude"));
                double latitude = Double.valueOf((infoMap.get("latitude") == null) || (infoMap.get("latitude").equals("")) ? "0" : infoMap.get("latitude"));
                String km = AppUtils.getDistance(latitude, longitude, this.myLocation.latitude, this.myLocation.longitude);
                infoMap.put("km", km);
                plist.add((Map) list.get(i));
            }
        }
        if (plist != null && plist.size() > 0) {
            Collections.sort(plist, new DistanceComparator());
        }

        System.out.println("plist=" + plist.size());
        this.shopAdapter.setItems(plist);
    }

    /**
     * setAdapter resets the list's scroll state, so setSelection afterwards restores the row saved
     * in listPosition.
     */
    public void updateListView() {
        if (this.shopList != null) {
            this.shopAdapter.setItems(this.shopList);
            this.shopListView.setAdapter(this.shopAdapter);
            this.shopListView.setSelection(this.listPosition);
        }
    }

    ViewFlipper viewFlipper;

    /**
     * Builds the map page: it hides the default scale and zoom controls in favour of its own
     * buttons, zooms to level 15.5, and centers on the session location. If getMap returns null,
     * carLocation and myLocation keep the values taken from the intent.
     */
    public void initMapView() {
        View view = this.layoutInflater.inflate(R.layout.driver_map, null);
        this.bzText = ((TextView) view.findViewById(R.id.carwash_bz_txt));
        this.bzText.setVisibility(View.VISIBLE);

        this.shopCountLayout = ((RelativeLayout) view
                .findViewById(R.id.carwash_shopcount_layout));
        this.shopCountText = ((TextView) view
                .findViewById(R.id.carwash_shopcount_text));

        this.zoomInBtn = ((ImageButton) view.findViewById(R.id.driver_map_jia));
        this.zoomOutBtn = ((ImageButton) view.findViewById(R.id.driver_map_jian));
        this.refreshBtn = ((ImageButton) view.findViewById(R.id.driver_map_refresh));

        mapLeftBtn = ((ImageView) view.findViewById(R.id.carwash_map_left_btn));

        this.mapView = ((MapView) view.findViewById(R.id.driver_mapview));
        this.mapView.showScaleControl(false);
        this.mapView.showZoomControls(false);
        this.baiduMap = this.mapView.getMap();

        if (this.baiduMap != null) {
            this.baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            this.baiduMap.setMyLocationEnabled(true);
            this.baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.5f));
            // Replaces the intent's location with MyApplication.session. The same object is later
            // used as the marker origin in addMarkers.
            this.carLocation = MyApplication.session;

            this.myLocation = LocationInfo2.toMyLocationData(this.carLocation);

            // Because my-location display was enabled just above, this draws the current-position
            // indicator at myLocation.
            this.baiduMap.setMyLocationData(this.myLocation);
            MapStatusUpdate center = MapStatusUpdateFactory.newLatLng(new LatLng(carLocation.latitude, carLocation.longitude));
            this.baiduMap.animateMapStatus(center);
            this.baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
        }

        // Added after the list page, so this page is flipper child 1.
        this.viewFlipper.addView(view);
        this.zoomInBtn.setOnClickListener(new XCMapZoomInClickListener(this));
        this.zoomOutBtn.setOnClickListener(new XCMapZoomOutClickListener(this));
        this.refreshBtn.setVisibility(View.VISIBLE);
        this.refreshBtn.setOnClickListener(new XCMapLocateClickListener(this));

    }

    private TextView bzText;

    /**
     * Orders shop records by ascending "km". A record without "km" makes Double.valueOf(null)
     * throw, so every record must pass through showShopList or prepareMapMarkers first. Example:
     * "0.8" against "1.2" gives -0.4, which returns -1, so the 0.8 km shop sorts first.
     */
    class DistanceComparator implements Comparator<Object> {

        @Override
        public int compare(Object object1, Object object2) {
            return compareDistance((Map<String, String>) object1,
                    (Map<String, String>) object2);
        }

        public int compareDistance(Map<String, String> map1, Map<String, String> map2) {
            double distance1 = Double.valueOf(map1.get("km"));
            double distance2 = Double.valueOf(map2.get("km"));
            double result = distance1 - distance2;
            if (result > 0) {
                return 1;
            } else if (result == 0) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Computes distances for mapShopList, sorts them, keeps the nearest shopLimit shops, records
     * them in selectedShops, and draws them. For example, 14 shops give the 10 nearest markers and
     * 6 shops give all 6. The map touch listener is installed only after the markers are added.
     */
    void prepareMapMarkers(boolean isLoad) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        List<Map<String, String>> plist = new ArrayList<Map<String, String>>();
        for (int i = 0; i < mapShopList.size(); i++) {
            Map<String, String> infoMap = mapShopList.get(i);
            double longitude = Double.valueOf(infoMap.get("longitude") == null
                    || infoMap.get("longitude").equals("") ? "0" : infoMap
                    .get("longitude"));
            double latitude = Double.valueOf(infoMap.get("latitude") == null
                    || infoMap.get("latitude").equals("") ? "0" : infoMap
                    .get("latitude"));
            String distance = AppUtils.getDistance(latitude, longitude,
                    this.myLocation.latitude, this.myLocation.longitude);
            infoMap.put("km", distance);
            plist.add(infoMap);
        }
        if (plist != null) {
            Collections.sort(plist, new DistanceComparator());
            if (plist.size() > shopLimit) {
                for (int i = 0; i < shopLimit; i++) {
                    list.add(plist.get(i));
                }
            } else {
                list.addAll(plist);
            }
        }
        if (list != null) {
            selectedShops.addAll(list);
            addMarkers(list, isLoad);
        }


        if (this.baiduMap != null) {
            this.baiduMap.setOnMapTouchListener(new MapTouchListener(this));
        }
    }

    /**
     * Adds one overlay marker per shop that has positive coordinates and a non-empty shopName.
     * Shops that fail either test are silently skipped. The flag argument is not read here.
     */
    public void addMarkers(List<Map<String, String>> maplist, boolean flag) {
        if (maplist != null && this.mapView != null) {
            Log.d("MyMain", "maplist.size=" + maplist.size());
            Iterator<Map<String, String>> iter = maplist.iterator();
            while (iter.hasNext()) {

                Map<String, String> dataMap = iter.next();
                double longitude = Double.valueOf(dataMap.get("longitude") == null
                        || dataMap.get("longitude").equals("") ? "0" : dataMap.get("longitude"));
                double latitude = Double.valueOf(dataMap.get("latitude") == null
                        || dataMap.get("latitude").equals("") ? "0" : dataMap.get("latitude"));

                boolean result = true;
                // Only strictly positive latitude and longitude pass, so records whose coordinates
                // were missing and defaulted to 0 get no marker.
                if (latitude <= 0 || longitude <= 0) {
                    result = false;
                }

                if (result) {
                    LatLng latLng = new LatLng(latitude, longitude);

                    TextView textView = (TextView) LayoutInflater
                            .from(MyApplication.appContext).inflate(
                                    R.layout.mapviewtextview, null)
                            .findViewById(R.id.mapview_textview);

                    // A status of exactly "1" gets the green label background; every other value,
                    // including null, gets the default annotation background.
                    if (dataMap.get("status") != null
                            && dataMap.get("status").equals("1")) {
                        textView.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.map_bz_green));
                    } else {
                        textView.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.foursonline_map_annotation));
                    }

                    // Render the shop name label into a bitmap for the marker icon
                    Bitmap bitmap = null;
                    // Without a shopName no bitmap is made, so the shop gets no marker, because
                    // the check below needs a bitmap.
                    if (textView != null && dataMap.get("shopName") != null
                            && dataMap.get("shopName").length() > 0) {
                        textView.setText(Html.fromHtml("&nbsp;&nbsp;"
                                + dataMap.get("shopName") + "&nbsp;&nbsp;"));
                        textView.setDrawingCacheEnabled(true);

                        // The inflated TextView is never attached to a window, so it must be
                        // measured and laid out by hand to get a non-zero size before
                        // buildDrawingCache can draw it.
                        textView.measure(MeasureSpec.makeMeasureSpec(0,
                                MeasureSpec.UNSPECIFIED), MeasureSpec
                                .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        textView.layout(0, 0, textView.getMeasuredWidth(),
                                textView.getMeasuredHeight());
                        textView.setGravity(Gravity.CENTER_HORIZONTAL);

                        textView.buildDrawingCache();
                        // The cache bitmap is copied because disabling the drawing cache on the
                        // next line releases the cached bitmap.
                        bitmap = Bitmap.createBitmap(textView
                                        .getDrawingCache());
                        textView.setDrawingCacheEnabled(false);
                    }

                    // Both the bitmap and carLocation are required: carLocation supplies the
                    // origin fields of the marker bundle.
                    if (bitmap != null && carLocation != null) {
                        new BitmapDescriptorFactory();
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                                .fromBitmap(bitmap);
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(latLng).icon(bitmapDescriptor)
                                .zIndex(5);

                        Marker marker = (Marker) baiduMap.addOverlay(markerOptions);
                        Bundle bundle = new Bundle();
                        bundle.putString("origin", carLocation.latitude + ","
                                + carLocation.longitude);
                        bundle.putString("originlat", carLocation.latitude
                                + "");
                        bundle.putString("originlng", carLocation.longitude
                                + "");
                        // Destination coordinates are stored scaled by 1,000,000 while the origin
                        // fields stay in plain degrees. For example, latitude 30.5 becomes the
                        // string "3.05E7", because Double.toString uses exponent notation from
                        // 10^7 upward.
                        bundle.putString("destinationlat", (1000000D * latitude)
                                + "");
                        bundle.putString("destinationlng", (1000000D * longitude)
                                + "");
                        bundle.putString("destination", latitude + ","
                                + longitude);
                        bundle.putString("title", dataMap.get("shopName"));
                        bundle.putString("content", dataMap.get("shopName"));

                        marker.setExtraInfo(bundle);
                    }
                }
            }
        }
    }

    /**
     * Kept as fields so onDestroy can remove the most recently posted instances.
     */
    private Runnable slowRefresh;
    private Runnable quickRefresh;

    /**
     * Posts ShowPanelRunnable to run after 1 second on uiHandler and HidePanelRunnable after 5
     * seconds on delayHandler. Each call overwrites both fields with new instances.
     */
    public void startRefreshTimers() {
        quickRefresh = new ShowPanelRunnable(this);
        uiHandler.postDelayed(quickRefresh, 1000L);
        slowRefresh = new HidePanelRunnable(this);
        delayHandler.postDelayed(slowRefresh, 5000L);

    }

    /**
     * Shows a one-button dialog with the given message; the dialog itself goes to the button's
     * listener. It is shown only while the activity isn't finishing.
     */
    public void showMessageDialog(String message) {
        final Dialog dialog = new Dialog(this.context, R.style.scheduleDialog);
        dialog.setContentView(R.layout.schedule_twodialog);
        TextView textView = ((TextView) dialog.findViewById(R.id.sdialog_two_content));
        Button okBtn = ((Button) dialog.findViewById(R.id.sdialog_two_ok));
        textView.setText(message);
        okBtn.setOnClickListener(new XCMapDialogCancelListener(this, dialog));
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Chooses one of three outcomes. A user type of 0 or less opens CarWashRegistActivity. A
     * positive type with check state 0 or 2 shows a non-cancelable prompt to upload the driving
     * licence. Any other state opens MessageAllActivity with isfromregist set. For example, type 1
     * with check state 1 goes to MessageAllActivity.
     */
    public void checkLicenseUpload() {
        if (MyApplication.getUserType() > 0) {
            int checkState = MyApplication.getCheckState();
            if (checkState == 0 || checkState == 2) {
                ConfirmDialog2 confirmDialog = new ConfirmDialog2(this.context,
                        "亲~~现在成功上传行驶证就能获得全年免费洗车，每月都能领取一张免费洗车券哦！快去上传您的行驶证吧！", new DialogActionListener(this));
                confirmDialog.setConfirmText("现在上传");
                confirmDialog.setCancelText("稍后上传");
                confirmDialog.setCancelable(Boolean.valueOf(false));
                if (!isFinishing()) {
                    confirmDialog.show();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isfromregist", true);
                startActivityWithAnim(MessageAllActivity.class, bundle);
            }
        } else {
            startActivityWithAnim(CarWashRegistActivity.class, null);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-evaluated on every resume, so a change in the user's extra count made on another
        // screen shows up here. With a positive count both left buttons get the "use" images and
        // the Refresh or Retry handlers; otherwise the list button leads to the licence check and
        // the map button to MapBackClickListener.
        if (MyApplication.getUserExtraCount() > 0) {
            listLeftBtn.setBackgroundResource(R.drawable.carshop_two_left_btn);
            mapLeftBtn.setBackgroundResource(R.drawable.carwash_left_btn_use);
            mapLeftBtn.setOnClickListener(new RefreshClickListener(this));
            listLeftBtn.setOnClickListener(new RetryClickListener(this));
        } else {
            listLeftBtn.setBackgroundResource(R.drawable.carshop_one_left_btn);
            mapLeftBtn.setBackgroundResource(R.drawable.carwash_left_btn);
            listLeftBtn.setOnClickListener(new CheckLicenseUploadClickListener(this));
            mapLeftBtn.setOnClickListener(new MapBackClickListener(this));
        }

        // The left buttons are hidden only for a registered user who has no extra count and whose
        // check either succeeded or has certificateStatus 3.
        if (MyApplication.getUserExtraCount() > 0 || MyApplication.getUserType() <= 0
                || (!MyApplication.isCheckSuccess() && MyApplication.getUserInfo().certificateStatus != 3)) {
            listLeftBtn.setVisibility(View.VISIBLE);
            mapLeftBtn.setVisibility(View.VISIBLE);
        } else {
            listLeftBtn.setVisibility(View.GONE);
            mapLeftBtn.setVisibility(View.GONE);
        }

        // The Baidu MapView must receive its host's lifecycle calls; the null check covers a map
        // page that was never built.
        if (this.mapView != null) {
            this.mapView.onResume();
        }
    }

    /**
     * Pauses map rendering and cancels the shared toast so it doesn't stay over the next screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.mapView != null) {
            this.mapView.onPause();
        }

        if (AppUtils.toast != null) {
            AppUtils.toast.cancel();
        }
    }

    /**
     * Releases the map and the last PoiSearch, and removes the pending delayed runnables so they
     * don't run against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mapView != null) {
            this.mapView.onDestroy();
        }

        if (this.poiSearch != null) {
            poiSearch.destroy();
        }

        if (AppUtils.toast != null) {
            AppUtils.toast.cancel();
        }

        if (uiHandler != null && quickRefresh != null) {
            uiHandler.removeCallbacks(quickRefresh);
        }
        if (delayHandler != null && slowRefresh != null) {
            delayHandler.removeCallbacks(slowRefresh);
        }


    }

    /**
     * All three result listeners are field initializers, so they exist before onCreate starts any
     * task.
     */
    BaseAsyncTask.ResultListener pageListener = new VoteCallback(this);

    /**
     * Receives the results of the LoadShopCommentsTask that loadShops starts.
     */
    private BaseAsyncTask.ResultListener shopsListener = new MapLoadCallback(this);

    /**
     * Receives the results of the LoadShopListTask started in initIntentFilter.
     */
    private BaseAsyncTask.ResultListener tasksListener = new ShopLoadCallback(this);

    BaseAsyncTask<String, Integer, Integer> refreshTask;

    ProgressDialog progressDialog12;

    /**
     * Opens the QR code screen for the last coupon in couponList. For example, ["A","B","C"]
     * passes "C". A null result, a missing list or an empty list does nothing.
     */
    public void showCoupon() {
        Map<String, Object> result = MyApplication.getWashCoupon();
        if (result != null) {
            List<String> couponList = (List<String>) result.get("couponList");
            if (couponList != null && couponList.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("couponno", couponList.get(couponList.size() - 1));
                bundle.putBoolean("isfromshoplist", true);
                startActivityWithAnim(QRCodeActivity.class, bundle);
            }
        }
    }
}
