/*
 * Keeps the order tabs in step with the pager by marking only the tab for the selected page as
 * selected.
 */
package com.dorlera.caronline.activity;

import android.support.v4.view.ViewPager;

class OrderPageChangeListener implements ViewPager.OnPageChangeListener {

	final MessageMyOrderActivity activity;

	OrderPageChangeListener(MessageMyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// All tabs are cleared first so that exactly one stays selected; position must be a valid
		// index into tabs.
		for (int i = 0; i < activity.tabs.size(); i++) {
			activity.tabs.get(i).setSelected(false);
		}
		activity.tabs.get(position).setSelected(true);
	}

}
