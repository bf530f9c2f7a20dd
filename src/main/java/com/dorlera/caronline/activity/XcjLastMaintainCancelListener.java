/*
 * Handles the negative button of the last-maintenance dialog. Its body is empty, so pressing it
 * stores nothing and only the AlertDialog closes.
 */
package com.dorlera.caronline.activity;

import android.content.DialogInterface;

/**
 * Extracted DialogInterface.OnClickListener for XcjActivity
 */
class XcjLastMaintainCancelListener implements DialogInterface.OnClickListener {

    private final XcjLastMaintainEditClickListener owner;

    XcjLastMaintainCancelListener(XcjLastMaintainEditClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
