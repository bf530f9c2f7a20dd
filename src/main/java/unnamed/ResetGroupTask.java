/*
 * Moves a request back to the "default" group on the handler thread. A running request only has
 * its name changed. A finished request parked under its paused group has its response posted and
 * its name cleared instead. A waiting request in another group moves to the default set.
 */
package unnamed;

import com.alibaba.doraemon.request.Request;

class ResetGroupTask implements Runnable {
    final Request request;
    final RequestQueue owner;

    ResetGroupTask(RequestQueue owner, Request request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        if (!this.owner.runningRequests.contains(this.request)) {
            String oldGroup = this.owner.getGroupName(this.request);
            if (this.owner.isPausedRequest(this.request, oldGroup)) {
                this.owner.removeFromPaused(oldGroup, this.request);
                this.request.postResponseRunnable();
                this.request.setGropName(null);
                return;
            } else if (!(oldGroup == null || oldGroup.length() <= 0 || oldGroup.equals("default"))) {
                this.owner.removeFromGroup(this.request, oldGroup);
                this.owner.addToGroup(this.request, "default");
            }
        }
        this.request.setGropName("default");
    }
}
