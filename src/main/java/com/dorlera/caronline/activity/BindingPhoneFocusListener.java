/*
 * Mirrors a view's focus onto the owner's firstStepCircle: selected while the view has focus,
 * cleared when it loses focus.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class BindingPhoneFocusListener implements View.OnFocusChangeListener {
	final BindingPhoneActivity owner;
	BindingPhoneFocusListener(BindingPhoneActivity owner){this.owner=owner;}
	public void onFocusChange(View view, boolean hasFocusId) {
		if(hasFocusId){
			owner.firstStepCircle.setSelected(true);
		}else{
			owner.firstStepCircle.setSelected(false);
		}
	}
}
