/*
 * Reacts to tab switches in the owning activity: the tab with id "用户评论" hides the book button, and
 * every other tab shows it.
 */
package com.dorlera.caronline.activity;

import android.util.Log;
import android.view.View;
import android.widget.TabHost;

class BasicsMaintainTabChangeListener implements TabHost.OnTabChangeListener {
	final BasicsMaintainActivity owner;
	BasicsMaintainTabChangeListener(BasicsMaintainActivity owner){this.owner=owner;}
	public void onTabChanged(String tabId) {
		Log.d("weixin", "tabId=" + tabId);
		if (tabId.equals("用户评论")) {
			// INVISIBLE rather than GONE keeps the button's space in the layout.
			owner.bookButton.setVisibility(View.INVISIBLE);
			owner.callLayout.setVisibility(View.GONE);
		} else {
			owner.bookButton.setVisibility(View.VISIBLE);
			// callLayout is set to GONE on both branches, so no tab shows it here.
			owner.callLayout.setVisibility(View.GONE);
		}
	}
}
