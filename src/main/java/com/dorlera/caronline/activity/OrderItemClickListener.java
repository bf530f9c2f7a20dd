/*
 * Stores the tapped row index in the static PayTypeAdapter.selectedIndex and redraws
 * paymentAdapter; OrderOkClickListener maps that index to a method through PAY_METHODS.
 */
package com.dorlera.caronline.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorlera.caronline.adapter.PayTypeAdapter;

/**
 * Picks the pay option of the tapped row.
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final OrderInfoActivity activity;

	OrderItemClickListener(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PayTypeAdapter.selectedIndex = position;
		activity.paymentAdapter.notifyDataSetChanged();
	}
}
