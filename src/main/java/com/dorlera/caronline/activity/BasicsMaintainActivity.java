/*
 * Shows a maintenance offer's details in three tabs (maintenance items, company profile, user
 * reviews) and adapts the main button to how the screen was opened. onCreate runs initIntentFilter
 * only when handleUriData returns false. initIntentFilter wires the views, picks the button action
 * from the intent, loads the offer into maintainCallback through either BasicsMaintainTask or
 * FetchItemTask, and registers a receiver for "closemaintainview". onDestroy unregisters that
 * receiver and cancels whichever of tabTask, maintainTask and dataTask exist.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.BasicsMaintainChildAdapter;
import com.dorlera.caronline.adapter.BasicsReviewAdapter;
import com.dorlera.caronline.api.MaintainService;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.Comment;
import com.dorlera.caronline.model.LocationInfo2;
import com.dorlera.caronline.task.CheckValueTask;
import com.dorlera.caronline.task.FetchItemTask;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.CreateTabUtil;

import java.util.List;
import java.util.Map;

/**
 * 基础保养->保养详情
 */
public class BasicsMaintainActivity extends BaseActivity {

	Button bookButton;
	RelativeLayout callLayout;
	ImageView shopPhotoView;
	TextView shopPriceView, priceView;
	TextView shopNameView, positionView, addressView, companyInfoView;
	private FetchItemTask maintainTask;
	private TextView titleView;
	private LinearLayout buttonLayout;
	private TextView homeView, consultView;
	private ImageButton actionButton;
	private TabHost tabHost;
	private ListView maintainList;
	BasicsMaintainChildAdapter maintainAdapter;
	private BasicsReviewAdapter reviewAdapter;
	private ListView reviewList;
	
	private Button submitButton;
	EditText reviewEdit;

	MaintainService shopInfo;
	LocationInfo2 shopDetail;
	BaseAsyncTask<Map<String, String>, Integer, List<Comment>> dataTask;
	CheckValueTask tabTask;
	// 对话框
	Dialog dialog;

	private final int loadLimit = 100;

	private BaseAsyncTask.ResultListener maintainCallback = new BasicsMaintainCallback(this);
	BaseAsyncTask.ResultListener reviewCallback = new CancelOrderResultCallback(this);

	private BroadcastReceiver closeReceiver = new MaintainCloseReceiver(this);
	private boolean closeReceiverRegistered;

	BaseAsyncTask.ResultListener loadCallback = new XcjBasicsMaintainResultCallback(this);

	String orderNum;
	String orderStatus;
	
