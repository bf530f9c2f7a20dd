/*
 * Schedules requests in named groups on one looper thread. Each public method only posts a small
 * task to the executor, and the shown tasks then change the group, running and paused collections
 * on that thread. run must already be running on its own thread before any public method is
 * called, because executor stays null until the looper is prepared. dispatch starts the best
 * waiting requests up to the concurrency limit. A finished request in a paused group is held in
 * pausedRequests until the group resumes. The "default_paused" group starts out paused.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.doraemon.request.Request;

import java.io.File;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Executor;

public class RequestQueue implements Runnable {
    private Comparator<Request> comparator = new RequestPriorityComparator(this);
    private int maxConcurrency = 0;
    private final Queue<Request> pendingQueue = new PriorityQueue(10, this.comparator);
    /**
     * A single instance, so removeCallbacks in scheduleDispatch can cancel a dispatch that is
     * already pending.
     */
    private Runnable dispatchTask = new DispatchTask(this);
    /**
     * Volatile because the looper thread writes it while the manager's constructor spins on it
     * from another thread.
     */
    volatile HandlerExecutor executor = null;
    final Set<String> pausedGroups = new HashSet();
    final Set<Request> runningRequests = new HashSet();
    /**
     * Waiting requests by group name; removeFromGroup deletes a group's entry once its set is
     * empty.
     */
    final Map<String, Set<Request>> groupRequests = new HashMap();
    /**
     * Finished requests of paused groups whose responses wait for the group to resume.
     */
    final Map<String, Set<Request>> pausedRequests = new HashMap();

    public void enqueue(Request request, Runnable response) {
        this.executor.execute(new EnqueueTask(this, request, response));
    }

    public void onRequestFinished(Request request) {
        if (request != null) {
            this.executor.execute(new FinishTask(this, request));
        }
    }

    public void changeGroup(String groupName, Request request) {
        if (request != null) {
            this.executor.execute(new ChangeGroupTask(this, request, groupName));
        }
    }

    public void moveToDefaultGroup(Request request) {
        if (request != null) {
            this.executor.execute(new ResetGroupTask(this, request));
        }
    }

    public void pauseGroup(String groupName) {
        if (groupName != null && groupName.length() > 0) {
            this.executor.execute(new PauseGroupTask(this, groupName));
        }
    }

    public void cancelGroup(String groupName, boolean requestCancel) {
        if (groupName != null && groupName.length() > 0) {
            this.executor.execute(new CancelGroupTask(this, groupName));
        }
    }

    public void resumeGroup(String groupName) {
        if (groupName != null && groupName.length() > 0) {
            this.executor.execute(new ResumeGroupTask(this, groupName));
        }
    }

    public void enqueueDefault(Request request) {
        changeGroup("default", request);
    }

    public void enqueueDefaultPaused(Request request) {
        changeGroup("default_paused", request);
    }

    public void remove(Request request) {
        if (request != null) {
            this.executor.execute(new RemoveRequestTask(this, request));
        }
    }

    public int getMaxConcurrency() {
        // Computed once on first use; Math.max keeps the limit at 1 or more.
        if (this.maxConcurrency <= 0) {
            this.maxConcurrency = Math.max(1, detectCpuCount());
        }
        return this.maxConcurrency;
    }

    public boolean isGroupPaused(Request request) {
        return this.pausedGroups.contains(getGroupName(request));
    }

    // Counts the CPU entries under sysfs; falls back to 2 if none can be read.
    private int detectCpuCount() {
        int threadNum = 2;
        try {
            int cpuNum = new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter(this)).length;
            if (cpuNum > 0) {
                threadNum = cpuNum;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return threadNum;
    }

    final String getGroupName(Request request) {
        String name = request.getCurrentGroupName();
        // A null or empty group name counts as "default".
        return TextUtils.isEmpty(name) ? "default" : name;
    }

    private Set<Request> getGroupRequests(String group) {
        // Creates and stores an empty set on demand, so callers always get the live set held in
        // the map.
        Set<Request> requests = (Set) this.groupRequests.get(group);
        if (requests != null) {
            return requests;
        }
        Set<Request> newRequests = new HashSet();
        this.groupRequests.put(group, newRequests);
        return newRequests;
    }

    /**
     * Rebuilt on each dispatch because the comparator reads pausedGroups, and a PriorityQueue does
     * not reorder stored elements when that set changes.
     */
    private Queue<Request> newQueueSnapshot() {
        Queue<Request> snapshot = new PriorityQueue(10, this.comparator);
        for (String group : this.groupRequests.keySet()) {
            snapshot.addAll((Set) this.groupRequests.get(group));
        }
        return snapshot;
    }

    /**
     * Starts requests in comparator order while the running count is below the limit. Unpaused
     * groups sort first, so reaching a request from a paused group means all that remain are
     * paused, and the pass ends. Example: with a limit of 4 and 3 running, one request starts and
     * the pass returns.
     */
    final void dispatch() {
        if (this.runningRequests.size() < getMaxConcurrency()) {
            Queue<Request> snapshot = newQueueSnapshot();
            while (!snapshot.isEmpty()) {
                Request to = (Request) snapshot.peek();
                if (!(to == null || to.isCancelled())) {
                    String group = getGroupName(to);
                    if (this.pausedGroups.contains(group)) {
                        return;
                    }
                    // A started request leaves its group's waiting set before it joins the running
                    // set.
                    snapshot.remove(to);
                    removeFromGroup(to, group);
                    this.runningRequests.add(to);
                    // EnqueueTask stored this runnable under this tag, and running it starts the
                    // request's work.
                    Runnable task = (Runnable) to.getTag(952795270);
                    if (task != null) {
                        task.run();
                    }
                    if (this.runningRequests.size() >= getMaxConcurrency()) {
                        return;
                    }
                } else {
                    // Null or cancelled requests are dropped from the snapshot without being
                    // started.
                    snapshot.remove(to);
                }
            }
        }
    }

    void removeFromGroup(Request request, String group) {
        Set<Request> requests = getGroupRequests(group);
        requests.remove(request);
        if (requests.isEmpty()) {
            this.groupRequests.remove(group);
        }
    }

    void addToGroup(Request request, String group) {
        getGroupRequests(group).add(request);
    }

    boolean isPausedRequest(Request request, String group) {
        Set<Request> requests = (Set) this.pausedRequests.get(group);
        return requests != null ? requests.contains(request) : false;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Assigning executor here ends the spin-wait in the manager's constructor; Looper.loop
        // then blocks for the thread's lifetime.
        this.executor = new HandlerExecutor(new Handler(Looper.myLooper()));
        // Requests moved to "default_paused" are held until resumeGroup("default_paused") is
        // called.
        this.pausedGroups.add("default_paused");
        Looper.loop();
    }

    /**
     * Like removeFromGroup, this deletes the group's entry once it has no paused requests left.
     */
    void removeFromPaused(String group, Request request) {
        Set<Request> requests = getPausedRequests(group);
        requests.remove(request);
        if (requests.size() <= 0) {
            this.pausedRequests.remove(group);
        }
    }

    void addToPaused(String group, Request request) {
        getPausedRequests(group).add(request);
    }

    Set<Request> getPausedRequests(String group) {
        Set<Request> requests = (Set) this.pausedRequests.get(group);
        if (requests != null) {
            return requests;
        }
        requests = new HashSet();
        this.pausedRequests.put(group, requests);
        return requests;
    }

    /**
     * Posts runnables to the looper thread's handler, which runs them one at a time in posting
     * order.
     */
    class HandlerExecutor implements Executor {
        private final Handler handler;

        public HandlerExecutor(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void execute(Runnable runnable) {
            this.handler.post(runnable);
        }

        // Replaces any pending dispatch with one that runs 50 ms from now.
        public void scheduleDispatch() {
            // Cancelling first makes a burst of calls, such as several finishes within 50 ms,
            // collapse into a single dispatch pass.
            this.handler.removeCallbacks(RequestQueue.this.dispatchTask);
            this.handler.postDelayed(RequestQueue.this.dispatchTask, 50L);
        }
    }
}
