/*
 * Appends each loaded page of common issues to the expandable issue list. On a successful
 * non-empty page it adds the groups, advances the paging helper, and expands the first new group
 * whose id equals the activity's tabIndex.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.CommonIssue;

import java.util.List;

class IssueLoadCallback implements BaseAsyncTask.ResultListener {

    final IssueListActivity activity;

    IssueLoadCallback(IssueListActivity target) {
        activity = target;
    }

    @Override
    public void onStart(String currStatus) {
        activity.showProgressDialog();
    }

    @Override
    public void onResult(Object result, Boolean success, String errMsg) {
        activity.dismissProgressDialog();
        // The loading flag is cleared even on failure, so IssueScrollListener's isLoading check
        // lets a later scroll retry.
        activity.issueData.stopLoading();
        if (!success) return;
        @SuppressWarnings("unchecked")
        List<CommonIssue> data = (List<CommonIssue>) result;
        if (data != null && data.size() > 0) {
            // offset is the group count before appending, so new item i becomes group offset+i;
            // with 10 groups shown, the third new item is group 12.
            int offset = activity.issueAdapter.getGroupCount();
            activity.issueAdapter.addGroups(data);
            activity.issueData.nextPage();
            for (int i = 0; i < data.size(); i++) {
                CommonIssue child = data.get(i);
                if (child != null && child.id == activity.tabIndex) {
                    activity.issueListView.expandGroup(offset + i);
                    break;
                }
            }
        }
    }

}
