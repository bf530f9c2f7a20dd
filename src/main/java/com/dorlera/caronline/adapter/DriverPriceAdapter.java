/*
 * Shows a driver's price table: a header row followed by one row per JSONObject with Tstart, Tend
 * and Price. The header takes position 0, so data rows read items at position minus one. Each data
 * row labels its start and end hours as morning or evening depending on which hour is larger.
 */
package com.dorlera.caronline.adapter;

import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.util.AppUtils;

import org.json.JSONObject;

public class DriverPriceAdapter extends BaseListAdapter2<JSONObject> {

	// one extra row for the header
	@Override
	public int getCount() {
		return items.size() + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DriverPriceHolder holder = new DriverPriceHolder();

		Log.d("driverInfo", "priceInfo");

		// A fresh row is inflated on every call, so the padding set on the header never carries
		// over to a data row.
		convertView = inflater.inflate(R.layout.drive_prive_item, null);
		holder.priceView = (TextView) convertView.findViewById(R.id.drive_price_price);
		holder.timeView = (TextView) convertView.findViewById(R.id.drive_price_time);
		convertView.setTag(holder);

		if (position == 0) {
			int paddingTime = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, MyApplication.appContext.getResources()
					.getDisplayMetrics());

			int paddingPrice = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, MyApplication.appContext.getResources()
					.getDisplayMetrics());

			holder.timeView.setText("时 间");
			holder.priceView.setText("价 格");

			holder.timeView.setPadding(paddingTime, 0, 0, 0);

			holder.priceView.setPadding(paddingPrice, 0, 0, 0);
		} else {
			JSONObject json = items.get(position - 1);

			String tstart = AppUtils.getString(json, "Tstart");

			String tend = AppUtils.getString(json, "Tend");

			// The cast truncates, so a price of 59.9 shows as 59.
			int price = (int) AppUtils.getFloat(json, "Price", 0);

			holder.priceView.setText(Html.fromHtml("<font color=\"#8c8c8c\">￥</font><big>"
					+ "<font color=\"#c1392b\">" + price + "</font></big><small><font color=\"#8c8c8c\">元</font></small>"));

			String startPrefix = "";

			String endPrefix = "";

			// This log compares the strings lexically, so for 9 and 10 it prints true while
			// compareHours treats 9 as smaller.
			Log.d("driverInfo", "tstart:" + tstart + ">tend:" + tend + "=" + (tstart.compareTo(tend) > 0));

			// The hours are compared as numbers. When start comes after end, the labels swap so
			// the range reads from evening to morning.
			if (compareHours(tstart, tend) < 0) {
				startPrefix = "早";

				endPrefix = "晚";
			} else {
				startPrefix = "晚";

				endPrefix = "早";
			}

			holder.timeView.setText(startPrefix + tstart + "点-" + endPrefix + tend + "点");
		}

		return convertView;
	}

	/**
	 * Compares numerically when both parse, so 22 against 6 is positive and the row reads evening
	 * 22 to morning 6; equal hours also take the evening-first branch, and unparsable values fall
	 * back to String.compareTo.
	 */
	private static int compareHours(String a, String b) {
		try {
			return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}

	class DriverPriceHolder {
		TextView priceView;
		TextView timeView;
	}

}
