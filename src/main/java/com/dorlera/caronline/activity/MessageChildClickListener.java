/*
 * Opens the screen that matches a tapped child row in the message list of MessageAllActivity. The
 * group's label, built by MessageLoadCallback, decides which type the child is cast to. The
 * child's fields then pick the target activity and the bundle extras. Labels, types and codes that
 * match no branch do nothing. The click is always reported as handled.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.model.MaintainShop;
import com.dorlera.caronline.model.OrderInfo;
import com.dorlera.caronline.model.SystemMessage;
import com.dorlera.caronline.util.AppUtils;

import java.util.Map;

class MessageChildClickListener implements ExpandableListView.OnChildClickListener {
    final MessageAllActivity activity;

    MessageChildClickListener(MessageAllActivity messageAllActivity) {
        this.activity = messageAllActivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The group label acts as the type key: "订单" rows are OrderInfo, "我的4S店" rows are
        // MaintainShop, "消息" rows are SystemMessage, and "我的券" rows are maps.
        String typeName = this.activity.messageAdapter.getGroup(groupPosition).toString();
        Bundle bundle;
        if (typeName.equals("订单")) {
            OrderInfo order = (OrderInfo) this.activity.messageAdapter.getChild(groupPosition, childPosition);
            bundle = new Bundle();
            // maintainType "1" opens OrderInfoActivity with type "orderDeial" plus the order's
            // status and number.
            if (order.maintainType.equals("1")) {
                bundle.putString("type", "orderDeial");
                bundle.putString("orderStatus", order.orderStatus);
                bundle.putString("orderNum", order.orderNum);
                this.activity.startActivityWithAnim(OrderInfoActivity.class, bundle);
            } else if (order.maintainType.equals("0")) {
                bundle.putString("maintainId", order.maintainId);
                bundle.putBoolean("isorder", true);
                Log.d("driverInfo", "isorderbasic");
                bundle.putString("orderStatus", order.orderStatus);
                bundle.putString("orderNum", order.orderNum);
                this.activity.startActivityWithAnim(BasicsMaintainActivity.class, bundle);
            } else if (order.maintainType.equals("2") || order.maintainType.equals("3") || order.maintainType.equals("4") || order.maintainType.equals("5")) {
                bundle.putString("url", order.url);
                this.activity.startActivityWithAnim(WebViewActivity.class, bundle);
            } else if (order.maintainType.equals("6")) {
                bundle.putBoolean("isneworder", true);
                bundle.putString("maintainId", order.maintainId);
                bundle.putString("orderStatus", order.orderStatus);
                bundle.putString("orderNum", order.orderNum);
                this.activity.startActivityWithAnim(BasicsMaintainActivity.class, bundle);
            }
        } else if (typeName.equals("我的4S店")) {
            MaintainShop maintainShop = (MaintainShop) this.activity.messageAdapter.getChild(groupPosition, childPosition);
            bundle = new Bundle();
            bundle.putString("maintainId", maintainShop.maintainId);
            this.activity.startActivityWithAnim(BasicsMaintainActivity.class, bundle);
        } else if (typeName.equals("消息")) {
            SystemMessage info = (SystemMessage) this.activity.messageAdapter.getChild(groupPosition, childPosition);
            bundle = new Bundle();
            // openType 0 needs a url that is not empty; for example, openType 0 with url ""
            // matches no branch and the tap does nothing.
            if (info.openType == 0 && info.url != null && info.url.length() > 0) {
                bundle.putString("url", AppUtils.formatUrl(info.url));
                bundle.putString("ApptoWeb", "ApptoWeb");
                this.activity.startActivityWithAnim(WebViewActivity.class, bundle);
            } else if (info.openType == 1) {
                // openType 1 only scrolls to group 2, which MessageLoadCallback fills as "资料".
                this.activity.messageList.setSelectedGroup(2);
            } else if (info.openType == 2) {
                // Registration opens only when getUserType() is above zero, a user is set, and
                // getCheckState() equals 2; in every other case nothing happens.
                if (!(MyApplication.getUserType() <= 0 || MyApplication.getUserInfo() == null || MyApplication.getCheckState() != 2)) {
                    this.activity.startActivityWithAnim(RegistrationActivity.class, null);
                }
            } else if (info.openType == 3) {
                // openType 3 is the same as 0 plus showquestion = true, but the url is formatted
                // without checking whether it is empty.
                bundle.putBoolean("showquestion", true);
                bundle.putString("url", AppUtils.formatUrl(info.url));
                bundle.putString("ApptoWeb", "ApptoWeb");
                this.activity.startActivityWithAnim(WebViewActivity.class, bundle);
            }
        } else if (typeName.equals("资料")) {
            // The brand list opens only for a known user whose certificateStatus is not 1.
            if (MyApplication.getUserInfo() != null && MyApplication.getUserInfo().certificateStatus != 1) {
                bundle = new Bundle();
                bundle.putString("fromActivity", "messageAllActivity");
                this.activity.startActivityWithAnim(CarBrandListActivity.class, bundle);
            }
        } else if (typeName.equals("我的券")) {
            Map<?, ?> wash = (Map) this.activity.messageAdapter.getChild(groupPosition, childPosition);
            // Only coupons whose "status" is "0" open a QR code screen, which receives the coupon
            // number as "couponno".
            if (wash != null && ((String) wash.get("status")).equals("0")) {
                bundle = new Bundle();
                bundle.putString("couponno", (String) wash.get("couponno"));
                this.activity.startActivityWithAnim(QRCodeActivity.class, bundle);
            }
        }
        // Returning true marks the child click as consumed for every row, including rows that were
        // not acted on.
        return true;
    }
}
