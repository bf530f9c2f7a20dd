/*
 * Jumps the brand list to a side-bar letter's first entry, one row past the adapter position,
 * ignoring letters that return -1.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.sidebar.SideBar;

class CarBrandSideBarListener implements SideBar.LetterChangeListener {
	final CarBrandListActivity owner;
	CarBrandSideBarListener(CarBrandListActivity owner){this.owner=owner;}
	@Override
	public void onLetterChanged(String letter) {
		int position = owner.brandAdapter.getPositionOfLetter(letter);
		if(position != -1){
		     owner.brandList.setSelection(position + 1);
		}
	}
}
