/*
 * Click handler for a selectable calendar day; it passes the clicked view, plus the date captured
 * when the cell was built, to the builder's CalendarListener.
 */
package com.dorlera.caronline.view;

import android.view.View;

/**
 * カレンダーのクリックリスナー
 *
 * 
 *
 */
class CalendarClickListener implements View.OnClickListener {
    final CalendarBuilder calendar;
    final String date;
    CalendarClickListener(CalendarBuilder calendar, String date) {
        this.calendar = calendar;
        this.date = date;
    }

    @Override
    public void onClick(View view) {
        calendar.listener.onDayClick(view, this.date);
    }
}
