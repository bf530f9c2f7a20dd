package unnamed;

import java.io.IOException;

/**
 * Runs one pass of the dispatcher loop: owner.stop() first pushes any pending message to each
 * connection, then select waits up to timeoutMillis for I/O. An IOException cancels the task.
 */
class SelectorTask extends TaskExecutor.Task {

    final NioDispatcher owner;

    SelectorTask(NioDispatcher owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.stop();
            owner.select(owner.timeoutMillis);
        } catch (IOException e) {
            this.cancel();
        }
    }

}
