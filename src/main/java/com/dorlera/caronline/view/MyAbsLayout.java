/*
 * A ViewGroup that writes a line to standard output around each draw and onDraw pass and at the
 * start of each layout pass, leaves drawing to the framework and places no children itself.
 */
package com.dorlera.caronline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class MyAbsLayout extends ViewGroup {

	public MyAbsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		System.out.println("MyAbsLayout.onDraw开始");
		super.onDraw(canvas);
		System.out.println("MyAbsLayout.onDraw结束");
	}
	@Override
	public void draw(Canvas canvas) {
		System.out.println("MyAbsLayout.draw开始");
		super.draw(canvas);
		System.out.println("MyAbsLayout.draw结束");
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		System.out.println("onlayout开始");
	}

	
}
