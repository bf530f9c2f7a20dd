/*
 * Consumes every group click on the consultation list by returning true, so tapping a group never
 * expands or collapses it.
 */
package com.dorlera.caronline.activity;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

	final ConsultationActivity activity;

	GroupClickListener(ConsultationActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}
}
