/*
 * Builds the grouped model list when the load task finishes: on success each model follows a
 * header DictItem for its group, created the first time that groupId appears. The list adapter is
 * created on first use and otherwise told to refresh.
 */
package com.dorlera.caronline.activity;

import java.util.ArrayList;
import java.util.List;

import com.dorlera.caronline.adapter.CarModelAdapter;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.DictItem;

class CarModelLoadCallback implements BaseAsyncTask.ResultListener {
	final CarModelListActivity owner;
	CarModelLoadCallback(CarModelListActivity owner){this.owner=owner;}
	public void onStart(String tip) {
		owner.showProgressDialog();
	}
	public void onResult(Object bean, Boolean success, String tip) {
		owner.dismissProgressDialog();
		if (success) {
			owner.hasMore = false;
			List<DictItem> models = (ArrayList<DictItem>) bean;
			if (models != null && models.size() > 0) {
				for (DictItem item : models) {
					// owner.params records groupIds that already have a header; e.g. models A1,
					// A2, B1 give cache [A-header, A1, A2, B-header, B1], and models receives the
					// two headers.
					if (owner.params.get(item.groupId) == null) {
						owner.params.put(item.groupId, item.groupName);
						DictItem dicItem = new DictItem();
						dicItem.groupId = item.groupId;
						dicItem.text = item.groupName;
						owner.modelCache.add(dicItem);
						owner.models.add(dicItem);
						owner.modelCache.add(item);
					} else {
						owner.modelCache.add(item);
					}
				}
				if (owner.adapter == null) {
					owner.adapter = new CarModelAdapter(owner.modelCache, owner.models);
					owner.listView.setAdapter(owner.adapter);
				} else {
					owner.adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
