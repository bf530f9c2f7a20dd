/*
 * Delayed task from scheduleConnect, 60000 ms by default, that disconnects the connection with a
 * ConnectTimeoutException if by then it has neither connected nor closed.
 */
package unnamed;

class ConnectTimeoutTask extends TaskExecutor.Task {

    final ConnectionManager manager;

    final Connection connection;

    ConnectTimeoutTask(ConnectionManager manager, String name, long delay, Connection connection) {
        super(name, delay);
        this.manager = manager;
        this.connection = connection;
    }

    @Override
    public void run() {
        if (!connection.connected && !connection.closed) {
            connection.disconnect(new Connection.ConnectTimeoutException("connect timeout"));
        }
    }
}
