/*
 * Drives the brand list load: it shows a progress dialog when the task starts, and on success
 * merges the recommended brands into the other-brands list before giving both lists to the owner's
 * brandAdapter.
 */
package com.dorlera.caronline.activity;

import java.util.List;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.CarBrand;
import com.dorlera.caronline.model.CarBrandLists;

class CarBrandLoadCallback implements BaseAsyncTask.ResultListener {
	final CarBrandListActivity owner;
	CarBrandLoadCallback(CarBrandListActivity owner){this.owner=owner;}
	public void onStart(String tip) {
		owner.showProgressDialog();
	}
	public void onResult(Object bean, Boolean success, String tip) {
		owner.dismissProgressDialog();
		if(success){
			CarBrandLists carBrands = (CarBrandLists) bean;
			List<CarBrand> recommendBrandList = carBrands.recommendedBrands;
			List<CarBrand> otherBrandList = carBrands.otherBrands;
			if (otherBrandList != null) {
				// The recommended brands are appended to otherBrands in place, so the second list
				// given to the adapter holds both groups.
				otherBrandList.addAll(recommendBrandList);
				if (carBrands != null) {
					owner.brandAdapter.setData(recommendBrandList, otherBrandList);
				}
			}
		}
	}
}
