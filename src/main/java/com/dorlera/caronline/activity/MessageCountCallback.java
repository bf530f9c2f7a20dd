/*
 * Turns the message center's new-item counts into badges, with a progress dialog shown while
 * MessageCountTask runs. On success, three entries of the result map drive the order, coupon and
 * message badges. Each badge shows its number when positive and is hidden otherwise. A missing or
 * empty entry also hides that section's companion text view.
 */
package com.dorlera.caronline.activity;

import android.util.Log;
import android.view.View;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

class MessageCountCallback implements BaseAsyncTask.ResultListener {

    final MyMessageCenterActivity activity;

    MessageCountCallback(MyMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String tag) {
        activity.showProgressDialog();
    }

    @Override
    public void onResult(Object result, Boolean success, String msg) {
        activity.dismissProgressDialog();

        if (success) {
            Map<String, String> map = (Map<String, String>) result;
            Log.d("TAG","map="+map.toString());
            if (map != null) {
                String orderstr = map.get("newOrderCount");
                String couponstr = map.get("newCouponCount");
                String messautstr = map.get("newMessageCount");

                // 订单
                if (AppUtils.isNotEmpty(orderstr)) {
                    try {
                        // The order entry is itself a JSON object whose "ispay" and "success"
                        // counts are summed; {"ispay":"2","success":"1"} shows 3.
                        Map<String, String> orderCounts = AppUtils.jsonToMap(new JSONObject(orderstr));
                        Integer un_payCount = Integer.valueOf(orderCounts.get("ispay"));
                        Integer un_sendCount = Integer.valueOf(orderCounts.get("success"));
                        int newOrderCount = un_payCount +un_sendCount;
                        if (newOrderCount > 0) {
                            activity.orderRedPoint.setText(newOrderCount + "");
                            activity.orderRedPoint.setVisibility(View.VISIBLE);
                        }else
                            activity.orderRedPoint.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        // Malformed order JSON leaves the order badge as it was.
                        e.printStackTrace();
                    }
                } else {
                    activity.orderRedPoint.setVisibility(View.GONE);
                    activity.orderTxText.setVisibility(View.GONE);
                }


                // 优惠券
                if (AppUtils.isNotEmpty(couponstr) && Integer.valueOf(couponstr) > 0) {
                    // Coupon and message counts arrive as plain number strings and are shown as
                    // received, for example "4".
                    activity.couponRedPoint.setText(couponstr);
                    activity.couponRedPoint.setVisibility(View.VISIBLE);
                } else {
                    // A zero count here hides the text view as well as the badge, whereas a zero
                    // order total hides only the order badge.
                    activity.couponRedPoint.setVisibility(View.GONE);
                    activity.couponTxText.setVisibility(View.GONE);
                }

                // 消息
                if (AppUtils.isNotEmpty(messautstr) && Integer.valueOf(messautstr) > 0) {
                    activity.messageRedPoint.setText(messautstr);
                    activity.messageRedPoint.setVisibility(View.VISIBLE);
                } else {
                    activity.messageTxText.setVisibility(View.GONE);
                    activity.messageRedPoint.setVisibility(View.GONE);
                }

            }
        }
    }
}
