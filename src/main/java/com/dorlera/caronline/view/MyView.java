/*
 * Writes to standard output on entering and leaving draw and onDraw. Since View.draw calls onDraw,
 * the onDraw messages appear nested inside the draw ones.
 */
package com.dorlera.caronline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class MyView extends View {

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		System.out.println("View.onDraw开始");
		super.onDraw(canvas);
		System.out.println("View.onDraw结束");
	}
	@Override
	public void draw(Canvas canvas) {
		System.out.println("View.draw开始");
		super.draw(canvas);
		System.out.println("View.draw结束");
	}
	
}
