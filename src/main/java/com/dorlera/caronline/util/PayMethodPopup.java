package com.dorlera.caronline.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorlera.caronline.R;
import com.dorlera.caronline.api.ViolationApi2;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.base.BaseAsyncTask.ResultListener;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The payment sheet: WeChat, Alipay quick pay, UnionPay and Alipay web checkout for one order.
 * Each choice asks the back end (payUrl) for the channel's pay data, then hands it to the SDK.
 * A payment that comes back paid reaches the PayResultListener.
 */
public class PayMethodPopup {

	public interface PayResultListener {
		void onPayResult(boolean paid);
	}

	WeakReference<Activity> activityRef;
	ProgressDialog progressDialog;
	PopupWindow popupWindow;
	/** Typed so that execute() hands the pay tasks the String[] they cast their parameters to. */
	BaseAsyncTask<String, Integer, Object> wxPayTask;
	IntentFilter intentFilter = new IntentFilter();
	BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			isPaid = true;
			payResultListener.onPayResult(true);
		}
	};
	boolean receiverRegistered;
	ResultListener webCallback = new AlipayWapCallback(this);
	ResultListener endCallback = new UnionPayCallback(this);
	Handler handler;
	IWXAPI wxApi = WxPayHelper.getApi();
	ViolationApi2 payApi = new ViolationApi2();
	String payUrl;
	PayResultListener payResultListener;
	boolean isPaid;
	private String orderNum;

	public PayMethodPopup(LayoutInflater inflater, Activity activity, PayResultListener listener) {
		activityRef = new WeakReference<Activity>(activity);
		payResultListener = listener;
		PayController controller = new PayController(this);
		handler = new Handler(new PayResultHandler(controller));
		View view = inflater.inflate(R.layout.paymentmethod_popup, null);
		view.findViewById(R.id.pop_wxpay_layout).setOnClickListener(controller);
		view.findViewById(R.id.pop_quickpay_layout).setOnClickListener(controller);
		view.findViewById(R.id.pop_unionpay_layout).setOnClickListener(new UnionPayClickListener(this));
		view.findViewById(R.id.pop_wappay_layout).setOnClickListener(new AlipayClickListener(this));
		view.findViewById(R.id.pop_cancel_btn).setOnClickListener(new CancelClickListener(this));
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	/** What the pay-data request sends besides paymentMethod. */
	Map<String, String> buildOrderParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderNum", orderNum);
		return params;
	}

	/** Listens for the WeChat pay result broadcast of wxapi.WXPayEntryActivity. */
	public void registerPayReceiver() {
		intentFilter.addAction("action.wxpaysuccess");
		if (!receiverRegistered) {
			activityRef.get().registerReceiver(wxPayReceiver, intentFilter);
			receiverRegistered = true;
		}
	}

	public void unregisterPayReceiver() {
		if (receiverRegistered && activityRef.get() != null) {
			activityRef.get().unregisterReceiver(wxPayReceiver);
		}
		receiverRegistered = false;
	}

	/** The UnionPay plugin answers through onActivityResult with "pay_result": success, fail or cancel. */
	public void handlePayResult(int requestCode, int resultCode, Intent data) {
		if (data == null || data.getExtras() == null) {
			return;
		}
		String result = data.getExtras().getString("pay_result");
		if ("success".equalsIgnoreCase(result)) {
			isPaid = true;
			payResultListener.onPayResult(true);
		} else if ("fail".equalsIgnoreCase(result)) {
			AppUtils.showToast(activityRef.get(), "支付失败");
		} else if ("cancel".equalsIgnoreCase(result)) {
			AppUtils.showToast(activityRef.get(), "用户取消了支付");
		}
	}
}
