/*
 * Unpauses a group on the handler thread and posts the held response of each finished request
 * parked under it. It then discards the parked set and schedules a dispatch so the group's waiting
 * requests can start. If one post throws, the exception is printed and the remaining posts still
 * happen.
 */
package unnamed;

import com.alibaba.doraemon.request.Request;

import java.util.Iterator;
import java.util.Set;

class ResumeGroupTask implements Runnable {
    final String groupName;
    final RequestQueue owner;

    ResumeGroupTask(RequestQueue owner, String groupName) {
        this.owner = owner;
        this.groupName = groupName;
    }

    @Override
    public void run() {
        this.owner.pausedGroups.remove(this.groupName);
        Set<Request> pausedRequests = this.owner.getPausedRequests(this.groupName);
        Iterator it = pausedRequests.iterator();
        while (it.hasNext()) {
            try {
                ((Request) it.next()).postResponseRunnable();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pausedRequests.clear();
        this.owner.pausedRequests.remove(this.groupName);
        this.owner.executor.scheduleDispatch();
    }
}
