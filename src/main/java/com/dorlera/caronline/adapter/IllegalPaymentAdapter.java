/*
 * Lists records as rows of date, points, amount, description and area, read from string maps under
 * the keys date, fen, money, act and area. No row can be clicked, and each row reuses its holder
 * from the view tag.
 */
package com.dorlera.caronline.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlera.caronline.R;

import java.util.Map;

public class IllegalPaymentAdapter extends BaseListAdapter2<Map<String, String>> {

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		IllegalPaymentHolder holder;

		if (convertView == null) {
			holder = new IllegalPaymentHolder();

			convertView = inflater.inflate(R.layout.illegalpayment_item, null);

			holder.dateView = (TextView) convertView
					.findViewById(R.id.illegalpayment_item_date);
			holder.scoreView = (TextView) convertView
					.findViewById(R.id.illegalpayment_item_scroe);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.illegalpayment_item_je);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.illegalpayment_item_content);
			holder.areaView = (TextView) convertView
					.findViewById(R.id.illegalpayment_item_area);

			convertView.setTag(holder);
		} else {
			holder = (IllegalPaymentHolder) convertView.getTag();
		}
		
		// A missing date, act or area leaves that view blank, since TextView shows null text as
		// empty.
		Map<String, String> map = items.get(position);
		
		holder.dateView.setText(map.get("date"));
		// Blank or whitespace-only fen shows 0, so an entry of spaces renders as a red 0 followed
		// by 分; fen and money must not be null because trim is called on them.
		holder.scoreView.setText(Html.fromHtml("<font color=#c1392b>"+(map.get("fen").trim().length() > 0 ? map.get("fen") : 0)+"</font>分"));
		holder.moneyView.setText(Html.fromHtml("<font color=#c1392b>"+(map.get("money").trim().length() > 0 ? map.get("money") : 0)+"</font>元"));
		holder.contentView.setText(map.get("act"));
		holder.areaView.setText(map.get("area"));
		
		return convertView;
	}

	class IllegalPaymentHolder {

		TextView dateView;
		TextView scoreView;
		TextView moneyView;
		TextView contentView;
		TextView areaView;
	}

}
