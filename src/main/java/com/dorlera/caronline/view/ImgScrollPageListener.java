/*
 * Page listener for a MyImgScroll pager that keeps its row of indicator dots in step with the
 * shown page, and stops parent views from taking over the touch while the pager scrolls.
 */
package com.dorlera.caronline.view;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

class ImgScrollPageListener implements ViewPager.OnPageChangeListener {

    final MyImgScroll viewAdv;
    final int unSelectResID;
    final int selectedResID;
    final int pointResID;
    final LinearLayout group;
    ImgScrollPageListener(MyImgScroll viewAdv, LinearLayout group, int pointResID, int unSelectResID, int selectedResID) {
        this.viewAdv = viewAdv;
        this.group = group;
        this.pointResID = pointResID;
        this.unSelectResID = unSelectResID;
        this.selectedResID = selectedResID;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Asking the parent not to intercept keeps an enclosing scrolling view from taking the
        // swipe mid-scroll.
        viewAdv.pager.getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onPageSelected(int position) {
        // The page index is reduced modulo the number of views, so with 3 views page 7 maps to dot
        // 1.
        viewAdv.position = position%viewAdv.views.size();
        // The dot marked last time is reset before the new one is marked, and lastIndex then
        // remembers the new one for the next change.
        group.getChildAt(viewAdv.lastIndex).findViewById(pointResID).setBackgroundResource(unSelectResID);
        group.getChildAt(viewAdv.position).findViewById(pointResID).setBackgroundResource(selectedResID);
        viewAdv.lastIndex = viewAdv.position;
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }
};
