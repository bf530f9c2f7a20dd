/*
 * Click handler that opens MyMainActivity through the owner's startActivityWithAnim, passing no
 * extras bundle.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class BasicsMaintainHomeClickListener implements View.OnClickListener {
	final BasicsMaintainActivity owner;
	BasicsMaintainHomeClickListener(BasicsMaintainActivity owner){this.owner=owner;}
	public void onClick(View v) {
		owner.startActivityWithAnim(MyMainActivity.class, null);
	}
}
