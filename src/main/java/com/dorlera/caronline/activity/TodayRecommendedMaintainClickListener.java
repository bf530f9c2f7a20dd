/*
 * Opens MaintainIndexActivity either for a default car model or for the logged-in user. A type
 * extra records which choice was made, and its value names the key that carries the data.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.MyApplication;

class TodayRecommendedMaintainClickListener implements View.OnClickListener {

    final TodayRecommendedActivity activity;

    TodayRecommendedMaintainClickListener(TodayRecommendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 跳转保养首页 传ModelValue
        Bundle bundle = new Bundle();
        // Falls back to the default model when no user is logged in or when the user's car model
        // cid is zero or negative.
        if (MyApplication.getUserInfo() == null || MyApplication.getUserInfo().carModel.cid <= 0) {
            bundle.putString("type", "modelValue");
            bundle.putString("modelValue", MyApplication.getDefaultCarModelValue());
        } else {
            //用户登录，跳全车保养
            String userId = String.valueOf(MyApplication.getUserType());
            // The userId extra carries MyApplication.getUserType() converted to text.
            bundle.putString("type", "userId");
            bundle.putString("userId", userId);
        }
        activity.startActivityWithAnim(MaintainIndexActivity.class, bundle);
    }

}
