/*
 * Marks a group as paused on the handler thread; dispatch then stops at its requests, and its
 * finished requests are held.
 */
package unnamed;

class PauseGroupTask implements Runnable {
    final String groupName;
    final RequestQueue owner;

    PauseGroupTask(RequestQueue owner, String groupName) {
        this.owner = owner;
        this.groupName = groupName;
    }

    @Override
    public void run() {
        this.owner.pausedGroups.add(this.groupName);
    }
}
