/*
 * Receives day clicks and touches from the calendar that TestActivityCallback builds. Both
 * handlers are empty, so tapping or touching a day has no effect.
 */
package com.dorlera.caronline.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dorlera.caronline.view.CalendarBuilder;

class TestActivityItemListener implements CalendarBuilder.CalendarListener {

    final TestActivityCallback owner;

    TestActivityItemListener(TestActivityCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDayClick(View v, String date) {
    }

    @Override
    public void onDayTouch(View v, MotionEvent event) {
    }

}
