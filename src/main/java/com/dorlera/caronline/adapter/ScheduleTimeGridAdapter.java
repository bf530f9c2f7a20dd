/*
 * Lays out each row of a schedule grid as absolutely placed cells in a RelativeLayout: every
 * string in the item's "list" becomes a centred text cell AppUtils.getCellSize() pixels square,
 * five per row, with the first cell two rows tall.
 */
package com.dorlera.caronline.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.activity.ScheduleTimeActivity;
import com.dorlera.caronline.util.AppUtils;

import java.util.List;
import java.util.Map;

public class ScheduleTimeGridAdapter extends BaseListAdapter2<Map<String, List<String>>> {

    private ScheduleTimeActivity activity;

    public ScheduleTimeGridAdapter(ScheduleTimeActivity act) {
        this.activity = act;
    }

    /**
     * No row is enabled, so the list gives rows no click or selection of their own.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is built again when it holds another position's cells.
        if (convertView == null || convertView.getTag() != this.items.get(position)) {
            int size = AppUtils.getCellSize();
            Map<String, List<String>> map = this.items.get(position);
            // Each item map must hold a "list"; its size sets how many cells are added.
            List<String> times = map.get("list");
            RelativeLayout container = new RelativeLayout(MyApplication.appContext);
            // The tag check above compares by reference, so a recycled row is kept only when it
            // was built for this very map object.
            container.setTag(map);
            convertView = container;
            for (int i = 0; i < times.size(); i++) {
                LinearLayout l = new LinearLayout(MyApplication.appContext);
                TextView tv = new TextView(MyApplication.appContext);
                tv.setText(times.get(i));
                tv.setGravity(Gravity.CENTER);
                l.setBackgroundResource(R.drawable.calenday_line);
                l.setGravity(Gravity.CENTER);
                l.addView(tv);

                int rowSpan = 1;
                if (i == 0) {
                    rowSpan = 2;
                }

                // five cells per row, the first cell spans two rows, so the slot below it is skipped
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, rowSpan * size);
                // Indexes from 5 on move one slot along, skipping slot 5 beneath the tall first
                // cell: i = 5 gives cell 6, so y = 1 and x = 1; i = 9 gives cell 10, so y = 2 and
                // x = 0.
                int cell = i < 5 ? i : i + 1;
                int y = cell / 5;
                lp.topMargin = y * size;
                int x = cell % 5;
                lp.leftMargin = x * size;

                container.addView(l, lp);
            }
        }
        return convertView;
    }


}
