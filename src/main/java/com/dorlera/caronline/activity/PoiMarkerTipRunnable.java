/*
 * Delayed runnable that toasts how many parking points the current result page holds, unless the
 * stop-car activity is refreshing.
 */
package com.dorlera.caronline.activity;

import com.baidu.mapapi.search.poi.PoiResult;
import com.dorlera.caronline.util.AppUtils;

class PoiMarkerTipRunnable implements Runnable {
    final StopCarPoiSearchListener parent;
    final PoiResult result;

    PoiMarkerTipRunnable(StopCarPoiSearchListener parent, PoiResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        // The refreshing flag is read when run executes, not when the runnable was posted, so a
        // refresh that starts during the delay suppresses the tip.
        if (!parent.activity.refreshing) {
            AppUtils.showToast(parent.activity.activity, "亲 ~ 已为您在附近找到"
                    + result.getCurrentPageCapacity() + "个停车点，点击停车点即可进入百度导航哦！");
        }
    }
}
