/*
 * Lists reviews of a driver, with no row clickable. Position 0 is always a heading row, whatever
 * item sits there; later String items become a no-reviews placeholder and DriverRecord items
 * become a review row with name, time and text. Every row is inflated fresh, and an item of any
 * other type returns convertView as passed.
 */
package com.dorlera.caronline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.model.DriverRecord;

public class DriverReviewAdapter extends BaseListAdapter2<Object> {

	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReviewHolder holder;

		Object temp = items.get(position);

		if (position == 0) {
			convertView = inflater.inflate(R.layout.driver_review_parent, null);

			TextView majorView = (TextView) convertView
					.findViewById(R.id.driver_review_parent);

			majorView.setText("用户评价");

		} else {

			if (temp instanceof String) {

				convertView = inflater
						.inflate(R.layout.driver_no_review, null);

				TextView textView = (TextView) convertView
						.findViewById(R.id.no_review);

				textView.setText("该司机暂无评价");

				convertView.setTag(textView);

			} else if (temp instanceof DriverRecord) {
				holder = new ReviewHolder();

				convertView = inflater.inflate(R.layout.driver_review_item,
						null);

				holder.phoneView = (TextView) convertView
						.findViewById(R.id.driver_review_item_phone);

				holder.dateView = (TextView) convertView
						.findViewById(R.id.driver_review_item_date);

				holder.contentView = (TextView) convertView
						.findViewById(R.id.driver_review_item_content);

				convertView.setTag(holder);

				DriverRecord record = (DriverRecord) items.get(position);

				holder.phoneView.setText(record.name);

				// Turns a timestamp shaped yyyy-MM-ddTHH:mm:ss into yyyy-MM-dd HH:mm; addTime
				// needs at least 16 characters or substring throws.
				holder.dateView.setText(record.addTime.replace("T", " ")
						.substring(0, 16));

				holder.contentView.setText(record.info);
			}

		}

		return convertView;
	}

	class ReviewHolder {

		TextView phoneView;
		TextView dateView;
		TextView contentView;

	}

}
