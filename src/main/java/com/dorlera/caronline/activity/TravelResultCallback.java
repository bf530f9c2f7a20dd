/*
 * Handles a finished trip-list request for DriveTravelActivity. The activity's loaded flag decides
 * where a result goes: while it is false the list fills the screen's own adapter, and once a
 * search has set it, non-empty results open DriverListResultActivity instead. An empty list brings
 * up a dialog in either case.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

class TravelResultCallback implements BaseAsyncTask.ResultListener {
    final DriveTravelActivity activity;

    TravelResultCallback(DriveTravelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String tag) {
        activity.showProgressDialog();
    }
    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object result, Boolean success, String errorStr) {
        activity.dismissProgressDialog();
        if (success) {
            List<Map<String, String>> recordList = (List<Map<String, String>>) result;
            if (recordList != null) {
                if (!activity.loaded) {
                    activity.travelAdapter.setData(recordList);
                } else {
                    if (recordList.size() > 0) {
                        Bundle bundle = new Bundle();
                        // The cast needs the task's list to be Serializable, such as an ArrayList,
                        // or it throws ClassCastException.
                        bundle.putSerializable("listresult", (Serializable) recordList);
                        activity.startActivityWithAnim(DriverListResultActivity.class, bundle);
                    }
                }
                // This check runs in both modes, so an empty search result shows the dialog and
                // opens no result screen.
                if (recordList.size() == 0) {
                    final Dialog dialog = new Dialog(activity.context, R.style.scheduleDialog);
                    dialog.setContentView(R.layout.schedule_twodialog);
                    TextView dtitle = (TextView) dialog.findViewById(R.id.sdialog_two_title);
                    TextView dcontent = (TextView) dialog.findViewById(R.id.sdialog_two_content);
                    Button doneButton = (Button) dialog.findViewById(R.id.sdialog_two_ok);

                    // After a search the message refers to the chosen city; on the first load it
                    // refers to upcoming trips in general.
                    if (activity.loaded) {
                        dcontent.setText("您选择的城市近期没有自驾安排");
                    } else {
                        dcontent.setText("近期没有自驾安排！");
                    }
                    doneButton.setOnClickListener(new TravelDialogCancelListener(this, dialog));
                    // Skips showing the dialog when the activity is finishing, since a dialog
                    // cannot be shown on a window that is going away.
                    if (!activity.isFinishing()) dialog.show();
                }
            }
        }
    }
}
