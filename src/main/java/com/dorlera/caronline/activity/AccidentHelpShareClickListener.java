/*
 * Handles a click by passing the owning activity and MyApplication's rescue telephone number to
 * AppUtils.callPhone.
 */
package com.dorlera.caronline.activity;

import android.view.View;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.util.AppUtils;

class AccidentHelpShareClickListener implements View.OnClickListener {
	final AccidentHelpActivity owner;
	AccidentHelpShareClickListener(AccidentHelpActivity owner){this.owner=owner;}
	public void onClick(View view) {
		AppUtils.callPhone(owner.activity, MyApplication.getRescueTelephone());
	}
}
