package com.dorlera.caronline.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Returning true consumes every tap on a group header, so the list never collapses or expands
 * groups on tap. MessageLoadCallback keeps them expanded instead.
 */
class NoopGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MessageAllActivity activity;

    NoopGroupClickListener(MessageAllActivity messageAllActivity) {
        this.activity = messageAllActivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        return true;
    }
}
