/*
 * Scroller that makes a ViewPager's page changes take a fixed time. attachToViewPager writes this
 * instance into the pager through reflection. Both startScroll overloads then replace whatever
 * duration is asked for with scrollDuration, which is 500 ms unless changed.
 */
package com.dorlera.caronline.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 *ViewPageのトランススピードをコントロールします
 *
 */
public class ViewPagerScroller extends Scroller {
    private int scrollDuration = 500;
    Context context;

    public ViewPagerScroller(Context context) {
        super(context);
        this.context = context;
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        this.context = context;
    }

    /**
     * ViewPagerと結びついた
     * @param viewPager viewPager
     * @param time 動き時間
     */
    public void attachToViewPager(ViewPager viewPager, int time) {
        try {
            Class<?> viewpager = ViewPager.class;
            // Writes this instance into the field named v declared in ViewPager; if the lookup or
            // the write throws, the exception is ignored and the pager keeps its existing value.
            Field scroller = viewpager.getDeclaredField("v");
            scroller.setAccessible(true);
            setScrollDuration(time);
            scroller.set(viewPager, this);
        } catch (Exception e) {
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored.
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    /**
     * 時間を設定します
     * @param duration　時間
     */
    public void setScrollDuration(int duration){
        scrollDuration = duration;
    }

    /**
     * 時間を取得します
     * @return 時間
     */
    public int getScrollDuration(){
        return scrollDuration;
    }
}
