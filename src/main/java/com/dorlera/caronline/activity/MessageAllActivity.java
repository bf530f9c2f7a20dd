/*
 * Message centre with tabs for messages, orders, info, shop and, where available, car wash, all
 * shown in one expandable list. initIntentFilter sets the header button from the registration and
 * certificate state, then attaches MessageAllAdapter and the click listeners. Each onResume runs
 * loadMessages, which picks a car model key and starts GetReportTask with the user type, device id
 * and that key; results go to messageCallback.
 */
package com.dorlera.caronline.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.MessageAllAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.GetReportTask;
import com.dorlera.caronline.util.AppUtils;

/**
 * 消息中心
 */
public class MessageAllActivity extends BaseActivity {
	ExpandableListView messageList;
	MessageAllAdapter messageAdapter;
	RelativeLayout msgButton,orderButton,infoButton,carwashLayout,shopLayout;
	private TextView titleView;
	Boolean loadedFlag;
	Boolean refreshFlag;
	public BaseAsyncTask.ResultListener loadCallback = new MessageAllRefreshCallback(this);
	private GetReportTask messageTask;
	private RelativeLayout shareLayout;

	private String userKey= "";
	Boolean expandFlag = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.messagecenter);
		//调用父类OnCreate
		super.onCreate(savedInstanceState);
		// When handleUriData returns true the views are not set up, but onResume still runs
		// loadMessages.
		if(!handleUriData()){
			initIntentFilter();
		}
		// Both flags are reset after the views are wired, on every creation.
		loadedFlag = false;
		refreshFlag = false;
	}
	@SuppressLint("NewApi")
	public void initIntentFilter() {
		initImageLoader(100);
		messageList = (ExpandableListView) findViewById(R.id.msg_list);
		msgButton = (RelativeLayout) findViewById(R.id.msg_msg_btn);
		orderButton = (RelativeLayout) findViewById(R.id.msg_order_btn);
		infoButton = (RelativeLayout) findViewById(R.id.msg_info_btn);
		shopLayout = (RelativeLayout) findViewById(R.id.msg_shop_btn);
		carwashLayout = (RelativeLayout) findViewById(R.id.msg_carwash_btn);
		titleView = (TextView) findViewById(R.id.nav_bar_txt);
		titleView.setText("我的中心");
		// Unregistered users (type 0 or below) get a "您未注册" button; registered users with
		// certificateStatus 2 or 0 get "您未认证"; any other status shows the share layout instead.
		if(MyApplication.getUserType()<=0){
			Button btnReg = (Button) findViewById(R.id.other_btn);
			btnReg.setText("您未注册");
			btnReg.setVisibility(View.VISIBLE);
			btnReg.setOnClickListener(new OpenTelephoneGuideListener(this));
		}else{
			if(MyApplication.getUserInfo().certificateStatus==2||MyApplication.getUserInfo().certificateStatus==0){
				Button btnReg = (Button) findViewById(R.id.other_btn);
				btnReg.setText("您未认证");
				btnReg.setVisibility(View.VISIBLE);
				btnReg.setOnClickListener(new OpenRegistrationListener(this));
			}else{
				shareLayout = (RelativeLayout) findViewById(R.id.share_btn);
				shareLayout.setVisibility(View.VISIBLE);
				shareLayout.setOnClickListener(new MessageAllUpdateListener(this));
		}	
		}
		// The message tab starts selected.
		msgButton.setSelected(true);
		messageAdapter = new MessageAllAdapter(layoutInflater, imageLoader,this);
		messageList.setAdapter(messageAdapter);
		messageList.setOnItemLongClickListener(new OrderLongClickListener(this));
		messageList.setOnGroupClickListener(new NoopGroupClickListener(this));
		messageList.setOnChildClickListener(new MessageChildClickListener(this));
		msgButton.setOnClickListener(new MessageTabZeroListener(this));
		orderButton.setOnClickListener(new MessageTabOneListener(this));
		infoButton.setOnClickListener(new MessageTabTwoListener(this));
		shopLayout.setOnClickListener(new MessageTabThreeListener(this));
		// The car wash tab appears only when user info exists and washCityExist is 1.
		if(MyApplication.getUserInfo()!=null&&MyApplication.getUserInfo().washCityExist==1){
			carwashLayout.setVisibility(View.VISIBLE);
			carwashLayout.setOnClickListener(new MessageTabFourListener(this));
		}else{
			carwashLayout.setVisibility(View.GONE);
		}
	}
	
	public void loadMessages() {
		// For a registered user, userKey is the user's own modelValue when it is non-zero or the
		// default model value is empty, else the default model value. For an unregistered user it
		// becomes the default model value when the user has no model (no info or modelValue 0) and
		// the default is set; otherwise userKey keeps its previous value. E.g. registered with
		// modelValue 0 and default "120" gives "120"; unregistered with modelValue 5 leaves "" on
		// the first call.
		if(MyApplication.getUserType()>0){
			if((MyApplication.getUserInfo()!=null&&MyApplication.getUserInfo().userCarType.modelValue!=0)||MyApplication.getDefaultCarModelValue().equals("")){
				userKey = String.valueOf(MyApplication.getUserInfo().userCarType.modelValue);
			}else{
				userKey = MyApplication.getDefaultCarModelValue();
			}
		}else{
			if((MyApplication.getUserInfo()==null||MyApplication.getUserInfo().userCarType.modelValue==0)&&!MyApplication.getDefaultCarModelValue().equals("")){
				userKey = MyApplication.getDefaultCarModelValue();
			}
		}
		// A new task starts on each resume; only the latest is kept for cancellation in onDestroy.
		messageTask = new GetReportTask(messageCallback);
		messageTask.execute(String.valueOf(MyApplication.getUserType()),MyApplication.getPhoneDeviceId(),userKey);
	}
	
	/**
	 * Initialised at construction, so it is set before the first onResume runs loadMessages.
	 */
	private BaseAsyncTask.ResultListener messageCallback = new MessageLoadCallback(this);
	
	@Override
	protected void onResume() {
		super.onResume();
		loadMessages();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(messageTask!=null){
			AppUtils.cancelTask(messageTask);
		}
	}
}
