/*
 * Receives the repeating alarm broadcast and on each one calls manager.stop(), which calls the
 * connection's keepAlive and the log manager's schedule.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlarmReceiver extends BroadcastReceiver {

	final LwpManager manager;

	AlarmReceiver(LwpManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		manager.stop();
	}
}