	final Bundle extras = new Bundle();
	String maintainId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.basicsmaintain);
		super.onCreate(savedInstanceState);
		// When handleUriData returns true, none of the setup below runs, so no listeners are
		// attached and no receiver is registered; onDestroy copes with this through its null and
		// flag checks.
		if (!handleUriData())
			initIntentFilter();
	}

	public void initIntentFilter() {
		initImageLoader(100);
		shopInfo = new MaintainService();

		bookButton = (Button) findViewById(R.id.basics_onlineBooking_btn);
		callLayout = (RelativeLayout) findViewById(R.id.basics_callphone);
		shopNameView = (TextView) findViewById(R.id.basics_shopname);
		positionView = (TextView) findViewById(R.id.basics_position);
		addressView = (TextView) findViewById(R.id.basics_address);

		shopPriceView = (TextView) findViewById(R.id.basics_foursshopprice);
		priceView = (TextView) findViewById(R.id.basics_price);

		shopPhotoView = (ImageView) findViewById(R.id.basics_shopphoto);
		companyInfoView = (TextView) findViewById(R.id.basics_companyInfo);
		maintainList = (ListView) findViewById(R.id.basics_maintain_list);
		submitButton = (Button) findViewById(R.id.review_submit_btn);
		reviewEdit=(EditText)findViewById(R.id.review_edit);

		// This local orderNum shadows the field of the same name, so only the listeners and task
		// below receive it.
		String orderNum = intent.getStringExtra("orderNum");
		// An existing order not in status "4" gets a cancel action and loses the call button; a
		// new order not in status "4" gets a change-date action; every other case, including
		// status "4", books by plate number. If both flags are set, the isorder branch wins. Both
		// checks call equals on the "orderStatus" extra, so that extra must be present whenever
		// the flag before it is true.
		if (intent.getBooleanExtra("isorder", false)
				&& !intent.getStringExtra("orderStatus").equals("4")) {
			callLayout.setVisibility(View.GONE);
			bookButton.setText("取消预约");
			bookButton.setOnClickListener(new CancelOrderConfirmListener(this,
					orderNum));
		} else if (intent.getBooleanExtra("isneworder", false)
				&& !intent.getStringExtra("orderStatus").equals("4")) {
			bookButton.setText("更改预约时间");
			bookButton.setOnClickListener(new ChangeScheduleDateClickListener(this,
					orderNum));
		} else {
			bookButton.setOnClickListener(new PlateNumberClickListener(this));
		}

		titleView = (TextView) findViewById(R.id.nav_bar_txt);
		titleView.setText("基础保养");

		buttonLayout = (LinearLayout) findViewById(R.id.double_btn_layout);
		homeView = (TextView) findViewById(R.id.share);
		homeView.setText("首页");
		consultView = (TextView) findViewById(R.id.zx);
		buttonLayout.setVisibility(View.VISIBLE);
		homeView.setOnClickListener(new BasicsMaintainHomeClickListener(this));
		consultView.setOnClickListener(new BasicsMaintainActionClickListener(this));
		companyInfoView.setMovementMethod(ScrollingMovementMethod.getInstance());
		// setup() must run before addTab because this TabHost is found by id rather than hosted by
		// a TabActivity.
		tabHost = (TabHost) findViewById(R.id.basics_tabhost);
		tabHost.setup();
		// Each tab's tag equals its indicator text, and that tag is the id the tab-change listener
		// receives.
		tabHost.addTab(tabHost.newTabSpec("保养内容")
				.setIndicator(CreateTabUtil.createTabView("保养内容"))
				.setContent(R.id.basics_maintain_list));
		tabHost.addTab(tabHost.newTabSpec("公司简介")
				.setIndicator(CreateTabUtil.createTabView("公司简介"))
				.setContent(R.id.basics_companyInfo));
		tabHost.addTab(tabHost.newTabSpec("用户评论")
				.setIndicator(CreateTabUtil.createTabView("用户评论"))
				.setContent(R.id.basics_review_layout));
		tabHost.setOnTabChangedListener(new BasicsMaintainTabChangeListener(this));

		maintainAdapter = new BasicsMaintainChildAdapter();
		maintainList.setAdapter(maintainAdapter);
		
		reviewAdapter=new BasicsReviewAdapter();
		reviewList = (ListView) findViewById(R.id.basics_Review_list);
		reviewList.setAdapter(reviewAdapter);

		System.out.println("maintain,orderNum=" + orderNum);
		// A new order is loaded by its order number through BasicsMaintainTask; otherwise the
		// offer is fetched by the "maintainId" extra. Only the second path stores its task in
		// maintainTask, where onDestroy can cancel it.
		if (intent.getBooleanExtra("isneworder", false)) {
			BasicsMaintainTask task = new BasicsMaintainTask(this,
					maintainCallback, orderNum);
			task.execute();
		} else {
			maintainTask = new FetchItemTask(maintainCallback, shopInfo);
			maintainTask.execute(getIntent().getStringExtra("maintainId"));
		}

		callLayout.setOnClickListener(new BasicsMaintainClickListener(this));

		// The flag is set right after registration, so onDestroy unregisters only a receiver that
		// was actually registered.
		IntentFilter filter = new IntentFilter();
		filter.addAction("closemaintainview");
		registerReceiver(closeReceiver, filter);
		closeReceiverRegistered = true;
		
		submitButton.setOnClickListener(new SubmitCommentClickListener(this));
	}

	/**
	 * A null result leaves the adapter's current reviews in place.
	 */
	void showReviews(List<Comment> data) {
		if (data != null) {
			reviewAdapter.setData(data);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The flag check avoids calling unregisterReceiver on a receiver that was never
		// registered, which Android rejects with an exception.
		if (closeReceiver != null && closeReceiverRegistered) {
			unregisterReceiver(closeReceiver);
			closeReceiverRegistered = false;
		}

		if (tabTask != null) {
			AppUtils.cancelTask(tabTask);
		}
		if (maintainTask != null) {
			AppUtils.cancelTask(maintainTask);
		}
		if (dataTask != null) {
			AppUtils.cancelTask(dataTask);
		}
	}
}
