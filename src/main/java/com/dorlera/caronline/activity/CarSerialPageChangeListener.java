/*
 * Keeps the tab buttons in step with pager swipes: when a page is selected, only the button whose
 * id equals the page index is marked selected.
 */
package com.dorlera.caronline.activity;

import android.support.v4.view.ViewPager;
import android.widget.Button;

class CarSerialPageChangeListener implements ViewPager.OnPageChangeListener {
	final CarSerialListActivity owner;
	CarSerialPageChangeListener(CarSerialListActivity owner){this.owner=owner;}
	@Override
	public void onPageSelected(int index) {
		for (int i = 0; i < owner.tabButtons.size(); i++) {
			Button button = owner.tabButtons.get(i);
			if (button.getId() == index) {
				button.setSelected(true);
			} else {
				button.setSelected(false);
			}
		}
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	@Override
	public void onPageScrollStateChanged(int state) {}
	
}
