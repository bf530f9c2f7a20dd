/*
 * Moves a request into another group on the queue's handler thread and keeps the group collections
 * in step with where the request currently sits. A running request only has its name changed. A
 * finished request parked in a paused group is re-parked if the target group is also paused;
 * otherwise its response is posted. A waiting request moves from its old group set to the new one.
 */
package unnamed;

import com.alibaba.doraemon.request.Request;

class ChangeGroupTask implements Runnable {
    final String groupName;
    final Request request;
    final RequestQueue owner;

    ChangeGroupTask(RequestQueue owner, Request request, String groupName) {
        this.owner = owner;
        this.request = request;
        this.groupName = groupName;
    }

    @Override
    public void run() {
        String oldGroup = this.owner.getGroupName(this.request);
        if (!this.owner.runningRequests.contains(this.request)) {
            if (this.owner.isPausedRequest(this.request, oldGroup)) {
                if (this.owner.pausedGroups.contains(this.groupName)) {
                    this.owner.removeFromPaused(oldGroup, this.request);
                    this.owner.addToPaused(this.groupName, this.request);
                } else {
                    this.request.postResponseRunnable();
                    this.owner.removeFromPaused(oldGroup, this.request);
                }
            } else if (!this.groupName.equals(oldGroup)) {
                this.owner.removeFromGroup(this.request, oldGroup);
                this.owner.addToGroup(this.request, this.groupName);
            }
        }
        this.request.setGropName(this.groupName);
        // A dispatch is scheduled only for an unpaused target, since dispatch stops at paused
        // groups' requests anyway.
        if (!this.owner.pausedGroups.contains(this.groupName)) {
            this.owner.executor.scheduleDispatch();
        }
    }
}
