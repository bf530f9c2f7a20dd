/*
 * Opens a numeric dialog for the total mileage, prefilled from MyApplication.getMaintainCount.
 * XcjTotalMileageConfirmListener saves the entry and XcjTotalMileageCancelListener does nothing.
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
class XcjTotalMileageEditClickListener implements View.OnClickListener {

    /**
     * Package-visible so the two dialog handlers, which hold this listener as owner, can reach the
     * activity's views.
     */
    final XcjActivity activity;

    XcjTotalMileageEditClickListener(XcjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LayoutInflater inflater = LayoutInflater.from(activity.activity);
        View dialogView = inflater.inflate(R.layout.carbrandcodedialog, (ViewGroup) null);
        EditText input = (EditText) dialogView.findViewById(R.id.carbrand_editTextName);
        input.setHint("");
        input.setText("" + MyApplication.getMaintainCount());
        // The six-character limit caps entries at 999999, which the confirm handler's int parse
        // can hold.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        ((TextView) dialogView.findViewById(R.id.dialog_title)).setText("亲，请输入您的总行驶公里数");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
        builder.setView(dialogView);
        builder.setNegativeButton("取消", new XcjTotalMileageCancelListener(this));
        builder.setPositiveButton("确定", new XcjTotalMileageConfirmListener(this, input));
        builder.show();
        // builder.show returns at once, so the refresh is scheduled when the dialog opens, before
        // any button is pressed.
        activity.scheduleRefresh();
    }
}
