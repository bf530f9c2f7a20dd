/*
 * Shows car-wash coupons in one of three styles chosen by status: "0" usable, "1" used and "2"
 * expired. Each recycled row also shows the message and the validity dates, formatted to
 * yyyy.MM.dd.
 */
package com.dorlera.caronline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.util.DateUtil;

import java.util.Map;

public class CouponAdapter extends BaseListAdapter2<Map<String, String>> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder;
		if (convertView == null) {
			holder = new CouponViewHolder();

			convertView = inflater.inflate(R.layout.msg_carwash_item, null);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.carwash_layout);
			holder.isUsedText = (TextView) convertView.findViewById(R.id.carwash_isuse);
			holder.useDateText = (TextView) convertView.findViewById(R.id.carwash_use_date);
			holder.useText = (TextView) convertView.findViewById(R.id.carwash_use_text);

			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		Map<String, String> bean = this.items.get(position);

		if (bean != null) {
			holder.useText.setText((String) ((Map<String, String>) bean).get("message"));

			String start = DateUtil.formatDate((String) bean.get("startTime"), "yyyy.MM.dd");
			String end = DateUtil.formatDate((String) bean.get("endTime"), "yyyy.MM.dd");

			holder.useDateText.setText("有效期：" + start + "-" + end);

			// Newlines put one character per line, so the label reads vertically. The usable style
			// gives the date a drawable background and yellow text.
			if (bean.get("status") != null && (bean.get("status")).equals("0")) {
				holder.isUsedText.setText("现\n在\n用");
				holder.layout.setBackgroundResource(R.drawable.carwash_quan_using);
				holder.useDateText.setTextColor(0xFFFBC11D);
				holder.useDateText.setBackgroundResource(R.drawable.carwash_date_bg);
			} else if (bean.get("status") != null && (bean.get("status")).equals("1")) {
				holder.layout.setBackgroundResource(R.drawable.carwash_quan_used_bg);
				holder.isUsedText.setText("已\n使\n用");
				holder.useDateText.setBackgroundColor(0xFFE2E2E2);
				holder.useDateText.setTextColor(MyApplication.appContext.getResources().getColor(R.color.white));
			} else if (bean.get("status") != null && (bean.get("status")).equals("2")) {
				holder.layout.setBackgroundResource(R.drawable.carwash_quan_used_bg);
				holder.isUsedText.setText("已\n过\n期");
				holder.useDateText.setBackgroundColor(0xFFE2E2E2);
				holder.useDateText.setTextColor(MyApplication.appContext.getResources().getColor(R.color.white));
			}
		}
		return convertView;
	}

	class CouponViewHolder {
		RelativeLayout layout;
		TextView isUsedText, useDateText, useText;
	}
}
