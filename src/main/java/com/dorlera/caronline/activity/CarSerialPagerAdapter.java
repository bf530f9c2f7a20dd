/*
 * Pager adapter that reads pages from the owner's pageViews list; the page count is the number of
 * group names, or zero until a load result sets brandNames.
 */
package com.dorlera.caronline.activity;

import android.support.v4.app.Fragment;

class CarSerialPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	final CarSerialListActivity owner;
	CarSerialPagerAdapter(CarSerialListActivity owner, android.support.v4.app.FragmentManager fm){super(fm);this.owner=owner;}
	@Override
	public Fragment getItem(int position) {
		return owner.pageViews.get(position);
	}
	@Override
	public int getCount() {
		return owner.brandNames==null? 0 : owner.brandNames.size();
	}
}
