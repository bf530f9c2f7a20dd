/*
 * Item click handler for the address list that returns a result to the caller and closes the
 * screen. Position 0 returns result code 2 with no data. Any other row wraps its PoiInfo in a
 * serializable LocationInfo under "poiInfo" on the activity's intent and returns code 1.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dorlera.caronline.model.LocationInfo;

class SearchAddressItemClickListener implements AdapterView.OnItemClickListener {
    final SearchAddressActivity activity;

    SearchAddressItemClickListener(SearchAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (position == 0) {
            activity.setResult(2);
        } else {
            PoiInfo poiInfo = (PoiInfo) activity.addressList.getItemAtPosition(position);
            //地址对象
            LocationInfo location = new LocationInfo(poiInfo);
            Bundle bundle = new Bundle();
            bundle.putSerializable("poiInfo", location);
            // putExtras merges into the activity's existing intent, so any extras it already
            // carried are returned along with poiInfo.
            activity.intent.putExtras(bundle);
            activity.setResult(1, activity.intent);
        }
        activity.finishWithAnim();
    }
}
