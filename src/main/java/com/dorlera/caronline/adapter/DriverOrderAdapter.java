/*
 * Lists a driver's orders, one row per string map with status, statusDesc, address, orderNum and
 * orderTime. getView reuses the holder from a row's tag, shows statusDesc, chooses the status
 * colour and call button visibility from the status code, and wires the button to a
 * CallClickListener that reads this adapter's activity.
 */
package com.dorlera.caronline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.activity.DriverOrderActivity;

import java.util.Map;

public class DriverOrderAdapter extends BaseListAdapter2<Map<String, String>> {

	/**
	 * Package-visible so CallClickListener can reach the activity when the call button is tapped.
	 */
	DriverOrderActivity activity;

	public DriverOrderAdapter(DriverOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DriverOrderHolder holder;

		if (convertView == null) {
			holder = new DriverOrderHolder();

			convertView = inflater.inflate(R.layout.driver_order_item, null);

			holder.dateView = (TextView) convertView.findViewById(R.id.driver_order_date);

			holder.addressView = (TextView) convertView.findViewById(R.id.driver_order_address);

			holder.statusView = (TextView) convertView.findViewById(R.id.driver_order_status);

			holder.callView = (TextView) convertView.findViewById(R.id.driver_order_call);

			holder.orderNumView = (TextView) convertView.findViewById(R.id.driver_order_num);

			convertView.setTag(holder);
		} else {
			holder = (DriverOrderHolder) convertView.getTag();
		}

		Map<String, String> map = items.get(position);

		// The map and its status entry must be present, because equals is called on status
		// directly; only statusDesc is shown to the user.
		String status = map.get("status");

		String statusDesc = map.get("statusDesc");

		holder.statusView.setText(statusDesc);

		// Codes 40, 41, 45 and 46 grey the status and hide the call button. The other listed codes
		// keep the button visible, and 0, 1, 11, 20, 21 and 23 show the status in the highlight
		// colour. A code not listed here shows the status grey and keeps the button visible.
		if(status.equals("0")){
			holder.statusView.setTextColor(0xffed6b25);
			holder.callView.setVisibility(View.VISIBLE);
		}else if(status.equals("1")){
			holder.statusView.setTextColor(0xffed6b25);
			holder.callView.setVisibility(View.VISIBLE);
		}else if(status.equals("4")){
			holder.statusView.setTextColor(0xff4c4849);
			holder.callView.setVisibility(View.VISIBLE);
		}else if(status.equals("5")){
			holder.statusView.setTextColor(0xff4c4849);
			holder.callView.setVisibility(View.VISIBLE);
		}else if(status.equals("11")){
			holder.statusView.setTextColor(0xffed6b25);
			holder.callView.setVisibility(View.VISIBLE);
		}else if(status.equals("20")){
			holder.statusView.setTextColor(0xffed6b25);
			holder.callView.setVisibility(View.VISIBLE);
		}else if(status.equals("21")){
			holder.statusView.setTextColor(0xffed6b25);
			holder.callView.setVisibility(View.VISIBLE);
		}else if(status.equals("22")){
			holder.statusView.setTextColor(0xff4c4849);
			holder.callView.setVisibility(View.VISIBLE);
		}else if(status.equals("23")){
			holder.statusView.setTextColor(0xffed6b25);
			holder.callView.setVisibility(View.VISIBLE);
		}else if(status.equals("30")){
			holder.statusView.setTextColor(0xff4c4849);
			holder.callView.setVisibility(View.VISIBLE);
		}else if(status.equals("40")){
			holder.statusView.setTextColor(0xff4c4849);
			holder.callView.setVisibility(View.GONE);
		}else if(status.equals("41")){
			holder.statusView.setTextColor(0xff4c4849);
			holder.callView.setVisibility(View.GONE);
		}else if(status.equals("45")){
			holder.statusView.setTextColor(0xff4c4849);
			holder.callView.setVisibility(View.GONE);
		}else if(status.equals("46")){
			holder.statusView.setTextColor(0xff4c4849);
			holder.callView.setVisibility(View.GONE);
		}else{
			// Every branch sets both colour and visibility, so a row recycled from a status 40
			// order gets its button back when the next code is, for example, 3.
			holder.statusView.setTextColor(0xff4c4849);
			holder.callView.setVisibility(View.VISIBLE);
		}

		// A new listener is attached on each bind; it holds only the adapter and dials a fixed
		// number, so every row's button behaves the same.
		holder.callView.setOnClickListener(new CallClickListener(this));

		// A missing address or orderNum is concatenated as the text null after the label.
		holder.addressView.setText("地址：" + map.get("address"));

		holder.orderNumView.setText("订单号：" + map.get("orderNum"));

		holder.dateView.setText(map.get("orderTime"));

		return convertView;
	}

	class DriverOrderHolder {

		TextView dateView;
		TextView addressView;
		TextView statusView;
		TextView orderNumView;
		TextView callView;

	}
}
