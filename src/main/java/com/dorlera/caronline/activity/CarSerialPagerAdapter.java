package com.dorlera.caronline.activity;

import android.support.v4.app.Fragment;

class CarSerialPagerAdapter extends android.support.v4.app.u {
	final CarSerialListActivity owner;
	CarSerialPagerAdapter(CarSerialListActivity owner, android.support.v4.app.k fm){super(fm);this.owner=owner;}
	/**
	 * Page i is the fragment at pageViews index i.
	 */
	@Override
	public Fragment a(int position) {
		return owner.pageViews.get(position);
	}
	@Override
	public int b() {
		return owner.brandNames==null? 0 : owner.brandNames.size();
	}
}
