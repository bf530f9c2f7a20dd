/*
 * List-row version of the brand tap: it looks up the CarBrand for the tapped row and either
 * returns it as result code 1 when from is "mycar", or carries brand value, text and fromActivity
 * into CarSerialListActivity.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.caronline.model.CarBrand;
import com.dorlera.caronline.util.AppUtils;

class CarBrandListItemClickListener implements AdapterView.OnItemClickListener {
	final CarBrandListActivity owner;
	CarBrandListItemClickListener(CarBrandListActivity owner){this.owner=owner;}
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter index is the list row minus 2, so row 5 reads item 3; a null or non-CarBrand
		// item leads to no action.
		Object obj = owner.brandAdapter.getItemAt(position-2);
		if(obj!=null && obj instanceof CarBrand){
			CarBrand brand = (CarBrand) obj;
			if (AppUtils.isNotEmpty(owner.intent.getStringExtra("from")) && owner.intent.getStringExtra("from").equals("mycar")) {
				owner.intent.putExtra("carBrand", brand.value);
				owner.intent.putExtra("carBrandText", brand.text);
				owner.setResult(1, owner.intent);
				owner.finishWithAnim();
			}else{
				Bundle data = new Bundle();
				data.putString("fromActivity", owner.intent.getStringExtra("fromActivity"));
				data.putString("brandValue", brand.value);
				data.putString("brandText", brand.text);
				owner.startActivityWithAnim(CarSerialListActivity.class, data);
			}
		}
	}
}
