package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.Map;

/**
 * Sends the booking with the address params on a background thread; the result is the order number.
 */
class AddressSearchTask extends BaseAsyncTask {
    final AddressSearchClickListener owner;

    AddressSearchTask(AddressSearchClickListener owner, ResultListener callback) {
        super(callback);
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object... p) {
        return requestAddress((Map[]) p);
    }

    protected String requestAddress(Map<String, String>... maps) {
        // Returns null without geocoding once response is set.
        if (response != null) return null;
        String poiId = "";
        try {
            poiId = owner.activity.addressHelper.placeOrder(maps[0]);
            return poiId;
        } catch (Exception e) {
        }
        return poiId;
    }
}
