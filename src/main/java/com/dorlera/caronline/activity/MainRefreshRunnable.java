/*
 * Runnable that asks the main activity to check for new messages each time it runs.
 */
package com.dorlera.caronline.activity;

class MainRefreshRunnable implements Runnable {

	final MyMainActivity activity;

	MainRefreshRunnable(MyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.checkNewMessages();
	}

}
