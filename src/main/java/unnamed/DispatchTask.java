/*
 * Runs one dispatch pass; scheduleDispatch posts and cancels a single shared instance.
 */
package unnamed;

class DispatchTask implements Runnable {
    final RequestQueue owner;

    DispatchTask(RequestQueue owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.dispatch();
    }
}
