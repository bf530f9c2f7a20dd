/*
 * Orders requests for dispatch, with the smallest first. Requests in unpaused groups come before
 * those in paused groups. Within the same pause state, a request with no priority comes before one
 * that has a priority, and higher priorities come before lower ones. Example: IMMEDIATE against
 * LOW gives 3 minus 0, negated to -3, so IMMEDIATE comes first.
 */
package unnamed;

import com.alibaba.doraemon.request.Request;

import java.util.Comparator;

class RequestPriorityComparator implements Comparator<Request> {
    final RequestQueue owner;

    RequestPriorityComparator(RequestQueue owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Request lhs, Request rhs) {
        return compareRequests(lhs, rhs);
    }

    public int compareRequests(Request lhs, Request rhs) {
        boolean isLeftPause = this.owner.pausedGroups.contains(this.owner.getGroupName(lhs));
        if (isLeftPause == this.owner.pausedGroups.contains(this.owner.getGroupName(rhs))) {
            if (lhs.getPriority() == null && rhs.getPriority() == null) {
                return 0;
            }
            if (lhs.getPriority() != null) {
                return rhs.getPriority() == null ? 1 : lhs.getPriority().compareTo(rhs.getPriority()) * -1;
            }
        } else if (isLeftPause) {
            return 1;
        }
        return -1;
    }
}
