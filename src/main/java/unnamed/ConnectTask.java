/*
 * Task that connects one connection to the server URI the manager's resolver gives at run time;
 * scheduleConnect queues it next to a ConnectTimeoutTask.
 */
package unnamed;

class ConnectTask extends TaskExecutor.Task {

    final ConnectionManager manager;

    final Connection connection;

    ConnectTask(ConnectionManager manager, String name, Connection connection) {
        super(name);
        this.manager = manager;
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.connect(manager.dispatcher.getServerUri());
    }
}
