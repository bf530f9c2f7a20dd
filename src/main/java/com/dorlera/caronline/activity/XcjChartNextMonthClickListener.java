/*
 * Moves XcjChartActivity forward one month. It updates the shared nowMillis, sets the next-month
 * view's visibility, refreshes the label, clears totals through resetTotals, and starts a
 * GetSettingsTask for the new month that reports to queryCallback.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import java.util.Calendar;
import java.util.Date;

import com.dorlera.caronline.task.GetSettingsTask;

/**
 * Extracted OnClickListener for XcjChartActivity
 */
class XcjChartNextMonthClickListener implements View.OnClickListener {

    private final XcjChartActivity activity;

    XcjChartNextMonthClickListener(XcjChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(activity.nowMillis);
        calendar.setTime(date);
        // Calendar.add carries over into the next year and clamps the day, so a day 31 moved into
        // a 30-day month becomes that month's last day.
        calendar.add(Calendar.MONTH, 1);
        activity.nowMillis = calendar.getTimeInMillis();
        Calendar current = Calendar.getInstance();
        // Each month is numbered as year * 12 + month index, so December of year Y (Y*12+11) and
        // January of Y+1 ((Y+1)*12) differ by exactly one.
        long shownMonth = calendar.get(Calendar.YEAR) * 12L + calendar.get(Calendar.MONTH);
        long currentMonth = current.get(Calendar.YEAR) * 12L + current.get(Calendar.MONTH);
        // Reaching the current calendar month removes the next view, so forward steps stop there.
        if (shownMonth == currentMonth) {
            activity.nextMonthView.setVisibility(View.GONE);
        } else {
            activity.nextMonthView.setVisibility(View.VISIBLE);
        }
        String dateString = activity.formatDate(activity.nowMillis, "yyyy-MM");
        activity.monthText.setText(dateString);
        activity.resetTotals();
        String yearMonth = activity.formatDate(activity.nowMillis, "yyyyMM");
        activity.chartDataTask = new GetSettingsTask(activity.queryCallback);
        activity.chartDataTask.execute(new String[]{yearMonth});
    }
}
