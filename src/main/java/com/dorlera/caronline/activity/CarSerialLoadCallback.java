/*
 * Turns the loaded series list into a paged view grouped by groupName. On success it fills the
 * owner's brandNames, in first-seen order, and seriesByBrand, adds a row of tab buttons when there
 * is more than one group, and creates one CarSeriesFragment with its own CarNameAdapter per group.
 * Tab buttons, pager pages and brandNames share the same index, which the button, item-click and
 * page-change listeners rely on.
 */
package com.dorlera.caronline.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.CarNameAdapter;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.CarSeries;
import com.dorlera.caronline.view.CarSeriesFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CarSerialLoadCallback implements BaseAsyncTask.ResultListener {
	final CarSerialListActivity owner;
	CarSerialLoadCallback(CarSerialListActivity owner){this.owner=owner;}
	public void onStart(String tip) {
		owner.showProgressDialog();
	}
	public void onResult(Object bean, Boolean success, String tip) {
		owner.dismissProgressDialog();
		if(success){
			List<CarSeries> carSerialList = (ArrayList<CarSeries>)bean;
			// Both collections are replaced on each successful result.
			owner.brandNames = new ArrayList<String>();
			owner.seriesByBrand = new HashMap<String, List<CarSeries>>();
			if (carSerialList != null) {
				for (CarSeries item : carSerialList) {
					// A group name enters brandNames the first time it appears; e.g. groups X, Y,
					// X give brandNames [X, Y], with X holding two series.
					if (owner.seriesByBrand.get(item.groupName) == null) {
						owner.brandNames.add(item.groupName);
						List<CarSeries> series = new ArrayList<CarSeries>();
						series.add(item);
						owner.seriesByBrand.put(item.groupName, series);
					} else {
						List<CarSeries> series = owner.seriesByBrand.get(item.groupName);
						series.add(item);
						owner.seriesByBrand.put(item.groupName, series);
					}
				}
				owner.tabButtons = new ArrayList<Button>();
				// With a single group no tab row is built, and tabButtons stays empty.
				if (owner.seriesByBrand.size() > 1) {
					LinearLayout layout = (LinearLayout) owner.findViewById(R.id.btn_layout);
					for (int i = 0; i < owner.brandNames.size(); i++) {
						String brandName = owner.brandNames.get(i);
						View view = LayoutInflater.from(owner.activity).inflate(R.layout.carserial_btn, null);
						Button btn = (Button) view.findViewById(R.id.btn_serialbtn);
						// The id is the button's index, so the click and page listeners can map it
						// to a pager page.
						btn.setId(i);
						btn.setText(brandName);
						if (i == 0) {
							btn.setSelected(true);
						}
						btn.setOnClickListener(new CarSerialButtonClickListener(this, btn));
						owner.tabButtons.add(btn);
						// Zero width with weight 1 gives every tab button an equal share of the
						// row.
						view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
						layout.addView(view);
					}
					if (layout.getVisibility() == View.GONE) {
						layout.setVisibility(View.VISIBLE);
					}
				}
				for (int i = 0; i < owner.seriesByBrand.size(); i++) {
					CarSeriesFragment fragment = new CarSeriesFragment();
					owner.adapter = new CarNameAdapter();
					List<CarSeries> carSerials = owner.seriesByBrand.get(owner.brandNames.get(i));
					if (carSerials.size() > 0) {
						owner.adapter.setData(carSerials);
					}
					fragment.setAdapter(owner.adapter);
					owner.pageViews.add(fragment);
					fragment.setOnItemClickListener(new CarSerialItemClickListener(this));
				}
				owner.viewPager.setAdapter(owner.pagerAdapter);
				owner.viewPager.setCurrentItem(0);
				owner.pagerAdapter.notifyDataSetChanged();
			}
		}
	}
}
