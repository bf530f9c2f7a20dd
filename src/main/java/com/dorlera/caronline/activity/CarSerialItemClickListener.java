/*
 * Handles a tap on a series row in the current pager page. With from="mycar" it returns the series
 * value and text as result code 2; otherwise it opens CarModelListActivity with the series under
 * serialValue and serial, plus the brand extras.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.caronline.model.CarSeries;
import com.dorlera.caronline.util.AppUtils;

class CarSerialItemClickListener implements AdapterView.OnItemClickListener {
	final CarSerialLoadCallback owner;
	CarSerialItemClickListener(CarSerialLoadCallback owner){this.owner=owner;}
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Page index i maps to brandNames[i], the order in which the fragments were built, then
		// the row position picks the series within that group.
		CarSeries carSerial = owner.owner.seriesByBrand.get(owner.owner.brandNames.get(owner.owner.viewPager.getCurrentItem())).get(pos);
		if (carSerial != null) {
			if (AppUtils.isNotEmpty(owner.owner.intent.getStringExtra("from")) && owner.owner.intent.getStringExtra("from").equals("mycar")) {
				owner.owner.intent.putExtra("carSerial", carSerial.value + "");
				owner.owner.intent.putExtra("carSerialText", carSerial.text);
				owner.owner.setResult(2, owner.owner.intent);
				owner.owner.finishWithAnim();
			} else {
				Bundle data = new Bundle();
				data.putString("fromActivity", owner.owner.intent.getStringExtra("fromActivity"));
				data.putString("serialValue", carSerial.value + "");
				data.putString("serial", carSerial.text);
				data.putString("brandValue", owner.owner.intent.getStringExtra("brandValue"));
				data.putString("brandText", owner.owner.intent.getStringExtra("brandText"));
				owner.owner.startActivityWithAnim(CarModelListActivity.class, data);
			}
		}
	}
}
