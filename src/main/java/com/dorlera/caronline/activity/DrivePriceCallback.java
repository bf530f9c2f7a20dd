/*
 * Shows the result of the pricing request on DrivePriceListActivity: a notice text from the JSON
 * "Notice" field, a price list built from its "PriceItems" array, and a dialog when no notice came
 * back. The progress dialog stays up from the task's start until the result arrives.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DrivePriceCallback implements BaseAsyncTask.ResultListener {
    final DrivePriceListActivity activity;

    DrivePriceCallback(DrivePriceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String tag) {
        activity.showProgressDialog();
    }
    @Override
    public void onResult(Object result, Boolean success, String errorStr) {
        activity.dismissProgressDialog();
        if (success) {
            JSONObject json = (JSONObject) result;
            String notice = AppUtils.getString(json, "Notice");
            if (notice != null) {
                // Turns each literal backslash-n pair in the server text into two real line
                // breaks, so "a\nb" as sent displays as a, a blank line, then b.
                notice = notice.replace("\\n", "\n\n");
            }
            // The notice view is only switched from GONE to VISIBLE, never hidden here; an empty
            // or null notice still has its text set.
            if (activity.priceContent.getVisibility() == View.GONE) {
                if (notice != null && notice.length() > 0) {
                    activity.priceContent.setVisibility(View.VISIBLE);
                }
            }
            activity.priceContent.setText(notice);
            JSONArray priceItems = AppUtils.getJsonArray(json, "PriceItems");
            List<JSONObject> priceInfos = new ArrayList<JSONObject>();
            // Each array entry that cannot be read as a JSON object is logged and skipped, so the
            // list keeps only the readable ones.
            for (int i = 0; i < priceItems.length(); i++) {
                try {
                    priceInfos.add(priceItems.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The divider lines, adapter and data are set only when at least one price item was
            // read; setListViewHeight is called after setData so the height is worked out with the
            // new rows in place.
            if (priceInfos.size() > 0) {
                activity.lineText.setVisibility(View.VISIBLE);
                activity.twoLineText.setVisibility(View.VISIBLE);
                activity.priceListView.setAdapter(activity.priceAdapter);
                activity.priceAdapter.setData(priceInfos);
                DrivePriceListActivity.setListViewHeight(activity.priceListView);
            }
            // A missing or empty notice is taken to mean the city has no nearby drivers, and a
            // dialog without a title says so.
            if (notice == null || notice.length() <= 0) {
                final Dialog dialog = new Dialog(activity.context, R.style.scheduleDialog);
                dialog.setContentView(R.layout.schedule_twodialog);
                TextView dtitle = (TextView) dialog.findViewById(R.id.sdialog_two_title);
                dtitle.setVisibility(View.GONE);
                TextView dcontent = (TextView) dialog.findViewById(R.id.sdialog_two_content);
                // Padding is given in dp and converted to pixels for the screen density; at a
                // density of 2.0, 20dp top and bottom become 40px and 15dp left and right become
                // 30px.
                int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources()
                        .getDisplayMetrics());
                int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, activity.getResources()
                        .getDisplayMetrics());
                dcontent.setPadding(left, top, left, top);
                Button doneButton = (Button) dialog.findViewById(R.id.sdialog_two_ok);
                dcontent.setText("亲～您所在城市无就近的代驾");
                // The OK button only cancels the dialog; the price screen stays open.
                doneButton.setOnClickListener(new PriceDialogCancelListener(this, dialog));
                dialog.show();
            }
        }
    }
}
