/*
 * Runnable that, when run, resets the pager's scroll state to 0 and only then calls populate on
 * it.
 */
package com.dorlera.caronline.view;

class ScrollSettleRunnable implements Runnable {
    final VerticalViewPager pager;

    ScrollSettleRunnable(VerticalViewPager pager) {
        this.pager = pager;
    }
    @Override
    public void run() {
        pager.setScrollState(0);
        pager.populate();
    }
}
