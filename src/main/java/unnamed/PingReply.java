/*
 * Reply for heartbeat pings from sendPing; it casts the data to a CodeResponse and does nothing
 * more with it.
 */
package unnamed;

import com.selrovel.protocol.android.Reply;

class PingReply implements Reply {

    final ConnectionManager manager;

    PingReply(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void on(Object data) {
        handlePingReply((CodeResponse) data);
    }

    // the pong needs no handling
    public void handlePingReply(CodeResponse response) {
    }
}
