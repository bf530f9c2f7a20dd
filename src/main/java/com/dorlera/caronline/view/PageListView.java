/*
 * A ListView that stops taking over a gesture once it has moved more sideways than up and down, so
 * a horizontally scrolling child keeps it. Other gestures fall through to ListView's own
 * interception.
 */
package com.dorlera.caronline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class PageListView extends ListView {
	
	private float horizontalDistance;
	private float verticalDistance;
	private float lastX; 
	private float lastY; 
	
	
	public PageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public PageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PageListView(Context context) {
		super(context);
	}
	
	//横向滑动时不拦截触摸事件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		//按下
		case MotionEvent.ACTION_DOWN:
			// The totals restart with each new gesture.
			verticalDistance = horizontalDistance = 0;
			lastX = event.getX();
			lastY = event.getY();
		break;
		//移动
		case MotionEvent.ACTION_MOVE:
			float curX = event.getX(), curY = event.getY();
			// Absolute steps are summed, so back-and-forth motion counts in full. Moves of (+5,
			// +2) then (-4, +1) give 9 horizontal against 3 vertical, and the list does not
			// intercept.
			horizontalDistance += Math.abs(curX - lastX);
			verticalDistance += Math.abs(curY - lastY);
			lastX = curX;
			lastY = curY;
			//left/right
			if (horizontalDistance > verticalDistance) {
				return false;
			}
		break;
		default:
		break;
		}
	  	return super.onInterceptTouchEvent(event);
	}


	
	/**
	 * 测量子控件
	 * @param child
	 */
	@SuppressWarnings("unused")
	private void measureChild(View child) {
	    // A child without layout params is measured as fill-parent wide and wrap-content tall.
	    ViewGroup.LayoutParams p = child.getLayoutParams();
	    if (p == null) {
	        p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    }

	    int childWidthSpec = getChildMeasureSpec(0, 0, p.width);
	    int lpHeight = p.height;
	    int childHeightSpec;
	    // A positive fixed height is measured exactly. Wrap or match heights get an unspecified
	    // spec, so the child reports its natural height.
	    if (lpHeight > 0) {
	        childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
	    } else {
	        childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
	    }
	    child.measure(childWidthSpec, childHeightSpec);
	}
}
