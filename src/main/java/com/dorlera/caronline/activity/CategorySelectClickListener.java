/*
 * Handles taps on the expense-entry screen. The five category buttons store the chosen category on
 * YckzttjActivity. The two submit buttons send an amount and a type through a SearchTask that
 * reports to the activity's queryCallback. The first submit panel sends activity.currentType, so a
 * category must be selected before that panel's submit is useful.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.R;
import com.dorlera.caronline.task.SearchTask;
import com.dorlera.caronline.util.AppUtils;

class CategorySelectClickListener implements View.OnClickListener {

    private final YckzttjActivity activity;

    CategorySelectClickListener(YckzttjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case passes the index, the type string submitted later, the label shown beside
            // the amount, and the view id that is shown and remembered as selectedViewId.
            case R.id.yckzttj_jy:
                select(0, "加油", "加油费", R.id.yckzttj_jy_dh);
                break;
            case R.id.yckzttj_tcf:
                select(1, "停车", "停车费", R.id.yckzttj_tcf_dh);
                break;
            case R.id.yckzttj_glf:
                select(2, "过路", "过路费", R.id.yckzttj_glf_dh);
                break;
            case R.id.yckzttj_wbf:
                select(3, "维保", "维保费", R.id.yckzttj_wbf_dh);
                break;
            case R.id.yckzttj_qt:
                select(4, "其他", "其他", R.id.yckzttj_qt_dh);
                break;
            case R.id.yckzttj_tj:
                // Only the amount is read here; the type is whatever the last select call stored.
                submit(activity.jeEdit.getText().toString().trim(), activity.currentType);
                break;
            case R.id.yckzttj_two_tj:
                // The second panel appears only for index 4, where the user types the type, so an
                // empty type is refused before the amount is checked.
                String type = activity.typeTwoEdit.getText().toString().trim();
                if (type.equals("")) {
                    AppUtils.showToast(activity.context, "请输入开支类型");
                    return;
                }
                submit(activity.jeTwoEdit.getText().toString().trim(), type);
                break;
        }
    }

    private void select(int index, String type, String label, int viewId) {
        activity.showPanel(viewId);
        activity.selectedViewId = viewId;
        activity.typeIndex = index;
        activity.currentType = type;
        activity.jeTypeText.setText(label);
        // Index 4 swaps the two panels; any other index, e.g. 2, shows qrOneLayout and hides
        // qrTwoLayout.
        activity.qrOneLayout.setVisibility(index == 4 ? View.GONE : View.VISIBLE);
        activity.qrTwoLayout.setVisibility(index == 4 ? View.VISIBLE : View.GONE);
    }

    private void submit(String money, String type) {
        if (money.equals("")) {
            AppUtils.showToast(activity.context, "请输入金额");
            return;
        }
        // Any task still held in typeLoader is passed to cancelTask before the field is replaced
        // by the new one.
        AppUtils.cancelTask(activity.typeLoader);
        activity.typeLoader = new SearchTask(activity.queryCallback);
        activity.typeLoader.execute(new String[]{money, type});
    }
}
