/*
 * Executor task that disconnects one connection and passes along the exception that caused the
 * close, so NioDispatcher can take closing out of its selector loop.
 */
package unnamed;

class CloseConnectionTask extends TaskExecutor.Task {

    final NioDispatcher owner;
    final Connection connection;
    final Exception cause;

    CloseConnectionTask(NioDispatcher owner, String name, Connection connection, Exception cause) {
        super(name);
        this.owner = owner;
        this.connection = connection;
        this.cause = cause;
    }

    @Override
    public void run() {
        this.connection.disconnect(cause);
    }
}
