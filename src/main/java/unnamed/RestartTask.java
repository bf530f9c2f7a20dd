/*
 * Main-thread task from RestartHandler that starts a replacement dispatcher thread for the
 * manager.
 */
package unnamed;

class RestartTask implements Runnable {
    final RestartHandler owner;

    RestartTask(RestartHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.manager.startDispatcherThread();
    }
}
