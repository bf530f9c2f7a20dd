/*
 * Handles a finished request on the handler thread. It frees the request's running slot. Unless
 * the request was cancelled, it either parks the request under its paused group for later delivery
 * or posts its response at once. Either way it schedules another dispatch.
 */
package unnamed;

import com.alibaba.doraemon.request.Request;

class FinishTask implements Runnable {
    final Request request;
    final RequestQueue owner;

    FinishTask(RequestQueue owner, Request request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        this.owner.runningRequests.remove(this.request);
        if (!this.request.isCancelled()) {
            String groupName = this.owner.getGroupName(this.request);
            if (this.owner.isGroupPaused(this.request)) {
                this.owner.addToPaused(groupName, this.request);
            } else {
                this.request.postResponseRunnable();
            }
        }
        this.owner.executor.scheduleDispatch();
    }
}
