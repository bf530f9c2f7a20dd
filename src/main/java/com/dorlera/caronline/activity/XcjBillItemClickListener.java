/*
 * Handles a tap on a bill row in XcjActivity by reading the row's bill id and the shown month,
 * then opening the delete dialog with both.
 */
package com.dorlera.caronline.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Extracted OnItemClickListener for XcjActivity
 */
class XcjBillItemClickListener implements AdapterView.OnItemClickListener {

    private final XcjActivity activity;

    XcjBillItemClickListener(XcjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Each adapter item must be a Map with a "billId" string. The month comes from
        // activity.nowMillis as "yyyyMM", not from the row.
        String billId = (String) ((Map) activity.recordList.getItemAtPosition(position)).get("billId");
        String yearMonth = activity.formatDate(activity.nowMillis, "yyyyMM");
        Log.d("MyMain", "nowdatelong=" + activity.nowMillis);
        Log.d("MyMain", "system.nowdatelong=" + System.currentTimeMillis());
        Log.d("MyMain", "billId=" + billId);
        activity.showDeleteDialog(billId, yearMonth);
    }
}
