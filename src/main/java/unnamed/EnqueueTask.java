/*
 * On the handler thread, this stores the response runnable on the request so that dispatch can
 * start it later. It then adds the request to its group's waiting set and schedules a dispatch. A
 * null request or runnable makes it do nothing.
 */
package unnamed;

import com.alibaba.doraemon.request.Request;

class EnqueueTask implements Runnable {
    final Runnable runnable;
    final Request request;
    final RequestQueue owner;

    EnqueueTask(RequestQueue owner, Request request, Runnable runnable) {
        this.owner = owner;
        this.request = request;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            if (this.request != null && this.runnable != null) {
                // The runnable is kept on the request and run when the request is dispatched.
                this.request.setTag(952795270, this.runnable);
                this.owner.addToGroup(this.request, this.owner.getGroupName(this.request));
                this.owner.executor.scheduleDispatch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
