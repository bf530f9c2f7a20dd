/*
 * On each connectivity-change broadcast, reads the current network info through DeviceInfo and
 * passes it to the manager's ConnectionManager, which must already exist by then.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityReceiver extends BroadcastReceiver {

	final LwpManager manager;

	ConnectivityReceiver(LwpManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.manager.connection.onNetworkChanged(DeviceInfo.getNetworkInfo(context));
	}
}
