/*
 * Mirrors a view's focus onto the owner's nextStepCircle: selected while the view has focus,
 * cleared when it loses focus.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class BindingPhoneOtherFocusListener implements View.OnFocusChangeListener {
	final BindingPhoneActivity owner;
	BindingPhoneOtherFocusListener(BindingPhoneActivity owner){this.owner=owner;}
	public void onFocusChange(View view, boolean hasFocusId) {
		if(hasFocusId){
			owner.nextStepCircle.setSelected(true);
		}else{
			owner.nextStepCircle.setSelected(false);
		}
	}
}
