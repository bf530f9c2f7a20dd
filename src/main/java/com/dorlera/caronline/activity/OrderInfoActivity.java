/*
 * Order-confirmation screen with two modes chosen by the "type" extra. "buyNow" fills the shop,
 * package and price from intent extras and the first saved address. "orderDeial" loads an existing
 * order by number through FindOrderTask. Three payment options are listed for the user to pick. A
 * receiver for "action.deliveryAddress" is registered during setup and released in onDestroy.
 * Payment results come back through onActivityResult and are shown in a dialog.
 */
package com.dorlera.caronline.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.PayTypeAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.AddressInfo;
import com.dorlera.caronline.task.FindOrderTask;
import com.dorlera.caronline.task.GetOrderInfoTask;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoActivity extends BaseActivity
{

	/**
	 * Static handle to the latest instance. It is assigned only after setup in onCreate finishes.
	 */
	public static OrderInfoActivity instance = null;

	private BroadcastReceiver payResultReceiver;
	private BaseAsyncTask.ResultListener orderDetailCallback;
	BaseAsyncTask.ResultListener serviceCallback;
	BaseAsyncTask.ResultListener orderCallback;
	BaseAsyncTask.ResultListener addressCallback;
	private RelativeLayout addressLayout;
	public TextView addressNameText;
	public TextView addressCityText;
	public TextView addressVillageText;
	private TextView titleText;
	private FindOrderTask orderDetailTask;
	ImageView shopPhoto;
	TextView shopNameText, comboNameText, shopAddressText, shopPriceText, priceText;
	private ListView orderList;
	private Button okButton;
	Handler handler;
	ProgressDialog progressDialog11;
	public String shopId = "";
	public String snapshotNum = "";
	public String orderPrice = "";
	private ImageButton returnHomeButton;
	PayTypeAdapter paymentAdapter;
	GetOrderInfoTask orderService;

	/**
	 * All callbacks and the receiver are built here so setup can hand them to tasks and
	 * registration.
	 */
	public OrderInfoActivity()
	{
		this.payResultReceiver = new PayResultReceiver(OrderInfoActivity.this);
		this.orderDetailCallback = new OrderDetailCallback(OrderInfoActivity.this);
		this.orderCallback = new OrderCallback(OrderInfoActivity.this);
		this.serviceCallback = new ServiceCallback(OrderInfoActivity.this);
		this.addressCallback = new DeliveryAddressCallback(OrderInfoActivity.this);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		this.setContentView(R.layout.orderconfirmationmain);
		super.onCreate(savedInstanceState);
		this.initIntentFilter();
		this.instance = this;
	}

	protected void initIntentFilter()
	{

		this.initImageLoader(100);
		addressLayout = (RelativeLayout) findViewById(R.id.orderInfo_address_layout);
		addressNameText = (TextView) findViewById(R.id.orderInfo_address_name);
		addressCityText = (TextView) findViewById(R.id.orderInfo_address_city);
		addressVillageText = (TextView) findViewById(R.id.orderInfo_address_village);

		shopPhoto = (ImageView) findViewById(R.id.orderInfo_shopInfo_shopphoto);
		shopNameText = (TextView) findViewById(R.id.orderInfo_shopInfo_shopname);
		comboNameText = (TextView) findViewById(R.id.orderInfo_shopInfo_Comboname);
		shopAddressText = (TextView) findViewById(R.id.orderInfo_shopInfo_address);
		shopPriceText = (TextView) findViewById(R.id.orderInfo_shopInfo_price);
		priceText = (TextView) findViewById(R.id.orderInfo_price);

		orderList = (ListView) findViewById(R.id.orderInfo_list);
		okButton = (Button) findViewById(R.id.orderInfo_ok_button);

		titleText = (TextView) this.findViewById(R.id.nav_bar_txt);
		titleText.setText("订单确认");
		returnHomeButton = (ImageButton) this.findViewById(R.id.returnhome_btn);
		returnHomeButton.setVisibility(View.VISIBLE);
		returnHomeButton.setOnClickListener(new ReturnHomeClickListener(OrderInfoActivity.this));
		// The user info and its address list must be non-null here, because the list is read in
		// both modes.
		List<AddressInfo> addressList = MyApplication.getUserInfo().userAddresses;
		paymentAdapter = new PayTypeAdapter(getResources());
		orderList.setAdapter(paymentAdapter);
		orderList.setOnItemClickListener(new OrderItemClickListener(OrderInfoActivity.this));

		if (intent.getStringExtra("type").equals("buyNow"))
		{

			// In buy-now mode the first saved address is the default. orderPrice receives that
			// address's addressId as text, for example addressId 42 gives "42". With no saved
			// addresses, the fields stay empty.
			if (addressList.size() > 0)
			{
				addressNameText.setText(addressList.get(0).consignee);
				addressCityText.setText(addressList.get(0).province + addressList.get(0).city + addressList.get(0).area);
				addressVillageText.setText(addressList.get(0).address);
				orderPrice = String.valueOf(addressList.get(0).addressId);
			}

			imageLoader.displayImage(intent.getStringExtra("shopimg"), shopPhoto);
			shopNameText.setText(intent.getStringExtra("shopname"));
			comboNameText.setText(intent.getStringExtra("comboType"));
			shopAddressText.setText(intent.getStringExtra("shopaddress"));
			shopPriceText.setText("￥" + intent.getStringExtra("price"));
			priceText.setText("￥" + intent.getStringExtra("price"));
			// snapshotNum is copied from the intent as given and may be null if the extra is
			// missing.
			snapshotNum = intent.getStringExtra("snapshotNum");

			addressLayout.setOnClickListener(new AddressLayoutClickListener(OrderInfoActivity.this, addressList));
		} else if (intent.getStringExtra("type").equals("orderDeial"))
		{
			if (!intent.getStringExtra("orderStatus").equals("0"))
			{// 当订单状态为未支付时（0），显示确认按钮，否则隐藏；
				okButton.setVisibility(View.GONE);
			}

			// In order-detail mode the screen is filled later by OrderDetailCallback, once the
			// lookup by orderNum finishes.
			orderDetailTask = new FindOrderTask(orderDetailCallback);
			orderDetailTask.execute(intent.getStringExtra("orderNum"));
		}
		// List order sets adapter positions: 0 is Alipay quick pay, 1 is UnionPay, 2 is Alipay
		// WAP. Click handling depends on these positions.
		List<String> list = new ArrayList<String>();
		list.add("支付宝快捷支付");
		list.add("银联");
		list.add("支付宝WAP支付");
		paymentAdapter.setData(list);
		okButton.setOnClickListener(new OrderOkClickListener(OrderInfoActivity.this));

		handler = new Handler(new OrderHandlerCallback(OrderInfoActivity.this));

		// The receiver is registered once per setup and unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.deliveryAddress");
		this.registerReceiver(payResultReceiver, filter);
	}

	/**
	 * A null data intent shows nothing. A "pay_result" other than success, fail or cancel still
	 * opens the dialog, but with an empty message.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		if (data != null)
		{
			String msg = "";
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success"))
			{
				msg = "支付成功！";
			} else if (str.equalsIgnoreCase("fail"))
			{
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel"))
			{
				msg = "用户取消了支付";
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果通知");
			builder.setMessage(msg);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("确定", new PayResultDismissListener(OrderInfoActivity.this));
			builder.create().show();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (payResultReceiver != null)
		{
			this.unregisterReceiver(payResultReceiver);
		}
	}
}
