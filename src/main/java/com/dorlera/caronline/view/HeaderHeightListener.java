/*
 * One-shot layout listener that copies the header content's measured height into the list's
 * refreshOffset, then unregisters itself so later layout passes leave that value alone.
 */
package com.dorlera.caronline.view;

import android.view.ViewTreeObserver;

class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    HeaderHeightListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        listView.refreshOffset = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    }
}
