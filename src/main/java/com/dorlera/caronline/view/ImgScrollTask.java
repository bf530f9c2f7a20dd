/*
 * Runnable that moves the MyImgScroll held by the given timer task on by one item.
 */
package com.dorlera.caronline.view;

class ImgScrollTask implements Runnable {

    final ImgScrollTimerTask task;
    ImgScrollTask(ImgScrollTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.viewAdv.setCurrentItem(task.viewAdv.getCurrentItem() + 1);
    }
};
