/*
 * Runs the home screen. initIntentFilter wires each service button to its listener, fills the
 * mileage and spending stats, sets up update checks and push notifications, and registers a
 * receiver for four broadcast actions. It then starts a ListMessagesTask, an APK download thread
 * and the chat service, and schedules the first poll. While the screen is resumed,
 * checkNewMessages sends the three last-seen times to a CountItemsTask and reposts pollTask every
 * 120 seconds. onResume also refreshes the stats, the registration label, the image carousel and
 * location. onPause stops polling and scrolling, and onDestroy releases the receiver, location and
 * auth session.
 */
package com.dorlera.caronline.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.wukong.auth.AuthService;
import com.dorlera.caronline.LocationManager;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.base.BaseAsyncTask.ResultListener;
import com.dorlera.caronline.model.UserInfo;
import com.dorlera.caronline.notif.ReceiveChatService;
import com.dorlera.caronline.api.UserApi;
import com.dorlera.caronline.task.CountItemsTask;
import com.dorlera.caronline.task.ListMessagesTask;
import com.dorlera.caronline.task.UploadDeviceIdTask;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.JPushHelper;
import com.dorlera.caronline.view.MyImgScroll;
import com.dorlera.caronline.view.RegistrationDialog;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMainActivity extends BaseActivity {
    public MyMainActivity() {
        super();
    }

    private RelativeLayout xingshiLayout;
    //车辆资讯
    private ImageButton informationButton;
    //代办
    private ImageButton agencyButton;
    private ImageButton drivingTravelButton;
    //停车
    private ImageButton carParkButton;
    //加油站
    private ImageButton gasStationButton;
    //代驾
    private ImageButton designatedDrivingButton;
    //洗车
    private ImageButton carWashButton;
    //故障咨询
    private RelativeLayout faultConsultationLayout;
    private ImageButton fourShopButton;
    private ImageButton illegalButton;
    //保险查询
    private ImageButton insuranceButton;
    private ImageButton rescueButton;
    //个人中心
    private ImageButton myCenterButton;
    private Runnable runnable;
    private TextView xingshiCountText;
    private TextView monthPayText;
    private TextView lastInspectionText;
    private TextView registText;
    private final String inspectionUrl = "http://app.autoservice.example/buyer/inspection.do";
    List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

    ImageView loadingImage;
    View topZone;
    private com.dorlera.caronline.task.GetOrderDetailTask orderTask;
    private Handler handler = new Handler();
    /**
     * pollTask is posted on timerHandler first from initIntentFilter and then by every
     * checkNewMessages call, 120 seconds apart; onPause removes every pending post.
     */
    private Runnable pollTask = new MainRefreshRunnable(this);
    private ListMessagesTask userInfoTask;
    private UserApi mainDataSource;
    private ScrollView serviceScroll;
    /**
     * Results of the ListMessagesTask started in initIntentFilter go to this AdListCallback, a
     * separate instance from adCallback.
     */
    private BaseAsyncTask.ResultListener userInfoCallback = new AdListCallback(this);
    Handler updateHandler = new AdHandler(this);
    com.dorlera.caronline.model.LocationInfo2 userInfo;
    /**
     * Starts at 0, so the first back press always shows the exit hint rather than closing the
     * screen.
     */
    private long lastBackPressTime;

    private CountItemsTask redPointTask;
    private Handler timerHandler = new Handler();
    /**
     * Receives the results of the CountItemsTask started by checkNewMessages.
     */
    private BaseAsyncTask.ResultListener redPointCallback = new RedPointCallback(this);
    ImageView redPointImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);

        initIntentFilter();
    }

    public void initIntentFilter() {
        initImageLoader(500);

        initUploadDialog();
        serviceScroll = (ScrollView) findViewById(R.id.service);
        // Only prints the pixel size of one dip to standard output; the value is not used further.
        System.out.println("service.height="+AppUtils.dip2px(1.0F));
        topZone = findViewById(R.id.main_top_zz);

        //loading框    	
        loadingImage = (ImageView) findViewById(R.id.loading_img);
        // The loading spinner starts rotating as soon as the screen is built.
        Animation rotateAnimation = AnimationUtils.loadAnimation(context,
                R.anim.roate);
        loadingImage.startAnimation(rotateAnimation);

        fourShopButton = (ImageButton) findViewById(R.id.main_fourshop);
        designatedDrivingButton = (ImageButton) findViewById(R.id.main_designated_driving);
        gasStationButton = (ImageButton) findViewById(R.id.main_gasstation);
        faultConsultationLayout = (RelativeLayout) findViewById(R.id.main_faultconsultation_layout);
        illegalButton = (ImageButton) findViewById(R.id.main_illegal);
        insuranceButton = (ImageButton) findViewById(R.id.main_insurance);
        rescueButton = (ImageButton) findViewById(R.id.main_rescue);
        myCenterButton = (ImageButton) findViewById(R.id.main_mycenter);
        carParkButton = (ImageButton) findViewById(R.id.main_carpark);
        carWashButton = (ImageButton) findViewById(R.id.main_carwash);
        informationButton = (ImageButton) findViewById(R.id.main_information);
        drivingTravelButton = (ImageButton) findViewById(R.id.main_drivingtravel);
        agencyButton = (ImageButton) findViewById(R.id.main_agency);
        redPointImage = (ImageView) findViewById(R.id.main_red_point);
        xingshiCountText = (TextView) findViewById(R.id.main_xingshicount);
        registText = (TextView) findViewById(R.id.main_regist);
        // The limit-line and fault-consultation fields are declared further down the class; Java
        // allows their use here regardless of declaration order.
        limitlineNum = (TextView) findViewById(R.id.limitline_num);
        limitlineCity = (TextView) findViewById(R.id.limitline_city);
        monthPayText = (TextView) findViewById(R.id.main_themonthpay);
        lastInspectionText = (TextView) findViewById(R.id.main_last_xingshicount);
        xingshiLayout = (RelativeLayout) findViewById(R.id.main_xingshi);
        limitlineLayout = (RelativeLayout) findViewById(R.id.limitline_layout);
        faultConsultationText = (TextView) findViewById(R.id.main_faultconsultation);
        xingshiLayout.setOnClickListener(new XcjClickListener(this));
        fourShopButton.setOnClickListener(new MyMainMaintainClickListener(this));
        informationButton.setOnClickListener(new ConsultationClickListener(this));
        designatedDrivingButton.setOnClickListener(new DriveClickListener(this));
        drivingTravelButton.setOnClickListener(new DriveTravelClickListener(this));
        gasStationButton.setOnClickListener(new GasStationClickListener(this));
        carParkButton.setOnClickListener(new StopCarClickListener(this));
        carWashButton.setOnClickListener(new MainMapClickListener(this));
        faultConsultationLayout.setOnClickListener(new MainTabClickListener(this));
        illegalButton.setOnClickListener(new MainIllegalQueryClickListener(this));
        insuranceButton.setOnClickListener(new MainInsuranceClickListener(this));
        myCenterButton.setOnClickListener(new MainMessageCenterClickListener(this));
        rescueButton.setOnClickListener(new MainRescueClickListener(this));
        agencyButton.setOnClickListener(new InspectionClickListener(this));
        mainDataSource = new UserApi();
        // Stats are drawn once at creation and again on every onResume, so values saved while the
        // user was away appear on return.
        showStats();
        initUmengUpdate();

        // A user type of zero or less counts as unregistered, as in refreshCertStatus. The device
        // id is then uploaded with no result callback and push messages are aliased to the device
        // id; otherwise they are aliased to the stored user info.
        if (MyApplication.getUserType() <= 0) {
            new UploadDeviceIdTask(null).execute();
            JPushHelper.pushAlias(MyApplication.getPhoneDeviceId());
            // 创建自定义推送通知样式
            CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(this, R.layout.notitfication_layout,
                    R.id.notify_icon, R.id.notify_title, R.id.notify_text);
            builder.statusBarDrawable = R.drawable.icon;
            builder.layoutIconDrawable = R.drawable.icon;
            // Push is initialised before the custom notification builder is installed as the
            // default, and both branches use the same builder setup.
            JPushInterface.init(this);
            JPushInterface.setDefaultPushNotificationBuilder(builder);
        } else {
            JPushHelper.pushUserAlias(MyApplication.getUserInfo());

            // 创建自定义推送通知样式
            CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(this, R.layout.notitfication_layout,
                    R.id.notify_icon, R.id.notify_title, R.id.notify_text);
            builder.statusBarDrawable = R.drawable.icon;
            builder.layoutIconDrawable = R.drawable.icon;
            JPushInterface.init(this);
            JPushInterface.setDefaultPushNotificationBuilder(builder);
        }

        // Listens for the hide-red-point, registration, delivery-address and refershTTJ actions.
        // The receiver is registered here and unregistered in onDestroy, matching this activity's
        // lifetime.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.hideredpoint");
        filter.addAction("action.registration");
        filter.addAction("action.deliveryAddress");
        filter.addAction("action.refershTTJ");

        registerReceiver(actionReceiver, filter);

        // The first poll is scheduled two minutes after creation.
        timerHandler.postDelayed(pollTask, 120 * 1000);

        userInfoTask = new ListMessagesTask(userInfoCallback);
        userInfoTask.execute();
        // The download runs on a plain background thread that is not kept in a field, so nothing
        // in this class can later join or interrupt it.
        Thread downloadPackageThread = new Thread(new ApkDownloadRunnable(this));
        downloadPackageThread.start();

        // The chat-receiving service is started each time this activity is created; starting a
        // service that is already running only delivers it another start request.
        startService(new Intent(context, ReceiveChatService.class));
    }



    /**
     * Sends the message-center, order and coupon last-seen times to a CountItemsTask, whose result
     * goes to RedPointCallback, then schedules pollTask again after 120 seconds (120 * 1000 ms).
     * onResume calls it, so polling restarts as soon as the screen returns.
     */
    final void checkNewMessages() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("lastTime", MyApplication.getCenterLastTime());
        params.put("orderLastTime", MyApplication.getOrderLastTime());
        params.put("couponLastTime", MyApplication.getCouponLastTime());
        redPointTask = new CountItemsTask(redPointCallback);
        redPointTask.execute(params);

        timerHandler.postDelayed(pollTask, 120 * 1000);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent kv) {
        if (kv.getAction() == KeyEvent.ACTION_DOWN && kv.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Exits only on a second back press within 2000 ms. With a first press at 10,000 ms,
            // the gap from the initial 0 exceeds 2000, so a toast shows and the time is stored. A
            // press at 11,500 ms has a gap of 1,500 and finishes the activity, while one at 13,000
            // ms would show the toast again.
            boolean timeout = System.currentTimeMillis() - lastBackPressTime > 2000;
            if (timeout) {
                AppUtils.showToast(context, getString(R.string.click_again_to_exit));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                activity.finish();
            }
            // Only the key-down of back is consumed here; every other event, including back's
            // key-up, takes the default path.
            return true;
        } else {
            return super.dispatchKeyEvent(kv);
        }
    }

    //上传图片二次确认
    private RegistrationDialog uploadDialog;

    /**
     * Creates the upload confirmation dialog once, with its confirm and cancel labels taken from
     * string resources.
     */
    private void initUploadDialog() {
        uploadDialog = new RegistrationDialog(activity, new RegistrationDialogListener(this));
        uploadDialog.setConfirmText(getString(R.string.image_upload_now));
        uploadDialog.setCancelText(getString(R.string.image_upload_cancel));
    }

    TextView limitlineNum;
    TextView limitlineCity;
    RelativeLayout limitlineLayout;
    private ResultListener uploadCallback = new CityLimitCallback(this);


    TextView faultConsultationText;

    /**
     * Logs in the IM account first, then starts a GetOrderDetailTask with mainDataSource, whose
     * result goes to CityLimitCallback. It passes the user id as a string, or an empty string when
     * there is no user info or the id is empty.
     */
    final void loadUserInfo() {
        loginImAccount();
        UserInfo userInfo = MyApplication.getUserInfo();
        orderTask = new com.dorlera.caronline.task.GetOrderDetailTask(uploadCallback, mainDataSource);
        if (userInfo != null && AppUtils.isNotEmpty(userInfo.userId)) {
            orderTask.execute(String.valueOf(userInfo.userId));
        } else {
            orderTask.execute("");
        }
    }

    private void showStats() {
        if (xingshiCountText != null) {
            // Each number is wrapped in a font tag so Html.fromHtml colours it within the
            // surrounding text.
            xingshiCountText.setText(Html.fromHtml("已行驶<font color='#ed6b27'>" + MyApplication.getMaintainCount()
                    + "</font>公里"));
        }
        if (monthPayText != null) {
            // The monthly total comes from the moneycount preference and defaults to 0. Zero is
            // shown as " 0 " with spaces, and any other value, such as 150, as "150".
            long sum = MyApplication.prefs.getLong("moneycount", 0);
            String sumStr = " 0 ";
            if (sum != 0) {
                sumStr = String.valueOf(sum);
            }
            monthPayText.setText(Html.fromHtml("本月累计消费<font color='#ed6b27'>" + sumStr + "</font>元"));
        }
        if (lastInspectionText != null) {
            lastInspectionText.setText(Html.fromHtml("上次保养<font color='#ed6b27'>" + MyApplication.getLastMaintainCount()
                    + "</font>公里"));
        }
    }

    /**
     * Sets the update agent's flags and registers UpdateResponseListener before calling c with
     * this activity.
     */
    private void initUmengUpdate() {
        UmengUpdateAgent.b(false);
        UmengUpdateAgent.c(false);
        UmengUpdateAgent.a(true);

        UmengUpdateAgent.a(new UpdateResponseListener(this));
        UmengUpdateAgent.c(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // timerHandler is assigned at construction, so this check passes and polling restarts
        // immediately on every resume.
        if (timerHandler != null) {
            checkNewMessages();
        }
        showStats();
        // The carousel scrolls only while the screen is resumed; onPause stops it.
        if (imageScroll != null) {
            imageScroll.startAutoScroll();
        }
        refreshCertStatus();
        // Location is started on every resume but stopped only in onDestroy.
        LocationManager.getInstance().startLocation(new MyMainLocationCallback(this));
    }

    //根据认证状态更新界面
    final void refreshCertStatus() {
        // Runs on every resume and picks one of four label states from the user type and check
        // state. Because it runs repeatedly, each branch sets or clears the click listener, so a
        // listener from an earlier state does not linger.
        if (registText != null) {
            Log.d("weixin", "getCertStatus=" + MyApplication.getCheckState());
            // A user type of zero or less shows the unregistered label and attaches
            // TelephoneGuideClickListener.
            if (MyApplication.getUserType() <= 0) {
                registText.setVisibility(View.VISIBLE);
                registText.setText("您未注册");
                registText.setOnClickListener(new TelephoneGuideClickListener(MyMainActivity.this));
            } else {
                // State 1 reads getUserInfo().carModel.name, so a user in that state must
                // have a non-null user info and car model.
                if (MyApplication.getCheckState() == 1) {
                    registText.setVisibility(View.VISIBLE);
                    registText.setText(MyApplication.getUserInfo().carModel.name);
                    registText.setOnClickListener(null);
                } else if (MyApplication.getCheckState() == 3) {
                    // State 3 shows the under-review label with no click action.
                    registText.setVisibility(View.VISIBLE);
                    registText.setText("审核中");
                    registText.setOnClickListener(null);
                } else {
                    // Any other check state shows the not-certified label and attaches
                    // RegistrationClickListener.
                    registText.setVisibility(View.VISIBLE);
                    registText.setText("您未认证");
                    registText.setOnClickListener(new RegistrationClickListener(MyMainActivity.this));
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timerHandler != null) {
            // Removes every queued pollTask post, so no counts are requested while the screen is
            // hidden.
            timerHandler.removeCallbacks(pollTask);
        }
        if (imageScroll != null) {
            imageScroll.stopAutoScroll();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("MyMain", "stop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with startLocation in onResume.
        LocationManager.getInstance().stopLocation();
        if (actionReceiver != null) {
            // Pairs with registerReceiver in initIntentFilter.
            unregisterReceiver(actionReceiver);
        }
        if (imageScroll != null) {
            imageScroll.stopAutoScroll();
        }

        // authService is logged out only when it has been set.
        if (authService != null) {
            authService.logout();
        }
        Log.d("MyMain", "destroy");
    }

    MyImgScroll imageScroll;
    ResultListener adCallback = new AdListCallback(this);
    ResultListener ratingCallback = new MoneyCountCallback(this);
    AuthService authService;

    /** The fault-consultation panel opens the experts (tab 1 of the older tabbed home). */
    final void switchTab(int tab) {
        // The tab argument is not used; every call opens ExpertListActivity.
        startActivityWithAnim(ExpertListActivity.class, null);
    }
    int unknownCount;
    private BroadcastReceiver actionReceiver = new MainBroadcastReceiver(this);

}
