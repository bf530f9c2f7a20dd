/*
 * Shows each AddressInfo as one list row with the consignee, the province, city and area joined
 * with no separator, and the street address. Each row's text views are looked up once, when the
 * row is first inflated, and kept in a holder stored as the row's tag.
 */
package com.dorlera.caronline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.model.AddressInfo;

/*
 * 地址管理
 */
public class AddressAdapter extends BaseListAdapter2<AddressInfo> {
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder is created on every call, but for a recycled row it is replaced by the one
		// stored in the row's tag.
		AddressHolder holder = new AddressHolder();
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.addressgl_list_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.addgl_list_name);
			holder.cityText = (TextView) convertView.findViewById(R.id.addgl_list_city);
			holder.villageText = (TextView) convertView.findViewById(R.id.addgl_list_village);
			convertView.setTag(holder);
		} else {
			holder = (AddressHolder) convertView.getTag();
		}
		
		AddressInfo item = items.get(position);
		holder.nameText.setText(item.consignee);
		holder.cityText.setText(item.province+item.city+item.area);
		holder.villageText.setText(item.address);
		
		return convertView;
	}
	
	class AddressHolder {
		TextView nameText;
		TextView cityText;
		TextView villageText;
	}
	
}
