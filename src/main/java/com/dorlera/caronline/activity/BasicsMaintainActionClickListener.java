/*
 * Click handler that passes the click straight to the owning activity's checkLoginThenChat method.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class BasicsMaintainActionClickListener implements View.OnClickListener {
	final BasicsMaintainActivity owner;
	BasicsMaintainActionClickListener(BasicsMaintainActivity owner){this.owner=owner;}
	public void onClick(View v) {
		owner.checkLoginThenChat();
	}
}
