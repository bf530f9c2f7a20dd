/*
 * Shows the rescue map. Unless handleUriData reports it handled the launch, initIntentFilter
 * builds two dialogs and centres the Baidu map on the session location. It also fills in the
 * position and arrival texts and attaches listeners that each receive this activity. timerRunnable
 * is posted 1.3 seconds after setup and removed in onPause and onDestroy. The map view's resume,
 * pause and destroy calls are forwarded from the matching activity callbacks. checkCertification
 * decides from the stored user type and check state whether to allow the action or to show a
 * dialog or message instead.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.api.UserApi;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.LocationInfo2;
import com.dorlera.caronline.model.UserInfo;
import com.dorlera.caronline.task.VerifyAccountTask;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.RandomTimeUtil;
import com.dorlera.caronline.view.RegistrationDialog;

public class RescureMapActivity extends BaseActivity {

    private ImageButton zoomInButton, zoomOutButton, callPhoneButton;
    private Button describeButton;
    private Button infoButton;

    private MapView mapView;
    private TextView titleText;
    TextView timerText, positionText;
    private RelativeLayout infoLayout;
    LocationInfo2 locationInfo;
    private MyLocationData locationData;
    private RegistrationDialog registerDialog, uploadDialog;
    EditText describeEdit;

    VerifyAccountTask rescueTask;
    BaseAsyncTask<String, Integer, Boolean> validateTask;
    UserApi rescueModel;
    BaiduMap baiduMap;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.rescue_map);
        super.onCreate(savedInstanceState);
        // When handleUriData returns true, none of the views, dialogs or the timer are set up.
        // That is why the lifecycle methods below check mapView for null.
        if (!handleUriData()) {
            initIntentFilter();
        }
    }

    public void initIntentFilter() {
        // The dialogs are built before any listener is attached, so checkCertification can show
        // them as soon as a button is tapped.
        initUploadDialog();
        initRegisterDialog();

        rescueModel = new UserApi();

        mapView = (MapView) findViewById(R.id.view_mapview);
        // Baidu's built-in zoom controls and scale bar are hidden, and the zoom buttons wired
        // below handle zooming instead.
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap = mapView.getMap();
        infoButton = (Button) findViewById(R.id.info_btn);
        infoButton.setVisibility(View.VISIBLE);
        infoButton.setOnClickListener(new RescureMapMainInfoClickListener(this));
        infoLayout = (RelativeLayout) findViewById(R.id.jy_info);
        infoLayout.setVisibility(View.VISIBLE);
        titleText = (TextView) findViewById(R.id.nav_bar_txt);
        zoomInButton = (ImageButton) findViewById(R.id.map_jia);
        zoomOutButton = (ImageButton) findViewById(R.id.map_jian);
        callPhoneButton = (ImageButton) findViewById(R.id.call_phone);
        positionText = (TextView) findViewById(R.id.jy_wz);
        timerText = (TextView) findViewById(R.id.jy_timer);

        locationInfo = MyApplication.session;
        // The check is on addrStr, but the text is built from city and street. A session with no
        // address falls back to the plain message.
        if (locationInfo != null && !AppUtils.isEmpty(locationInfo.addrStr)) {
            positionText.setText(Html.fromHtml("您现位于:" + locationInfo.city + locationInfo.street + "</font>"));
        } else {
            // 未定位成功，提示未获得位置信息
            positionText.setText("暂未位置信息");
        }
        timerText.setText(Html.fromHtml("救援预计到达:<font>"
                + RandomTimeUtil.currentTimeText() + "</font>"));
        ImageButton refreshButton = (ImageButton) findViewById(R.id.map_refresh);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton
                .setOnClickListener(new RescureMapLocateClickListener(this));
        zoomInButton
                .setOnClickListener(new RescureMapZoomInListener(this));
        zoomOutButton
                .setOnClickListener(new RescureMapZoomOutListener(this));
        callPhoneButton.setOnClickListener(new RescureMapRefreshClickListener(this));
        titleText.setText("全国免费救援");

        locationInfo = MyApplication.session;
        // The location marker uses the session's radius as accuracy and a fixed direction of 100,
        // and is read again from MyApplication.session.
        locationData = new MyLocationData.Builder().accuracy(locationInfo.radius)
                .direction(100).latitude(locationInfo.latitude)
                .longitude(locationInfo.longitude).build();
        if (baiduMap != null) {
            baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            baiduMap.setMyLocationEnabled(true);
            baiduMap.setMyLocationData(locationData);
            // The zoom is applied at once, before the animated move, so only the pan to the user's
            // position is animated, at zoom level 15.5.
            baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.5f));
            MapStatusUpdate update = MapStatusUpdateFactory
                    .newLatLng(new LatLng(locationInfo.latitude, locationInfo.longitude));
            baiduMap.animateMapStatus(update);
        }
        // The same Runnable instance is later passed to removeCallbacks, which removes posts only
        // by reference.
        handler.postDelayed(timerRunnable, 1300);
        describeButton = (Button) findViewById(R.id.describe_btn);
        describeEdit = (EditText) findViewById(R.id.describe_edit);
        describeEdit
                .setOnClickListener(new RescureMapTelephoneClickListener(this));
        describeButton.setOnClickListener(new RescureMapReportClickListener(this));
    }

    /**
     * ******************************验证认证***********************************
     */
    boolean checkCertification() {
        // The checks run in order. Any user type of 0 or below gets the register dialog whatever
        // the check state is. CHECKING shows a message. CHECK_SUCCESS or FIRST_CHECKED returns
        // true. CHECK_FAIL opens the upload dialog with the failure text, and every other state
        // opens it with the not-uploaded text. For example, user type 1 with CHECK_FAIL shows the
        // upload dialog and returns false.
        int validatedStatus = MyApplication.getCheckState();
        int userStatus = MyApplication.getUserType();
        boolean validated = false;
        if (userStatus <= 0) {
            registerDialog.show();
        } else if (validatedStatus == UserInfo.CheckStatus.CHECKING.getCode()) {
            AppUtils.showMessage(activity,
                    getString(R.string.cert_in_checking));
        } else if (validatedStatus == UserInfo.CheckStatus.CHECK_SUCCESS.getCode()
                || validatedStatus == UserInfo.CheckStatus.FIRST_CHECKED.getCode()) {
            validated = true;
        } else {
            if (validatedStatus == UserInfo.CheckStatus.CHECK_FAIL.getCode()) {
                uploadDialog
                        .setMessage(getString(R.string.dialog_validate_fail_msg));
            } else {
                uploadDialog
                        .setMessage(getString(R.string.dialog_not_upload));
            }
            uploadDialog.show();
        }
        return validated;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (handler != null) {//pull需要移除这个handler通过个runable
            handler.removeCallbacks(timerRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * The timer is removed on pause, but onResume does not post it again, so once the activity is
     * paused the timer stays stopped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        if (handler != null) {
            handler.removeCallbacks(timerRunnable);
        }
    }

    /**
     * Both objects are created at construction, so they exist before initIntentFilter posts
     * timerRunnable and before any listener fires.
     */
    private Runnable timerRunnable = new RescureMapRunnable(this);
    BaseAsyncTask.ResultListener mapCallback = new FaultReportCallback(this);

    private void initUploadDialog() {
        uploadDialog = new RegistrationDialog(activity,
                new RescureMapDialogListener(this));
        uploadDialog.setCancelText(getString(R.string.image_upload_now));
        uploadDialog.setConfirmText(getString(R.string.image_upload_cancel));
    }

    /**
     * The register dialog's message and button labels are fixed strings rather than resources.
     * Only the listener decides what each button does.
     */
    private void initRegisterDialog() {
        registerDialog = new RegistrationDialog(activity,
                new RescureMapNoRegistrationListener(this));
        registerDialog.setMessage("亲 ~ 您还未注册！注册上传行驶证即可享受会员全国24h免费救援！搭电、送油、送水、换胎、现场维修、拖车六项免费救援服务哦！");
        registerDialog.setCancelText("现在注册");
        registerDialog.setConfirmText("稍后注册");
    }
}
