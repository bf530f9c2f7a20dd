/*
 * Shows each time string as one list row, keeping the row's text view as the row's tag so recycled
 * rows skip the lookup.
 */
package com.dorlera.caronline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlera.caronline.R;

public class ScheduleTimeAdapter extends BaseListAdapter2<String> {
	
	/**
	 * Holds only the text view bound by the latest getView call, since each row's own view comes
	 * from its tag.
	 */
	private TextView textView;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.scheduletime_list, null);
			textView = (TextView) convertView.findViewById(R.id.scheduletime_text);
			convertView.setTag(textView);
		} else {
			textView = (TextView) convertView.getTag();
		}
		
		String item = items.get(position);
		textView.setText(item);
		
		return convertView;
	}
	
}
