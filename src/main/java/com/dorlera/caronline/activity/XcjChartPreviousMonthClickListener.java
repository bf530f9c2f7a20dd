package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.task.GetSettingsTask;

import java.util.Calendar;
import java.util.Date;

/**
 * Extracted OnClickListener for XcjChartActivity
 */
class XcjChartPreviousMonthClickListener implements View.OnClickListener {

    private final XcjChartActivity activity;

    /**
     * Steps the chart back one month and reloads its data.
     */
    XcjChartPreviousMonthClickListener(XcjChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any dialog left open in the shared AppUtils slot is closed before the view changes.
        if (com.dorlera.caronline.util.AppUtils.dialog != null) {
            com.dorlera.caronline.util.AppUtils.dialog.cancel();
        }
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(activity.nowMillis);
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -1);
        activity.nowMillis = calendar.getTimeInMillis();
        long monthDays1 = activity.nowMillis / 1000 / 60 / 60 / 24 / 30;
        long monthDays2 = System.currentTimeMillis() / 1000 / 60 / 60 / 24 / 30;
        // The next view is removed from layout (GONE) while the current 30-day bucket is shown.
        if (monthDays1 == monthDays2) {
            activity.nextMonthView.setVisibility(View.GONE);
        } else {
            activity.nextMonthView.setVisibility(View.VISIBLE);
        }
        String dateString = activity.formatDate(activity.nowMillis, "yyyy-MM");
        activity.monthText.setText(dateString);
        // Totals are cleared before the new query, so the previous month's figures never sit
        // beside the new label.
        activity.resetTotals();
        String date2 = activity.formatDate(activity.nowMillis, "yyyyMM");
        activity.chartDataTask = new GetSettingsTask(activity.queryCallback);
        activity.chartDataTask.execute(new String[]{date2});
    }
}
