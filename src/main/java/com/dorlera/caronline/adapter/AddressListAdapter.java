/*
 * Lists Province items, one row each showing provinceName, through the inflater and items list
 * inherited from BaseListAdapter2.
 */
package com.dorlera.caronline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.model.Province;

public class AddressListAdapter extends BaseListAdapter2<Province> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder = new AddressViewHolder();

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.addressmanagement_list_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.addressmanagement_item_name);

			convertView.setTag(holder);

		} else {
			// A recycled row already carries the holder set when it was inflated, so only the name
			// text needs rebinding.
			holder = (AddressViewHolder) convertView.getTag();
		}

		holder.nameView.setText(items.get(position).provinceName);

		return convertView;
	}

	class AddressViewHolder {
		TextView nameView;
	}

}
