/*
 * Runs one second after a POI page is drawn. Unless the map activity has been marked loaded by
 * then, it toasts the number of points found, taken from the result page's capacity rather than
 * the total hit count.
 */
package com.dorlera.caronline.activity;

import android.content.Context;

import com.baidu.mapapi.search.poi.PoiResult;
import com.dorlera.caronline.util.AppUtils;

class PoiToastRunnable implements Runnable {

    final GasStationPoiSearchListener owner;
    final PoiResult result;

    PoiToastRunnable(GasStationPoiSearchListener owner, PoiResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        if (owner.activity.isLoaded)
            return;
        AppUtils.showToast((Context) owner.activity.activity, (CharSequence) ("亲 ~ 已为您在附" + "近找到" + result.getCurrentPageCapacity() + "个加油点，点击加油点即可进入百度导航哦！"));
    }

}
