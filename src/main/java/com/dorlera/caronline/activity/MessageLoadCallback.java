/*
 * Builds the five groups of the message list of MessageAllActivity from a HomeInfo result. New
 * messages are flagged, placed before those stored in MessageDao, and then saved. Messages,
 * orders, four fixed car-info labels, shops and wash coupons become parallel group lists that go
 * to the adapter. It then expands every group, broadcasts that the red point should be hidden, and
 * may select a group based on intent extras.
 */
package com.dorlera.caronline.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.db.MessageDao;
import com.dorlera.caronline.model.HomeInfo;
import com.dorlera.caronline.model.MaintainShop;
import com.dorlera.caronline.model.OrderInfo;
import com.dorlera.caronline.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

class MessageLoadCallback implements BaseAsyncTask.ResultListener {
    final MessageAllActivity activity;

    MessageLoadCallback(MessageAllActivity messageAllActivity) {
        this.activity = messageAllActivity;
    }

    @Override
    public void onStart(String displayText) {
        // The progress dialog appears only while expandFlag is set. onResult clears the flag, so
        // reloads after the first one run without the dialog.
        if (this.activity.expandFlag) {
            this.activity.showProgressDialog();
        }
    }

    @Override
    public void onResult(Object obj, Boolean succeed, String message) {
        this.activity.dismissProgressDialog();
        this.activity.expandFlag = false;
        if (succeed.booleanValue()) {
            HomeInfo homeInfo = (HomeInfo) obj;
            if (!(homeInfo == null || homeInfo.newMessages == null)) {
                List<SystemMessage> openMessages = homeInfo.newMessages;
                List<SystemMessage> systemMessages = new ArrayList<>();
                List<OrderInfo> orders = homeInfo.orders;
                List<MaintainShop> maintainShops = homeInfo.carMaintains;
                // Each new message gets flag = 1 and is added first, so new messages sit above the
                // stored ones in group 0.
                for (int j = 0; j < openMessages.size(); j++) {
                    SystemMessage info = (SystemMessage) openMessages.get(j);
                    info.flag = 1;
                    systemMessages.add(info);
                }
                SharedPreferences.Editor editor = MyApplication.prefs.edit();
                // The time is stored in whole seconds; for example, 12345678 ms becomes "12345".
                editor.putString("messagelasttime", String.valueOf(System.currentTimeMillis() / 1000));
                editor.commit();
                MessageDao dao = new MessageDao(this.activity.context);
                // The stored messages are read before the new ones are inserted, so systemMessages
                // below does not list the new ones twice.
                List<SystemMessage> msgs = dao.queryMessages();
                if (openMessages.size() > 0) {
                    dao.insertMessages(openMessages);
                }
                systemMessages.addAll(msgs);
                // The "资料" group has four fixed text rows, not data from the result.
                List<Object> carInfos = new ArrayList<>();
                carInfos.add("号牌号码");
                carInfos.add("品牌型号");
                carInfos.add("车辆识别代码");
                carInfos.add("发动机号码");
                // datas and groups are parallel by index: 0 消息, 1 订单, 2 资料, 3 我的4S店, 4 我的券. The
                // tab listeners and setSelectedGroup calls depend on this order.
                List datas = new ArrayList<>();
                datas.add(systemMessages);
                datas.add(orders);
                datas.add(carInfos);
                datas.add(maintainShops);
                List<String> groups = new ArrayList<>();
                groups.add("消息");
                groups.add("订单");
                groups.add("资料");
                groups.add("我的4S店");
                datas.add(homeInfo.washCoupons);
                groups.add("我的券");
                // refreshFlag becomes true when messages, orders or shops have any row; coupons
                // are not counted. The tab listeners use this flag to decide on their one-time
                // scroll.
                if (systemMessages.size() > 0 || orders.size() > 0 || maintainShops.size() > 0) {
                    this.activity.refreshFlag = true;
                } else {
                    this.activity.refreshFlag = false;
                }
                this.activity.messageAdapter.updateData(groups, datas);
                int count = this.activity.messageAdapter.getGroupCount();
                Log.d("MyMain", "msg_list:" + this.activity.messageAdapter.getGroupCount());
                // Every group is expanded after the update, because NoopGroupClickListener blocks
                // collapsing and expanding by tap.
                for (int i = 0; i < count; i++) {
                    this.activity.messageList.expandGroup(i);
                }
                // The same hide-red-point intent is sent as a global broadcast and also through
                // LocalBroadcastManager, so receivers registered either way get it.
                Intent hideMain = new Intent();
                hideMain.setAction("action.hideredpoint");
                this.activity.sendBroadcast(hideMain);
                android.support.v4.content.LocalBroadcastManager.getInstance(this.activity.context).sendBroadcast(hideMain);
                editor.putString("0", "0");
                editor.commit();
            }
            // These selections run on every successful result, even when homeInfo had no messages.
            // isfromregist goes to group 4 (coupons) and isfrompay to group 1 (orders).
            if (this.activity.intent.getBooleanExtra("isfromregist", false)) {
                this.activity.messageList.setSelectedGroup(4);
            }
            if (this.activity.intent.getBooleanExtra("isfrompay", false)) {
                this.activity.messageList.setSelectedGroup(1);
            }
        }
    }
}
