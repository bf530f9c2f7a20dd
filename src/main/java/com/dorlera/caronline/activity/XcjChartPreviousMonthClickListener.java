/*
 * Moves XcjChartActivity back one month after closing any dialog held in AppUtils.dialog. It then
 * updates nowMillis, the next-month view, the label, the totals and the chart query as the forward
 * step does.
 */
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

    XcjChartPreviousMonthClickListener(XcjChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // AppUtils.dialog is a static field that other screens can share; the null check lets the
        // step run when no dialog is open.
        if (com.dorlera.caronline.util.AppUtils.dialog != null) {
            com.dorlera.caronline.util.AppUtils.dialog.cancel();
        }
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(activity.nowMillis);
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -1);
        activity.nowMillis = calendar.getTimeInMillis();
        Calendar current = Calendar.getInstance();
        // Numbering months as year * 12 + month lets one subtraction cross years: January of Y+1
        // minus one month gives December of Y, Y*12+11, one below (Y+1)*12.
        long shownMonth = calendar.get(Calendar.YEAR) * 12L + calendar.get(Calendar.MONTH);
        long currentMonth = current.get(Calendar.YEAR) * 12L + current.get(Calendar.MONTH);
        // The next view is removed from layout (GONE) while the current calendar month is shown.
        if (shownMonth == currentMonth) {
            activity.nextMonthView.setVisibility(View.GONE);
        } else {
            activity.nextMonthView.setVisibility(View.VISIBLE);
        }
        // The label shows "yyyy-MM", while the task below gets the six-digit "yyyyMM" form.
        String dateString = activity.formatDate(activity.nowMillis, "yyyy-MM");
        activity.monthText.setText(dateString);
        activity.resetTotals();
        String yearMonth = activity.formatDate(activity.nowMillis, "yyyyMM");
        activity.chartDataTask = new GetSettingsTask(activity.queryCallback);
        activity.chartDataTask.execute(new String[]{yearMonth});
    }
}
