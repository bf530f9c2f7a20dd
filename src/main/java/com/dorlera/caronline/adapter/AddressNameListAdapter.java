/*
 * Shows a list of City items, one row per item, with the city's cityName as the row text; it uses
 * the same row layout as the area list.
 */
package com.dorlera.caronline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.model.City;

public class AddressNameListAdapter extends BaseListAdapter2<City> {
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		// A new row is inflated and its holder saved in the tag; when the list passes back a
		// recycled row, the holder comes from the tag and only the name is rebound.
		if(view == null){
			view = inflater.inflate(R.layout.addressmanagement_list_item, null);
			viewHolder.nameView = (TextView) view.findViewById(R.id.addressmanagement_item_name);
			view.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.nameView.setText(items.get(position).cityName);
		return view;
	}
	
	class ViewHolder{
		TextView nameView;
	}

}
