/*
 * Serves a caller-supplied list of ready-made page views to a ViewPager, adding and removing those
 * same views as pages come and go.
 */
package com.dorlera.caronline.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> views;

	public ViewPagerAdapter(List<View> views) {

		this.views = views;

	}

	@Override
	public int getCount() {
		return views.size();

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// Identity works because instantiateItem returns the page view itself as the page's key.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		((ViewPager) container).removeView(views.get(position));

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(views.get(position), 0);

		return views.get(position);
	}

}
