/*
 * Touch handler for a selectable calendar day that forwards every event to the builder's
 * CalendarListener.
 */
package com.dorlera.caronline.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * カレンダーのタッチリスナー
 *
 * 
 *
 */
class CalendarTouchListener implements View.OnTouchListener {

    final CalendarBuilder calendar;

    CalendarTouchListener(CalendarBuilder calendar) {
        this.calendar = calendar;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        calendar.listener.onDayTouch(view, event);
        // Returning false leaves the event unconsumed, so the cell's click listener still fires.
        return false;
    }
}
