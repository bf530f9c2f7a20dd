/*
 * Lets the user pick a half-hour time slot on the date passed in the "reserveDate" extra. It
 * parses that date to find the weekday and writes both into the header. It then inflates sixteen
 * slot cells, from 9:00 to 16:30, into four rows of four. Each cell carries its time as both text
 * and tag, and hands touches to ScheduleTimeTouchListener and clicks to
 * ScheduleDialogClickListener. The listeners and the two callback fields receive this activity.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.SearchCarsTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleTimeActivity extends BaseActivity {
	
	private Button backButton;
	private TextView amText,dateText,pmText;
	TextView notifyText;
	Dialog dialog= null;
	SearchCarsTask reservationTask;
	String selectedTime = null;
	/**
	 * Holds a Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday. It stays 1 when the
	 * date fails to parse, so the header then reads Sunday.
	 */
	int weekDay = 1;
	/**
	 * Indexed by weekDay - 1, which matches Calendar's Sunday-first numbering: Saturday (7) maps
	 * to index 6.
	 */
	String[] weekNames = new String[]{"周日","周一","周二","周三","周四","周五","周六"};
	
	BaseAsyncTask.ResultListener hourCallback = new ScheduleUpdateCallback(this);
	BaseAsyncTask.ResultListener halfDayCallback = new ScheduleOrderCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.schedulehour);
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}
	
	public void initIntentFilter(){
		Calendar c = Calendar.getInstance();
		// The pattern must match the "reserveDate" extra exactly (year, month and day followed by
		// their Chinese unit characters), or parsing fails.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		try {
			c.setTime(format.parse(intent.getStringExtra("reserveDate")));
			weekDay = c.get(Calendar.DAY_OF_WEEK);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		notifyText = (TextView)findViewById(R.id.scheduletime_date_notify);
		amText = (TextView)findViewById(R.id.shedulehour_sw);
		pmText = (TextView)findViewById(R.id.shedulehour_xw);
		amText.setText(Html.fromHtml("<font color='#c9c9c9'>上午·</font>" + "<font color='#f8c230'>AM</font>"));
		pmText.setText(Html.fromHtml("<font color='#c9c9c9'>下午·</font>" + "<font color='#f8c230'>PM</font>"));

		backButton = (Button)findViewById(R.id.scheduletime_date_back);
		backButton.setOnClickListener(new ScheduleTimeClickListener(this));
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		List<String> list = new ArrayList<String>();
		list.add("9:00");
		list.add("9:30");
		list.add("10:00");
		list.add("10:30");
		list.add("11:00");
		list.add("11:30");
		list.add("12:00");
		list.add("12:30");
		list.add("13:00");
		list.add("13:30");
		list.add("14:00");
		list.add("14:30");
		list.add("15:00");
		list.add("15:30");
		list.add("16:00");
		list.add("16:30");
		map.put("list", list);
		
		LinearLayout branch = null;
		LayoutInflater layoutinflater = LayoutInflater.from(MyApplication.appContext);
		dateText = (TextView)findViewById(R.id.scheduletime_date_text);
		// Computed once and shared with every cell's click listener.
		String weekString = weekNames[weekDay-1];
		dateText.setText("您预约在" + intent.getStringExtra("reserveDate") + weekNames[weekDay - 1] + ",请选择时间:" );
		// The row is i/4 and the position within the row is i%4. For example, i = 6 ("12:00") goes
		// to row 1 (schedulehour_2) at position 2.
		for (int i = 0; i < list.size(); i++) {
			String key = list.get(i);
			switch(i/4){
			case 0:
				branch = (LinearLayout) findViewById(R.id.schedulehour_1);
				break;
			case 1:
				branch = (LinearLayout) findViewById(R.id.schedulehour_2);
				break;
			case 2:
				branch = (LinearLayout) findViewById(R.id.schedulehour_3);
				break;
			case 3:
				branch = (LinearLayout) findViewById(R.id.schedulehour_4);
				break;
			}
			View layoutView = layoutinflater.inflate(R.layout.schedulehalfday,branch, false);
			TextView dateText = (TextView)layoutView.findViewById(R.id.schedulehourcontent);
			// Even indices are the whole hours and get the Sunday-style background. Odd indices
			// are the half hours and get green text with the plain background.
			if(i%2==0){
				dateText.setBackgroundResource(R.drawable.calenday_sunday_line);
			}else{
				dateText.setTextColor(0xff72b937);
				dateText.setBackgroundResource(R.drawable.calenday_line);
			}
			if(dateText!=null){
				dateText.setText(key);
				dateText.setTag(key);
				// Each cell gets its own listener instances, and the tag lets them read the slot's
				// time back from the view.
				dateText.setOnTouchListener(new ScheduleTimeTouchListener(this));
				dateText.setOnClickListener(new ScheduleDialogClickListener(this,weekString));
			}
			// Cells are added only when the row layout was found.
			if(branch != null){
				// Inserting at i%4 places the cells at positions 0 to 3 in order, provided each
				// row layout starts empty.
				branch.addView(layoutView,i%4);
			}
		}
	}
	
}
