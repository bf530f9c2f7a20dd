package com.dorlera.caronline.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * ViewPager that advances on a timer through handler message 0 and can pause while it is being
 * touched.
 */
public class AutoScrollViewPager extends ViewPager {

	/** default auto scroll time in milliseconds */
	public static final int DEFAULT_INTERVAL = 1500;

	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;

	public static final int EDGE_NONE = 0;
	public static final int EDGE_FORWARD = 1;
	public static final int EDGE_BACKWARD = 2;

	public static final int DIRECTION_DEFAULT = 0;

	/** auto scroll time in milliseconds, default is 1500 */
	private long interval = DEFAULT_INTERVAL;
	/** auto scroll direction */
	private int direction = DIRECTION_DEFAULT + 1;
	/** whether to wrap around at the first or last item */
	private boolean cycling = true;
	/** whether touching pauses and resumes auto scroll */
	private boolean autoScrollEnabled = true;
	/** how dragging past the first or last page is handled */
	private int dragState = 0;
	/** scroll smoothly by touch */
	private boolean smoothScroll = true;

	/** whether auto scroll is running */
	private boolean autoScrolling = false;
	/** remember paused state */
	private boolean pausedByTouch = false;

	private float currentX = 0.0f;
	private float downX = 0.0f;

	/**
	 * Stays null if the reflective swap in initCustomScroller fails.
	 */
	private ScaledScroller scroller = null;

	private Handler handler;

	public AutoScrollViewPager(Context context) {
		super(context);
		setupHandler();
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupHandler();
	}

	private void setupHandler() {
		handler = new ScrollHandler();
		initCustomScroller();
	}

	/**
	 * start auto scroll, first scroll delay time is {@link #getInterval()}
	 */
	public void startAutoScroll() {
		autoScrolling = true;
		scheduleNext(interval);
	}

	/**
	 * start auto scroll
	 * 
	 * @param delayTimeInMills
	 *            first scroll delay time
	 */
	public void startAutoScroll(int delayTimeInMills) {
		autoScrolling = true;
		scheduleNext(delayTimeInMills);
	}

	/**
	 * stop auto scroll
	 */
	public void stopAutoScroll() {
		autoScrolling = false;
		handler.removeMessages(0);
	}

	public void setScrollFactor(double factor) {
		if (scroller != null) {
			scroller.setScaleFactor(factor);
		}
	}

	private void scheduleNext(long delayTimeInMills) {
		// Clearing first keeps at most one pending tick, so repeated starts do not stack up
		// scrolls.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, delayTimeInMills);
	}

	/**
	 * replaces the pager's scroller with a ScaledScroller via reflection.
	 */
	private void initCustomScroller() {
		try {
			// Private ViewPager fields are looked up by the names "v" and "m". If they are absent,
			// the exception is only logged and the stock scroller remains.
			Field scrollerField = ViewPager.class.getDeclaredField("v");
			scrollerField.setAccessible(true);
			Field interpolatorField = ViewPager.class.getDeclaredField("m");
			interpolatorField.setAccessible(true);
			// get(null) reads "m" as a static field.
			Interpolator interpolator = (Interpolator) interpolatorField.get(null);
			scroller = new ScaledScroller(getContext(), interpolator);
			scrollerField.set(this, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * scroll to next position
	 */
	public void scrollToNext() {
		PagerAdapter adapter = getAdapter();
		int i = getCurrentItem();
		if (adapter != null) {
			int j = adapter.getCount();
			// An empty or single-page adapter never scrolls.
			if (j > 1) {
				int k;
				if (direction == 0)
					k = i - 1;
				else
					k = i + 1;
				// Past either end, the pager wraps only when cycling is on and otherwise stays
				// put. Wraps follow smoothScroll, while in-range moves always animate.
				if (k < 0) {
					if (cycling)
						setCurrentItem(j - 1, smoothScroll);
				} else if (k == j) {
					if (cycling)
						setCurrentItem(0, smoothScroll);
				} else {
					setCurrentItem(k, true);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (autoScrollEnabled) {
			// on action down page auto scroll stop, on action up restart
			if (event.getAction() == MotionEvent.ACTION_DOWN && autoScrolling) {
				pausedByTouch = true;
				stopAutoScroll();
			} else if (event.getAction() == MotionEvent.ACTION_UP && pausedByTouch) {
				startAutoScroll();
			}
		}

		if (dragState == EDGE_BACKWARD || dragState == EDGE_FORWARD) {
			currentX = event.getX();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downX = currentX;
			}
			int currentItem = getCurrentItem();
			PagerAdapter adapter = getAdapter();
			int count;
			if (adapter == null)
				count = 0;
			else
				count = adapter.getCount();

			// 在首页或末页继续向外滑动时
			if ((currentItem == 0 && downX <= currentX) || (currentItem == count - 1 && downX >= currentX)) {

				if (dragState == EDGE_BACKWARD) {
					// EDGE_BACKWARD lets the parent take over the outward drag.
					getParent().requestDisallowInterceptTouchEvent(false);
				} else {
					if (count > 1) {
						// EDGE_FORWARD jumps to the mirrored page. With count 5, page 0 goes to 4
						// and page 4 goes to 0.
						setCurrentItem(count - currentItem - 1, smoothScroll);
					}
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return super.onTouchEvent(event);
			}
		}

		// 不允许父控件拦截事件
		getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(event);
	}

	public long getInterval() {
		return interval;
	}

	/**
	 * set auto scroll time in milliseconds, default is {@link #DEFAULT_INTERVAL}
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	public int getDirection() {
		// Normalises any nonzero direction to 1.
		return (direction == 0 ? 0 : 1);
	}

	/**
	 * set scroll direction
	 * 
	 * @param direction
	 *            0 scrolls to the previous item, any other value to the next item; default is 1
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}

	public boolean isCycling() {
		return cycling;
	}

	/**
	 * set whether automatic cycle when arrive the last item
	 */
	public void setCycling(boolean cycle) {
		this.cycling = cycle;
	}

	public boolean isAutoScrollEnabled() {
		return autoScrollEnabled;
	}

	/**
	 * set whether touching pauses and resumes auto scroll
	 */
	public void setAutoScrollEnabled(boolean autoScrollEnabled) {
		this.autoScrollEnabled = autoScrollEnabled;
	}

	public int getDragState() {
		return dragState;
	}

	/**
	 * set drag state
	 */
	public void setDragState(int dragState) {
		this.dragState = dragState;
	}

	public boolean isSmoothScroll() {
		return smoothScroll;
	}

	/**
	 * set whether smoothScroll when user touched
	 */
	public void setSmoothScroll(boolean smoothScroll) {
		this.smoothScroll = smoothScroll;
	}

	private class ScrollHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case 0:
				scrollToNext();
				// Each tick reschedules with the current interval, so setInterval takes effect
				// from the next tick.
				scheduleNext(interval);
				break;

			default:
				break;
			}
		}
	}
}
