/*
 * Shows the adapter's shared dateTip bubble above a day cell while it is pressed and hides it when
 * the press ends. onTouch returns false, so the cell's DateClickListener still receives the click.
 */
package com.dorlera.caronline.adapter;

import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;

class CalendarTouchListener implements View.OnTouchListener {

	final CalendarAdapter adapter;

	CalendarTouchListener(CalendarAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v instanceof LinearLayout) {
			LinearLayout view = (LinearLayout) v;
			int action = event.getAction();

			if (action == MotionEvent.ACTION_DOWN) {
				// The tip is centred over the cell and lifted 14 dp above it. With the cell at x =
				// 300, width 100, and a tip 60 wide, leftMargin is 300 + 50 - 30 = 320. The cell's
				// window coordinates are used directly as margins inside the tip's parent.
				int dateTipHeight = this.adapter.dateTip.getHeight();
				int dateTipWidth = this.adapter.dateTip.getWidth();
				int[] location = new int[2];
				v.getLocationInWindow(location);

				TextView textView = (TextView) view.findViewById(R.id.day_num);
				this.adapter.dateTip.setText(textView.getText());

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = location[0] + view.getWidth() / 2 - dateTipWidth / 2;
				int p = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, MyApplication.appContext
						.getResources().getDisplayMetrics());
				params.topMargin = location[1] - dateTipHeight - p;

				this.adapter.dateTip.setLayoutParams(params);

				this.adapter.dateTip.setVisibility(View.VISIBLE);
			} else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE
					|| action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
				this.adapter.dateTip.setVisibility(View.INVISIBLE);
			}
		}
		return false;
	}
}
