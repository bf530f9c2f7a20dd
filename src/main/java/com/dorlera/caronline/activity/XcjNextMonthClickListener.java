/*
 * Steps XcjActivity's bill list forward one month. It advances the shared nowMillis, hides the
 * next button at the current month, shows the month number with "月", and starts a ListSearchTask
 * for that month that reports to queryCallback.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.task.ListSearchTask;

import java.util.Calendar;
import java.util.Date;

/**
 * Extracted OnClickListener for XcjActivity
 */
class XcjNextMonthClickListener implements View.OnClickListener {

    private final XcjActivity activity;

    XcjNextMonthClickListener(XcjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(activity.nowMillis);
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, 1);
        activity.nowMillis = calendar.getTimeInMillis();
        Calendar current = Calendar.getInstance();
        long shownMonth = calendar.get(Calendar.YEAR) * 12L + calendar.get(Calendar.MONTH);
        long currentMonth = current.get(Calendar.YEAR) * 12L + current.get(Calendar.MONTH);
        // Reaching the current calendar month hides the next button, so forward steps stop there.
        if (shownMonth == currentMonth) {
            // INVISIBLE keeps the button's space in the layout, unlike the chart screen's GONE, so
            // the views around it do not shift.
            activity.nextMonthButton.setVisibility(View.INVISIBLE);
        } else {
            activity.nextMonthButton.setVisibility(View.VISIBLE);
        }
        // "M" gives the month without a leading zero, while the task below gets the six-digit
        // "yyyyMM" form.
        String dateString = activity.formatDate(activity.nowMillis, "M");
        activity.monthLabel.setText(dateString + "月");
        String yearMonth = activity.formatDate(activity.nowMillis, "yyyyMM");
        activity.monthQueryTask = new ListSearchTask(activity.queryCallback);
        activity.monthQueryTask.execute(new String[]{yearMonth});
    }
}
