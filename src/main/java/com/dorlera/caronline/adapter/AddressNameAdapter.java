/*
 * Shows a list of Area items, one row per item, with the area's areaName as the row text; the rows
 * come from the inherited inflater and the data from the inherited items list.
 */
package com.dorlera.caronline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.model.Area;

public class AddressNameAdapter extends BaseListAdapter2<Area>{
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		// A new row is inflated once and its holder kept as the view tag; a recycled row gives
		// back its holder from the tag, so only the text is set again.
		if(view == null){
			view = inflater.inflate(R.layout.addressmanagement_list_item, null);
			viewHolder.nameView = (TextView) view.findViewById(R.id.addressmanagement_item_name);
			view.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.nameView.setText(items.get(position).areaName);
		return view;
	}
	
	/**
	 * Holds the row's TextView so a recycled row does not need findViewById again.
	 */
	class ViewHolder{
		TextView nameView;
	}

}
