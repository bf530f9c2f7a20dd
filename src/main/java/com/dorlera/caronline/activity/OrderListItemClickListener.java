/*
 * Opens the URL of an order tapped in the commission list in WebViewActivity; a null item is
 * ignored.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorlera.caronline.model.OrderInfo;

class OrderListItemClickListener implements AdapterView.OnItemClickListener {

	final MessageMyOrderActivity activity;

	OrderListItemClickListener(MessageMyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		OrderInfo info = (OrderInfo) activity.commissionList.getItemAtPosition(position);
		if (info != null) {
			Bundle bundle = new Bundle();
			bundle.putString("url", info.url);
			activity.startActivityWithAnim(WebViewActivity.class,
					bundle);
		}
	}

}
