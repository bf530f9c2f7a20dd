/*
 * Runnable posted by DriveRefreshListener that restarts the driver list download with a fresh
 * DriverListTask, reporting to DriveActivity's dataCallback.
 */
package com.dorlera.caronline.activity;

import com.dorlera.caronline.task.DriverListTask;

class DriveReloadTask implements Runnable {

    DriveReloadTask(DriveRefreshListener refreshlistener) {
        parent = refreshlistener;
    }

    @Override
    public void run()
    {
        // Clearing loaded before execute makes DriverListCallback.onStart skip the loading dialog
        // during a pull refresh.
        parent.activity.loaded = false;
        parent.activity.driverListTask = new DriverListTask(parent.activity.dataCallback);
        parent.activity.driverListTask.execute(new String[0]);
    }

    final DriveRefreshListener parent;
}
