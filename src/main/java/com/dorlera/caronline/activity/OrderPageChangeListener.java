package com.dorlera.caronline.activity;

import android.support.v4.view.ViewPager;

class OrderPageChangeListener implements ViewPager.OnPageChangeListener {

	final MessageMyOrderActivity activity;

	OrderPageChangeListener(MessageMyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Clears every tab, then selects the new page's tab, so exactly one stays selected. Tabs
		// must match pages by index.
		for (int i = 0; i < activity.tabs.size(); i++) {
			activity.tabs.get(i).setSelected(false);
		}
		activity.tabs.get(arg0).setSelected(true);
	}

}
