/*
 * Wraps a WebView's draw and onDraw in start and end lines on standard output and leaves rendering
 * to WebView.
 */
package com.dorlera.caronline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView{

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		System.out.println("webView绘制开始");
		super.onDraw(canvas);
		System.out.println("webView绘制结束");
	}
	@Override
	public void draw(Canvas canvas) {
		// draw runs onDraw inside it, so these messages enclose the onDraw ones.
		System.out.println("draw绘制开始");
		super.draw(canvas);
		System.out.println("draw绘制结束");
	}
}
