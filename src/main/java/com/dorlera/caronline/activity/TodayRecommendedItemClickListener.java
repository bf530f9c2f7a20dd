/*
 * Opens MaintainIndexActivity for the tapped recommended item, passing its modelValue as text with
 * type set to modelValue. This is the same key pairing TodayRecommendedMaintainClickListener uses
 * when no car is known.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.caronline.model.ComboSearchItem;

class TodayRecommendedItemClickListener implements AdapterView.OnItemClickListener {

    final TodayRecommendedActivity activity;

    TodayRecommendedItemClickListener(TodayRecommendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转保养首页 传ModelValue
        ComboSearchItem item = (ComboSearchItem) activity.listView.getItemAtPosition(position);

        Bundle bundle = new Bundle();
        // String.valueOf turns the field into text, whatever its type.
        bundle.putString("modelValue", String.valueOf(item.modelValue));
        bundle.putString("type", "modelValue");
        activity.startActivityWithAnim(MaintainIndexActivity.class, bundle);
    }

}
