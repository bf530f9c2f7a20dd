/*
 * Opens a numeric dialog for the last-maintenance mileage, prefilled from
 * MyApplication.getLastMaintainCount. The confirm handler saves the entry and the cancel handler
 * does nothing.
 */
package com.dorlera.caronline.activity;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;

/**
 * Extracted OnClickListener for XcjActivity
 */
class XcjLastMaintainEditClickListener implements View.OnClickListener {

    /**
     * Package-visible so the confirm and cancel handlers, which hold this listener as owner, can
     * reach the activity.
     */
    final XcjActivity activity;

    XcjLastMaintainEditClickListener(XcjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LayoutInflater inflater = LayoutInflater.from(activity.activity);
        View dialogView = inflater.inflate(R.layout.carbrandcodedialog, (ViewGroup) null);
        EditText input = (EditText) dialogView.findViewById(R.id.carbrand_editTextName);
        input.setText("" + MyApplication.getLastMaintainCount());
        input.setHint("");
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The six-character limit keeps entries at 999999 or below, which fits the int parse in
        // the confirm handler.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        ((TextView) dialogView.findViewById(R.id.dialog_title)).setText("亲，请输入您的上次保养公里数");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
        builder.setView(dialogView);
        builder.setNegativeButton("取消", new XcjLastMaintainCancelListener(this));
        builder.setPositiveButton("完成", new XcjLastMaintainConfirmListener(this, input));
        builder.show();
        // show does not wait for a button press, so scheduleRefresh runs as soon as the dialog
        // appears, before any value is saved.
        activity.scheduleRefresh();
    }
}
