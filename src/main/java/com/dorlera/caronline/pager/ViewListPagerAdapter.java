package com.dorlera.caronline.pager;

import android.support.v4.view.ViewPager;
import android.support.v4.view.p;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Each page is one of the given views. The container must be a ViewPager because of the casts.
 */
public class ViewListPagerAdapter extends p {
    private List<View> views;

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int b() {
        return views.size();
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    /**
     * The view is inserted at child index 0 and returned as its own key, so a(View, Object) can
     * match it by identity.
     */
    @Override
    public Object a(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }
}
