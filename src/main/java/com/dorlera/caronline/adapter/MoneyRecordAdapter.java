/*
 * Shows account records, each a map with "type", "money" and "createTime" keys, as rows of type, a
 * highlighted amount, and a month-day date followed by a weekday label.
 */
package com.dorlera.caronline.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlera.caronline.R;

import java.util.Calendar;
import java.util.Map;

public class MoneyRecordAdapter extends BaseListAdapter2<Map<String, String>>{

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday and 6 is Saturday.
	 */
	String[] weekdayNames = new String[]{"", "", "", "", "", "", ""};
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoneyRecordViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zc_list_item, null);
			holder = new MoneyRecordViewHolder();

			holder.type = (TextView) convertView.findViewById(R.id.zc_item_type);
			holder.money = (TextView) convertView.findViewById(R.id.zc_item_je);
			holder.date = (TextView) convertView.findViewById(R.id.zc_item_date);				
	
			convertView.setTag(holder);

		} else {
			holder = (MoneyRecordViewHolder) convertView.getTag();
		}

		holder.type.setText(items.get(position).get("type"));

		// The amount is wrapped in big red font markup for Html.fromHtml; a missing "money" key
		// shows as the text null.
		holder.money.setText(Html.fromHtml("<big><font color='#c1392b'>" + items.get(position).get("money") + ""));

		String createTime=items.get(position).get("createTime");
		// Any failure, such as a missing or non-numeric time, is caught and printed, and the date
		// view keeps whatever text it had.
		try{
			Calendar ca = Calendar.getInstance(); 
			// createTime is in seconds and is turned into milliseconds for the Calendar.
			ca.setTimeInMillis(Long.valueOf(createTime)*1000);
			
			int month = ca.get(Calendar.MONTH) + 1;
			String monthStr;
			// Calendar months start at 0, hence the +1. The month is padded to two digits but the
			// day is not, so 5 March gives "03-5".
			if (month < 10) {
				monthStr = "0"+ month;
			} else {
				monthStr = month + "";
			}   
			
			int day = ca.get(Calendar.DAY_OF_MONTH);
			int week = ca.get(Calendar.DAY_OF_WEEK) - 1;
				holder.date.setText(monthStr+"-" + day + " " + "" + weekdayNames[week]);
		}catch(Exception e){
			e.printStackTrace();
		}

		return convertView;
	}


	class MoneyRecordViewHolder {
		TextView type;
		TextView money;
		TextView date;

	}

}
