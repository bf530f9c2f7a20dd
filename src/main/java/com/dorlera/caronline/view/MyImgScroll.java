/*
 * Makes a ViewPager into a looping carousel. setup stores the views and the delay, adds one
 * indicator item per view to the supplied LinearLayout, and installs an adapter that reports a
 * near-endless page count and maps each page back onto the list by modulo. When a delay is given
 * and there are at least two views, it also starts a Timer-driven auto scroll and touch handling.
 * stopAutoScroll and startAutoScroll share the timer field.
 */
package com.dorlera.caronline.view;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Timer;

public class MyImgScroll extends ViewPager{

	int delay = 0;
	Activity activity;
	Timer timer;
	int position = 0;
	List<View> views;
	ViewPager pager = this;
	int lastIndex = 0;
	
	public MyImgScroll(Context context, AttributeSet attrs) {	
		super(context, attrs);
	}

	/**
	 * Indicators are added before the adapter is set. The auto-scroll helpers are attached only
	 * when delay is non-zero and there are at least two views, because a single view gives a page
	 * count of one and there is nothing to cycle to.
	 */
	public void setup(Activity activity,List<View> views,int delay,LinearLayout layout,int bgItemId,int iconImgId,int selectIconId,int unSelectIconId) {
		this.activity=activity;
		this.views=views;
		this.delay=delay;
		addIndicators(layout,bgItemId,iconImgId,selectIconId,unSelectIconId);
		this.setAdapter(new ImagePagerAdapter());
		if (delay!=0 && views.size()>1){
			new ViewPagerScroller(this.activity).attachToViewPager(this,1000);
			this.startAutoScroll();
			this.setOnTouchListener(new ImgScrollTouchListener(this));
		}
		if (this.views.size()>0) 
			this.setCurrentItem(0);  
	}
	private void addIndicators(LinearLayout layout,int bgItemId,int iconImgId,int selectIconId,int unSelectIconId){
		if (layout != null){
			LayoutInflater inflater = LayoutInflater.from(this.activity);
			for (int i=0; i<this.views.size(); i++){
				layout.addView(inflater.inflate(bgItemId, null));
			}
			// The first indicator starts out selected, which matches the setCurrentItem(0) at the
			// end of setup.
			layout.getChildAt(0).findViewById(iconImgId).setBackgroundResource(selectIconId);
			this.setOnPageChangeListener(new ImgScrollPageListener(this,layout,iconImgId,unSelectIconId,selectIconId));
		}
	}
	public int getPosition() {
		return this.position;
	}
	public void stopAutoScroll(){
		if (timer!=null) {
			this.timer.cancel();
			this.timer=null;
		}
	}
	
	public void startAutoScroll(){
		// The first tick fires after delay milliseconds, then repeats every delay milliseconds.
		this.timer = new Timer();
		this.timer.schedule(new ImgScrollTimerTask(this),this.delay, this.delay);
	}
	
	private class ImagePagerAdapter extends PagerAdapter{

        @Override  
        public Object instantiateItem(View container, int position) {
            // destroyItem leaves pages attached, so once the pager holds every view, the view for
            // this position is detached here before it is added again. With 3 views, position 7
            // reuses views.get(7 % 3 = 1). A failure from addView is swallowed and the view is
            // still returned.
            if(((ViewPager)container).getChildCount() == views.size()) {
                ((ViewPager)container).removeView(views.get(position % views.size()));
            }
            try{
            	((ViewPager)container).addView(views.get(position % views.size()),0); 
            }
            catch(Exception e){
            	
            }
            return views.get(position % views.size());
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			
		}

		@Override
		public void finishUpdate(View container) {
			
		}

		@Override
		public int getCount() {
			// One view gives a count of one, so it cannot be swiped. Otherwise Integer.MAX_VALUE
			// lets the user keep scrolling while instantiateItem wraps the index.
			if (views.size()==1){
				return views.size();
			}
			return Integer.MAX_VALUE;
		}

		// 重写此方法使得notifyDataSetChanged有效
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
		
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
			
		}
	}

}
