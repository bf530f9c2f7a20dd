/*
 * Lists plain strings, one TextView row each, keeping the TextView itself in the row's tag so
 * recycled rows need only new text.
 */
package com.dorlera.caronline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlera.caronline.R;

public class NotificationAdapter extends BaseListAdapter2<String> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Both branches set the text, so each position shows its own string whether its row is new
		// or reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main_notifi_list_item, null);
			TextView textView = (TextView) convertView.findViewById(R.id.main_notifi_list_item);
			textView.setText(items.get(position));
			convertView.setTag(textView);
		} else {
			TextView textView = (TextView) convertView.getTag();
			textView.setText(items.get(position));
		}
		return convertView;
	}
}
