/*
 * Touch listener for time slot TextViews that shows a floating hint above the pressed slot. On
 * press it copies the slot's text into notifyText, centers the hint horizontally over the slot and
 * places it 17 dp above the slot's top edge. Release or cancel hides it again.
 */
package com.dorlera.caronline.activity;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;

class ScheduleTimeTouchListener implements View.OnTouchListener {
    final ScheduleTimeActivity activity;

    ScheduleTimeTouchListener(ScheduleTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touches on views that are not TextViews are ignored.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 显示“提示”控件
                    int h = activity.notifyText.getHeight();   // 提示控件高度
                    int w = activity.notifyText.getWidth();    // 提示控件宽度
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    activity.notifyText.setText(textView.getText());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                            (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                                    .WRAP_CONTENT);
                    // Centers the hint on the slot: a slot at x 200 that is 100 px wide, with a 60
                    // px hint, gives 200 + 50 - 30 = 220.
                    layoutParams.leftMargin = location[0] + (textView.getWidth() / 2) - w / 2;
                    DisplayMetrics dm = MyApplication.appContext.getResources().getDisplayMetrics();
                    // Converts 17 dp to pixels for this display; at density 2.0 that is 34 px,
                    // truncated to int below.
                    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, dm);
                    layoutParams.topMargin = location[1] - h - (int) px;
                    activity.notifyText.setLayoutParams(layoutParams);
                    activity.notifyText.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    // 隐藏“提示”控件
                    activity.notifyText.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's click listener still fires
        // and opens the scheduling dialog.
        return false;
    }
}
