/*
 * Shows the personal centre screen: a header with the user's avatar and account state, red-point
 * counters, and shortcut tiles that each open another screen. Setup in onCreate looks up the
 * views, attaches listeners and registers a broadcast receiver for "wx.action". Each onResume
 * calls refreshData, which starts a count request and then redraws the header from the session
 * state held in MyApplication. The receiver stays registered until onDestroy.
 */
package com.dorlera.caronline.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.api.MessageApi;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.WeChatUser;
import com.dorlera.caronline.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class MyMessageCenterActivity extends BaseActivity {

  private BaseAsyncTask.ResultListener messageCountCallback;
  private ImageView headPic;
  private TextView headName;
  private FrameLayout foursShopLayout;
  private FrameLayout messageLayout;
  private FrameLayout orderLayout;
  private FrameLayout carwashLayout;
  private FrameLayout mycarLayout;
  TextView orderTxText;
  TextView couponTxText;
  TextView messageTxText;
  private RelativeLayout shareButton;
  private BaseAsyncTask<Map<String,String>, Integer, Map<String,String>> userInfoTask;
  TextView orderRedPoint;
  TextView couponRedPoint;
  TextView messageRedPoint;
  MessageApi centerData;
  private BroadcastReceiver wxReceiver;

  /**
   * The callback and receiver exist before onCreate runs, so both are ready by the time setup
   * registers the receiver and refreshData starts the task.
   */
  public MyMessageCenterActivity() {
    messageCountCallback = new MessageCountCallback(MyMessageCenterActivity.this);
    wxReceiver = new WxBroadcastReceiver(MyMessageCenterActivity.this);
  }

  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.mymessagecenter);
    super.onCreate(savedInstanceState);
    initIntentFilter();
  }

  /**
   * Despite its name, this method does all view setup. The receiver is registered last, after
   * every view field has been looked up.
   */
  private void initIntentFilter() {
    // The image loader is sized for a 70dp avatar, converted to pixels for the current screen
    // density.
    initImageLoader(AppUtils.dipToPx(70.0F));
    centerData = new MessageApi();
    TextView titleText = (TextView) this.findViewById(R.id.nav_bar_txt);
    titleText.setText("个人中心");
    shareButton = (RelativeLayout) this.findViewById(R.id.share_btn);
    shareButton.setVisibility(View.VISIBLE);
    shareButton.setOnClickListener(new MessageCenterRefreshListener(MyMessageCenterActivity.this));

    orderTxText = (TextView) this.findViewById(R.id.order_tx_text);
    couponTxText = (TextView) this.findViewById(R.id.coupon_tx_text);
    messageTxText = (TextView) this.findViewById(R.id.message_tx_text);
    foursShopLayout = (FrameLayout) this.findViewById(R.id.foursshop_layout);
    foursShopLayout.setOnClickListener(new MessageCenterMaintainClickListener(MyMessageCenterActivity.this));
    messageLayout = (FrameLayout) this.findViewById(R.id.message_layout);
    messageLayout.setOnClickListener(new MessageMyMessageClickListener(MyMessageCenterActivity.this));
    orderLayout = (FrameLayout) this.findViewById(R.id.order_layout);
    orderLayout.setOnClickListener(new MessageOrderClickListener(MyMessageCenterActivity.this));
    carwashLayout = (FrameLayout) this.findViewById(R.id.carwash_layout);
    carwashLayout.setOnClickListener(new MessageCarWashClickListener(MyMessageCenterActivity.this));
    mycarLayout = (FrameLayout) this.findViewById(R.id.mycar_layout);
    mycarLayout.setOnClickListener(new MessageCarClickListener(MyMessageCenterActivity.this));
    orderRedPoint = (TextView) findViewById(R.id.order_red_point);
    couponRedPoint = (TextView) findViewById(R.id.coupon_red_point);
    messageRedPoint = (TextView) findViewById(R.id.message_red_point);
    headPic = (ImageView) findViewById(R.id.head_pic);
    headName = (TextView) findViewById(R.id.head_name);
    registerWxReceiver();
  }

  /**
   * The receiver is registered once per onCreate and is released in onDestroy. Each registration
   * must have a matching unregister.
   */
  private void registerWxReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("wx.action");
    this.registerReceiver(wxReceiver, intentFilter);
  }


  /**
   * The header is redrawn only from MyApplication state. For example, user type 0 shows "您未注册" and
   * a tap opens phone registration. Type 1 with check state 2 shows "您未认证". Type 1 with state 3
   * shows "审核中" and cannot be tapped. Any other state shows the stored phone number in grey.
   */
  final void refreshUserInfo() {
    Log.d("weixin","getWeixinInfo");
    // With WeChat info present, its avatar URL is shown and the avatar click is cleared. Without
    // it, tapping the avatar runs HeadPicClickListener.
    if(AppUtils.isNotEmpty(MyApplication.getWeixinInfo())) {//根据微信信息设置头像和账户名
      Log.d("weixin","getWeixin2");
      WeChatUser weChat = MyApplication.getWeixinInfo();
      imageLoader.displayImage(weChat.headImageUrl, headPic);
      headPic.setOnClickListener(null);
    } else{
      Log.d("weixin","getWeixin1");
      headPic.setOnClickListener(new HeadPicClickListener(MyMessageCenterActivity.this));
    }

    Log.d("TAG", "userId=" + MyApplication.getUserType());

    if (MyApplication.getUserType() <= 0) { // not login
      headName.setText("您未注册");
      headName.setTextColor(Color.WHITE);
      headName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.center_regist_btn));
      headName.setOnClickListener(new MessageCenterTelephoneClickListener(MyMessageCenterActivity.this));
    } else {
      // States 0 and 2 lead to the same "not verified" display and registration click.
      if (MyApplication.getCheckState() == 0 || MyApplication.getCheckState() == 2) {
        headName.setText("您未认证");
        headName.setTextColor(Color.WHITE);
        headName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.center_regist_btn));
        headName.setOnClickListener(new MessageCenterRegistrationClickListener(MyMessageCenterActivity.this));
      } else if (MyApplication.getCheckState() == 3) {
        headName.setText("审核中");
        headName.setTextColor(Color.WHITE);
        headName.setOnClickListener(null);
        headName.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.center_regist_btn));
      } else {
        headName.setTextColor(0xFF7D7D7D);
        // Only reached when logged in with a status other than 0, 2 or 3. It expects
        // getUserInfo() to be filled in by then.
        headName.setText(MyApplication.getUserInfo().phone);
        headName.setOnClickListener(null);
        headName.setBackgroundColor(0xFFDCDDDD);
      }
    }
  }

  /**
   * Because it runs on every return to the foreground, the counts and header reflect changes made
   * on other screens.
   */
  protected void onResume() {
    super.onResume();
    refreshData();
  }

  /**
   * A new task object is built on every call instead of reusing userInfoTask.
   */
  final void refreshData() {
    userInfoTask = new MessageCountTask(MyMessageCenterActivity.this, messageCountCallback);
    String centerLastTime = MyApplication.getCenterLastTime();
    String orderLastTime = MyApplication.getOrderLastTime();
    Log.d("driverInfo",centerLastTime);

    Map<String,String> params = new HashMap<String, String>();
    // The stored value "0" means no timestamp, so that key is left out of the request. For
    // example, a centre time of "0" and an order time of "12345" send only orderLastTime=12345.
    if(!centerLastTime.equals("0")){
      params.put("lastTime",centerLastTime);
    }
    if(!orderLastTime.equals("0")){
      params.put("orderLastTime",orderLastTime);
    }

    // The request runs asynchronously. refreshUserInfo below runs at once and does not wait for
    // its result.
    userInfoTask.execute(params);

    //根据用户信息设置头部信息
    refreshUserInfo();
    Log.d("weixin",String.valueOf(MyApplication.getWeixinInfo()));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (wxReceiver != null) {
      this.unregisterReceiver(wxReceiver);
    }
  }
}
