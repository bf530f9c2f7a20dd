/*
 * Tab button handler for the series pager: it deselects every tab button, selects its own and
 * moves the pager to the page whose index equals the button's id.
 */
package com.dorlera.caronline.activity;

import android.view.View;
import android.widget.Button;

class CarSerialButtonClickListener implements View.OnClickListener {
	final CarSerialLoadCallback owner;
	final Button btn;
	CarSerialButtonClickListener(CarSerialLoadCallback owner, Button btn){this.owner=owner;this.btn=btn;}
	public void onClick(View v) {
		for (int i = 0; i < owner.owner.tabButtons.size(); i++) {
			Button b = owner.owner.tabButtons.get(i);
			b.setSelected(false);
		}
		btn.setSelected(true);
		if (owner.owner.viewPager.getCurrentItem() != btn.getId()) {
			owner.owner.viewPager.setCurrentItem(btn.getId(), true);
		}
	}
}
