/*
 * Handles a tap in the car model list. With from="mycar" on the owner's intent, the model value
 * and text return as result code 3 and the screen closes. Otherwise the model, with the brand and
 * series extras, is bundled for MaintainIndexActivity with type "modelValue" and from "modellist".
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.caronline.model.DictItem;
import com.dorlera.caronline.util.AppUtils;

class CarModelItemClickListener implements AdapterView.OnItemClickListener {
	final CarModelListActivity owner;
	CarModelItemClickListener(CarModelListActivity owner){this.owner=owner;}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DictItem dictItem = (DictItem) owner.listView.getItemAtPosition(position);
		if (AppUtils.isNotEmpty(owner.intent.getStringExtra("from")) && owner.intent.getStringExtra("from").equals("mycar")) {
			owner.intent.putExtra("carModel", dictItem.value + "");
			owner.intent.putExtra("carModelText", dictItem.text);
			owner.setResult(3, owner.intent);
			owner.finishWithAnim();
		} else {
			Bundle data = new Bundle();
			data.putString("modelValue", String.valueOf(dictItem.value));
			data.putString("modelText", dictItem.text);
			data.putString("type", "modelValue");
			data.putString("from", "modellist");
			data.putString("brandValue", owner.intent.getStringExtra("brandValue"));
			data.putString("brandText", owner.intent.getStringExtra("brandText"));
			data.putString("serialValue", owner.intent.getStringExtra("serialValue"));
			// The series text comes from the "serial" extra, the key CarSerialItemClickListener
			// writes, and is stored under serialText.
			data.putString("serialText", owner.intent.getStringExtra("serial"));
			owner.startActivityWithAnim(MaintainIndexActivity.class, data);
		}
	}
}
