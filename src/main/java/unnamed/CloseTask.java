/*
 * Task scheduled by closeAll that disconnects the master, when there is one, and each slave, all
 * with the stored exception.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

class CloseTask extends TaskExecutor.Task {

    final ConnectionManager manager;

    final IOException error;

    CloseTask(ConnectionManager manager, String name, IOException error) {
        super(name);
        this.manager = manager;
        this.error = error;
    }

    @Override
    public void run() {
        if (manager.master != null)
            manager.closeConnection(manager.master, error);
        if (!manager.slaves.isEmpty()) {
            // Iterating a copy keeps the loop apart from the live slaves list, which onDisconnect
            // edits.
            for (Connection client : new ArrayList<Connection>(manager.slaves)) {
                manager.closeConnection(client, error);
            }
        }
    }
}
