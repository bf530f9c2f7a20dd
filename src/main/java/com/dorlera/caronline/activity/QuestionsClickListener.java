/*
 * Opens the questions screen from the chat screen with the animated start helper and no extras
 * when clicked.
 */
package com.dorlera.caronline.activity;

import android.view.View;

class QuestionsClickListener implements View.OnClickListener {

	final ChatActivity activity;

	QuestionsClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityWithAnim(QuestionsActivity.class, null);
	}

}
