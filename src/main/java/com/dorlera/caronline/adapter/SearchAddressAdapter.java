/*
 * Lists address search results. Position 0 is a fixed entry that shows the current session address
 * when a session exists. Every later position shows the PoiInfo's name and its city and address
 * joined with no separator. The element stored at index 0 is never read, yet it still counts
 * toward getCount.
 */
package com.dorlera.caronline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;

// 根据关键词搜索获取到的地址信息
public class SearchAddressAdapter extends BaseListAdapter2<PoiInfo> {
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchAddressHolder holder;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.search_address_item, null);
			holder = new SearchAddressHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.search_address_item_name);
			holder.addressText = (TextView) convertView.findViewById(R.id.search_address_item_address);
			convertView.setTag(holder);
		} else {
			holder = (SearchAddressHolder) convertView.getTag();
		}
		if (position == 0) {
			holder.nameText.setText("");
			// With no session, the address text keeps whatever a recycled row last showed.
			if (MyApplication.session != null) {
				holder.addressText.setText(MyApplication.session.addrStr);
			}
		} else {
			PoiInfo item = items.get(position);
			holder.nameText.setText(item.name);
			// Position 1 onward maps directly to the same index in items.
			holder.addressText.setText(item.city + item.address);
		}
		
		return convertView;
	}
	class SearchAddressHolder  {
		TextView nameText;
		TextView addressText;
	}
	
}
