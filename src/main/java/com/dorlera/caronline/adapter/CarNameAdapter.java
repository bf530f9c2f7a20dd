/*
 * Lists car series by their text, using the brand row layout with its image hidden.
 */
package com.dorlera.caronline.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.model.CarSeries;
import com.dorlera.caronline.util.LogUtil;

/**
 * 车款列表
 */
public class CarNameAdapter extends BaseListAdapter2<CarSeries> {
	
	private TextView name;
	private int viewMode;

	public void setViewMode(int mode) {
		viewMode = mode;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarSeries series = this.items.get(position);
		LogUtil.log("getView", series.text);
		// Every call inflates a fresh row and logs the series text, ignoring convertView.
		View view = inflater.inflate(R.layout.carbrand_list_item, null);
		name = (TextView) view.findViewById(R.id.carbrand_name);
		ImageView imageView = (ImageView) view.findViewById(R.id.carbrand_img);

		imageView.setVisibility(View.GONE);
		name.setText(series.text);

		return view;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return super.isEnabled(position);
	}
}
