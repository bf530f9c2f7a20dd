/*
 * Lists drive-and-travel entries, each a string map read by the keys title, content, cityName,
 * departureLocation, activityTime, activityLocation and picUrl. Every getView call inflates a
 * fresh row and looks up all seven views, then fills them from the map and hands the picture URL
 * to the ImageLoader given at construction.
 */
package com.dorlera.caronline.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.imageutil.ImageLoader;

import java.util.Map;

public class DriveTravelAdapter extends BaseListAdapter2<Map<String, String>> {

	private ImageLoader imageLoader;
	/**
	 * Shared across calls and replaced by a new holder in each getView, so it only refers to the
	 * row being built.
	 */
	private DriveTravelHolder holder;

	public DriveTravelAdapter(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		holder = new DriveTravelHolder();

		convertView = inflater.inflate(R.layout.drivetravel_item, null);

		holder.titleView = (TextView) convertView
				.findViewById(R.id.drivetravel_item_title);

		holder.contentView = (TextView) convertView
				.findViewById(R.id.drivetravel_item_content);

		holder.departureView = (TextView) convertView
				.findViewById(R.id.drivetravel_item_cfd);

		holder.timeView = (TextView) convertView
				.findViewById(R.id.drivetravel_item_time);

		holder.activityView = (TextView) convertView
				.findViewById(R.id.drivetravel_item_hd);

		holder.cityView = (TextView) convertView
				.findViewById(R.id.drivetravel_item_add);

		holder.imageView = (ImageView) convertView
				.findViewById(R.id.drivetravel_item_img);

		Map<String, String> map = items.get(position);

		// A null map leaves the row showing whatever its layout defines.
		if (map != null) {

			holder.titleView.setText(map.get("title"));

			holder.contentView.setText(map.get("content"));

			holder.cityView.setText(map.get("cityName"));

			// Html.fromHtml colours only the label grey; the location that follows keeps the
			// view's own text colour.
			holder.departureView.setText(Html.fromHtml("<font color='#4c4948'>"
					+ "出发地：" + "</font>" + map.get("departureLocation")));

			holder.timeView.setText(map.get("activityTime"));

			holder.activityView.setText(Html
					.fromHtml("<font color='#4c4948'>" + "活动地点：" + "</font>"
							+ map.get("activityLocation")));

			imageLoader.display(map.get("picUrl"), holder.imageView);

		}

		return convertView;
	}

	class DriveTravelHolder {

		TextView titleView;
		TextView contentView;
		TextView departureView;
		TextView timeView;
		TextView cityView;
		TextView activityView;
		ImageView imageView;
	}
}
