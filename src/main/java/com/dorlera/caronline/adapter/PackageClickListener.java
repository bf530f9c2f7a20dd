/*
 * Opens PackageListActivity for one shop when its combo button is clicked, passing the shop id
 * and, when one is set, the adapter's current model value.
 */
package com.dorlera.caronline.adapter;

import android.os.Bundle;
import android.view.View;

import com.dorlera.caronline.activity.PackageListActivity;
import com.dorlera.caronline.model.MaintainShop;

class PackageClickListener implements View.OnClickListener {
	final MaintainShop item;
	final MaintainIndexAdapter adapter;

	PackageClickListener(MaintainIndexAdapter maintainindexadapter,
			MaintainShop maintainshop) {
		adapter = maintainindexadapter;
		item = maintainshop;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("shopId", item.shopId);
		// maintainId is read at click time, so it reflects the latest header bound by the adapter
		// rather than its value when this listener was created.
		if (!adapter.maintainId.equals(""))
			bundle.putString("value", adapter.maintainId);
		adapter.activity.startActivityWithAnim(
				PackageListActivity.class,
				bundle);
	}
}
