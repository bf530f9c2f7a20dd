/*
 * Requests the next issue page when scrolling stops with the last group visible, unless a load is
 * running or the last page is reached.
 */
package com.dorlera.caronline.activity;

import android.widget.AbsListView;

import com.dorlera.caronline.util.LogUtil;

class IssueScrollListener implements AbsListView.OnScrollListener {

    final IssueListActivity activity;

    IssueScrollListener(IssueListActivity target) {
        activity = target;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LogUtil.debug("vispos=" + view.getLastVisiblePosition() + ",size=" + (activity.issueAdapter.getGroupCount() - 1));
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && activity.issueListView.getLastVisiblePosition() >= activity.issueAdapter.getGroupCount() - 1
                && !activity.issueData.isLoading() && !activity.issueData.isLastPage()) {
            // startLoading runs before loadIssues so that another idle event during the request
            // fails the isLoading check; IssueLoadCallback clears the flag when results arrive.
            activity.issueData.startLoading();
            activity.loadIssues();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
