/*
 * On click, opens CarBrandListActivity with the activity's animated transition, passing no extras
 * to it.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;

class TodayRecommendedCarBrandClickListener implements View.OnClickListener {

    final TodayRecommendedActivity activity;

    TodayRecommendedCarBrandClickListener(TodayRecommendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("fromActivity", "todayRecomendedActivity");
        activity.startActivityWithAnim(CarBrandListActivity.class, null);
    }

}
