/*
 * A WebView that reports whether its content can still scroll vertically in a given direction.
 */
package com.dorlera.caronline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * <P>
 * 若垂直方向上能够按给定方向继续滚动则返回 True 否则返回 False
 * </P>
 * 
 */
public class ExtendedWebView extends WebView {

	public ExtendedWebView(Context context) {
		super(context);
	}

	public ExtendedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean hasVerticalScrollRoom(int direction) {
		final int range = this.computeVerticalScrollExtent();
		final int offset = this.computeVerticalScrollOffset();
		// The visible extent is subtracted from the total range, which gives the largest possible
		// offset. Content that fits on screen gives 0.
		final int scrollRange = this.computeVerticalScrollRange() - range;

		if (scrollRange == 0) {
			return false;
		}
		if (direction < 0) {
			return offset > 0;
		} else {
			// Range 1000 with extent 400 gives 600, so offset 599 already counts as having no room
			// left.
			return offset < scrollRange - 1;
		}
	}

}
