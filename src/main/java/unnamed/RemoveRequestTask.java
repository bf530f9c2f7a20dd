/*
 * On the handler thread, this removes a request from its group's waiting set and from the running
 * set. It then clears the request's group name and schedules a dispatch.
 */
package unnamed;

import com.alibaba.doraemon.request.Request;

class RemoveRequestTask implements Runnable {
    final Request request;
    final RequestQueue owner;

    RemoveRequestTask(RequestQueue owner, Request request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        this.owner.removeFromGroup(this.request, this.owner.getGroupName(this.request));
        this.owner.runningRequests.remove(this.request);
        this.request.setGropName(null);
        this.owner.executor.scheduleDispatch();
    }
}
