/*
 * Runnable that sets the given VerticalViewPager's scroll state to 0, then repopulates its pages.
 */
package com.dorlera.caronline.view;

class EndScrollRunnable implements Runnable {

    EndScrollRunnable(VerticalViewPager viewPager) {
        this.pager = viewPager;
    }



    final VerticalViewPager pager;


    @Override
    public void run() {
        pager.setScrollState(0);
        pager.populate();
    }
}
