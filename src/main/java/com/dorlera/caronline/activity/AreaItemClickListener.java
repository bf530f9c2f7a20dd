/*
 * Handles a tap on an area row. It reads the tapped Area and broadcasts its name, together with
 * the province and city names from the activity's intent, under action "action.getareaaction". It
 * then finishes the area, city and province screens so the whole picker chain closes together.
 */
package com.dorlera.caronline.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.caronline.model.Area;

class AreaItemClickListener implements AdapterView.OnItemClickListener {

    final GetAreaActivity activity;

    AreaItemClickListener(GetAreaActivity target) {
        activity = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Area area = (Area) activity.addressList.getItemAtPosition(position);
        // 返回数据给上一个页面
        Intent it = new Intent();
        it.setAction("action.getareaaction");
        it.putExtra("area", area.areaName);
        // provinceName and cityName are the same keys CityItemClickListener puts into the bundle
        // that opens this screen.
        it.putExtra("province", activity.intent.getStringExtra("provinceName"));
        it.putExtra("city", activity.intent.getStringExtra("cityName"));
        activity.sendBroadcast(it);//结合广播传递
        activity.finishWithAnim();
        activity.cityActivity.instance.finishWithAnim();
        activity.provinceActivity.instance.finishWithAnim();
    }

}
