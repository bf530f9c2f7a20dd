/*
 * Click listener that forwards every click on its view to the held activity's showShareDialog.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class AccidentHelpClickListener implements View.OnClickListener {
	final AccidentHelpActivity activity;

	AccidentHelpClickListener(AccidentHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showShareDialog();
	}
}
