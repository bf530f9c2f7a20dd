/*
 * On the queue's handler thread, this detaches every running request in the named group and drops
 * the group's waiting and paused sets. It then schedules a dispatch so that other groups can use
 * the freed running slots.
 */
package unnamed;

import com.alibaba.doraemon.request.Request;

import java.util.Iterator;

class CancelGroupTask implements Runnable {
    final String groupName;
    final RequestQueue owner;

    CancelGroupTask(RequestQueue owner, String groupName) {
        this.owner = owner;
        this.groupName = groupName;
    }

    @Override
    public void run() {
        Iterator<Request> it = this.owner.runningRequests.iterator();
        while (it.hasNext()) {
            Request request = (Request) it.next();
            if (request != null && this.groupName.equals(this.owner.getGroupName(request))) {
                // With its name cleared, getGroupName reports the request as being in "default"
                // from now on.
                request.setGropName(null);
                it.remove();
            }
        }
        this.owner.groupRequests.remove(this.groupName);
        this.owner.pausedRequests.remove(this.groupName);
        this.owner.executor.scheduleDispatch();
    }
}
