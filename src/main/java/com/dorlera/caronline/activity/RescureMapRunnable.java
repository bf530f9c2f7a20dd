/*
 * Runnable that calls the rescue map activity's checkCertification and ignores its result.
 */
package com.dorlera.caronline.activity;

class RescureMapRunnable implements Runnable {
    
    final RescureMapActivity activity;
    
    RescureMapRunnable(RescureMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkCertification();
    }
    
}
