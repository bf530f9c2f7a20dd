/*
 * Renders a month-by-month booking calendar as list rows. A String item becomes an HTML title row,
 * and a Map item becomes a grid of day cells built from its "list" entries. Each selectable day
 * gets a CalendarTouchListener, which moves the shared dateTip bubble over the pressed cell. It
 * also gets a DateClickListener, which opens the time-selection screen through the activity kept
 * here. convertView is never reused, so every getView call builds its views from scratch.
 */
package com.dorlera.caronline.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.activity.ScheduleDateActivity;
import com.dorlera.caronline.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 月份
 */
@SuppressLint("SimpleDateFormat")
public class CalendarAdapter extends BaseListAdapter2<Object> {

	/**
	 * Floating label supplied by the activity; CalendarTouchListener reads it through this
	 * package-private field to show the pressed day number above the cell.
	 */
	TextView dateTip;
	/**
	 * Read by DateClickListener to copy the activity's intent extras and to start the next screen
	 * from it.
	 */
	ScheduleDateActivity activity;
	
	
	public CalendarAdapter ( ScheduleDateActivity activity, TextView dateTip) {
		this.activity = activity;
		this.dateTip = dateTip;
	}
	
	/**
	 * Returns false for every row, so the list never selects a month row; taps are handled only by
	 * the listeners set on individual day cells.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (this.items.get(position) instanceof String) {
			
			long start = System.currentTimeMillis();
			convertView = inflater.inflate(R.layout.calendar_title, null);

			TextView textView = (TextView) convertView.findViewById(R.id.calendar_date_text);
			
			textView.setText(Html.fromHtml((String)this.items.get(position)));
			
			// The first title row keeps its text view but hides the calendar_date_layout inside
			// it.
			if (position == 0) {
				RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.calendar_date_layout);
				layout.setVisibility(View.GONE);
			}
		} else if (this.items.get(position) instanceof Map) {
			
			long start = System.currentTimeMillis();
			
			@SuppressWarnings("unchecked")
			Map<String, Object> data = (HashMap<String, Object>) this.items.get(position);

			@SuppressWarnings("unchecked")
			List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("list");

			// An empty day list skips the grid entirely, and the method then returns whatever
			// convertView was passed in.
			if (list.size() > 0) {
				
				int firstLetter = Calendar.SUNDAY;
				// Seven square columns span the screen width, with one extra pixel per cell; on a
				// 1080-pixel screen each cell is 1080 / 7 + 1 = 155 pixels.
				int itemHeight = AppUtils.getScreenWidth() / 7 + 1;
				
				RelativeLayout layout = new RelativeLayout(MyApplication.appContext);
				convertView = layout;

				Calendar c = Calendar.getInstance();
				SimpleDateFormat formatter;
				// Day entries must carry dates in this pattern; a date that fails to parse throws
				// ParseException, which ends the loop and leaves only the cells already added.
				formatter = new SimpleDateFormat("yyyy年MM月dd日");
				try {

					for (int i = 0; i < list.size(); i++) {
						
						start = System.currentTimeMillis();
						View dateView = inflater.inflate(R.layout.day_layout, null);
						LinearLayout layoutView = (LinearLayout) dateView.findViewById(R.id.day_layout);
						
						
						start = System.currentTimeMillis();
						// An empty date marks a padding cell: it is still placed in the grid so
						// later days keep their columns, but it stays blank with no listeners. The
						// "date" key must be present because equals is called on it.
						if (!list.get(i).get("date").equals("")) {
							Date d = formatter.parse((String) list.get(i).get("date"));
							String dateStr = (String) list.get(i).get("date");
							c.setTime(d);
							
							// 获取日(d=date)
							String day = String.valueOf(c.get(Calendar.DATE));
							// Pads single-digit days so 5 shows as "05".
							if (day.length() == 1) {
								day = "0" + day;
							}
				
							// 获取星期, 日:1,一:2,...六:7
							int weekDay = c.get(Calendar.DAY_OF_WEEK);

							TextView textView = (TextView) dateView.findViewById(R.id.day_num);

							// With firstLetter as Sunday (1), this matches Sunday and Saturday
							// (7), which get the weekend background.
							if (weekDay == firstLetter || weekDay == (firstLetter + 6)) {
								layoutView.setBackgroundResource(R.drawable.calenday_sunday_line);
							}

							textView.setText(day);
							
							start = System.currentTimeMillis();
							// Only days whose isuse is "1" get the dark text and the touch and
							// click listeners; other days keep the layout's default look and do
							// nothing when tapped.
							if (list.get(i).get("isuse").equals("1")) {
								textView.setTextColor(0xFF4A4A4A);
								View.OnTouchListener touchListener = new CalendarTouchListener(this);
								layoutView.setOnTouchListener(touchListener);
								View.OnClickListener dateClickListener = new DateClickListener(this, dateStr);
								layoutView.setOnClickListener(dateClickListener);
							}
							if (list.get(i).get("name") != null && !((String) list.get(i).get("name")).equals("")) {
								TextView holidayText = (TextView) dateView.findViewById(R.id.day_holiday);
								holidayText.setText((CharSequence) list.get(i).get("name"));
								holidayText.setVisibility(View.VISIBLE);
							}
						}

						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemHeight, itemHeight);
						
						// Cells are placed by index in rows of seven: index 9 lands in row 1,
						// column 2, so topMargin is one cell height and leftMargin two cell
						// widths.
						params.topMargin = i / 7 * itemHeight;
						params.leftMargin = i % 7 * itemHeight;
						layout.addView(dateView, params);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				start = System.currentTimeMillis();
				layout.setPadding(0, 0, 0, 0);
			}
		}
		return convertView;
	}
}
