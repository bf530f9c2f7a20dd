/*
 * Shows each string item as a single text row, in a list whose rows are all disabled for item
 * clicks.
 */
package com.dorlera.caronline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlera.caronline.R;

public class BasicsMaintainChildAdapter extends BaseListAdapter2<String>{
	private TextView childText;
	
	@Override
	public  View getView(final int position, View convertView, ViewGroup parent) {
		String item= items.get(position);
		if(convertView==null){
			convertView=inflater.inflate(R.layout.basicsmaintain_list_child, null);
		}
			childText=(TextView)convertView.findViewById(R.id.basicsmaintain_list_child);
			childText.setText(item);
		return convertView;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Returning false for every position makes each row display-only, so the list reports no
		// item clicks.
		return false;
	}

}
