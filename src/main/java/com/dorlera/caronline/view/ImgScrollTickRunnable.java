/*
 * Moves the task's viewAdv pager forward one page from its current item each time it runs.
 */
package com.dorlera.caronline.view;

class ImgScrollTickRunnable implements Runnable {
    final ImgScrollTimerTask task;

    ImgScrollTickRunnable(ImgScrollTimerTask imgScrollTimerTask) {
        task = imgScrollTimerTask;
    }



    @Override
    public void run() {
        task.viewAdv.setCurrentItem(task.viewAdv.getCurrentItem() + 1);
    }
}
