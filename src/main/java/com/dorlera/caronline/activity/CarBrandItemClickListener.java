/*
 * Handles a tap on a brand view whose tag is a CarBrand. When the owner's intent has from="mycar",
 * the brand value and text go back as result code 1 and the screen closes; otherwise the brand is
 * bundled with fromActivity to open CarSerialListActivity.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dorlera.caronline.model.CarBrand;
import com.dorlera.caronline.util.AppUtils;

class CarBrandItemClickListener implements View.OnClickListener {
	final CarBrandListActivity owner;
	CarBrandItemClickListener(CarBrandListActivity owner){this.owner = owner;}
	public void onClick(View v) {
		// Views whose tag is not a CarBrand, including a null tag, are ignored.
		Object obj = v.getTag();
		if(obj instanceof CarBrand){
			CarBrand brand = (CarBrand) obj;
			Log.d("driverInfo", "from=" + owner.intent.getStringExtra("from"));
			if (AppUtils.isNotEmpty(owner.intent.getStringExtra("from")) && owner.intent.getStringExtra("from").equals("mycar")) {
				owner.intent.putExtra("carBrand", brand.value);
				owner.intent.putExtra("carBrandText", brand.text);
				owner.setResult(1, owner.intent);
				owner.finishWithAnim();
			}else{
				if (brand != null) {
					Bundle data = new Bundle();
					data.putString("fromActivity", owner.intent.getStringExtra("fromActivity"));
					data.putString("brandValue", brand.value);
					data.putString("brandText", brand.text);
					owner.startActivityWithAnim(CarSerialListActivity.class, data);
				}
			}
		}
	}
}
