/*
 * Shrinks the text size until the wrapped text fits the view's height, but never below
 * minTextSize. The size the caller asked for is kept in originalTextSize through the setTextSize
 * overrides. A text change restores that size and flags a resize; onLayout or refreshSize then
 * calls adjustTextSize, which measures trial sizes with a copied paint in a StaticLayout and
 * applies the result.
 */
package com.dorlera.caronline.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class SizeAdjustingTextView extends TextView {

	/**
	 * It is compared against the paint's size, so it is in pixels.
	 */
	public static final float DEFAULT_MIN_TEXT_SIZE = 20;
	private static final String ELLIPSIS = "...";
    
	private boolean needsResize = false;
	private float adjustedTextSize = 0; //字体大小
	private float minTextSize = DEFAULT_MIN_TEXT_SIZE; //最小字体大小
    private float originalTextSize; //原始字体大小
    private float spacingMultiplier = 1.0f; //多行文本时的行间距倍数
    private float spacingAdd = 0.0f; //多行文本时的行间距的额外增加值
	private boolean autoSizeEnabled = true; //自动调整
	
	public SizeAdjustingTextView(Context context) {
		this(context, null);
	}
    
	public SizeAdjustingTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
    
	public SizeAdjustingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// getTextSize returns pixels, the unit that restoreOriginalSize and applyTextSize later
		// pass back.
		originalTextSize = super.getTextSize();
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
		// TextView's constructor sets text before this class records originalTextSize, which is
		// why restoreOriginalSize skips a size of 0.
		needsResize = true;
		// Since the text has changed, we should reset the text size (to the original size).
		// 文本改变时将文本size还原
		restoreOriginalSize();
	}

	@Override
	public void setText(final CharSequence text, final BufferType type) {
		// Before the first layout, width and height are 0, so this refresh returns early and
		// onLayout does the fitting later.
		super.setText(text, type);
		// Since the text has changed, we should refresh the text size.
		this.refreshSize();
	}
	
	
	/**
	 * 尺寸改变时标记需要重新调整
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		// This only flags the change; the adjustment happens on the next onLayout.
		if(w != oldw || h != oldh) {
			needsResize = true;
		}
	}
	
	/**
	 * 设置文本大小
	 * 单位是sp
	 */
	@Override
	public void setTextSize(final float size) {
		super.setTextSize(size);
		originalTextSize = super.getTextSize();
	}
    
	/**
	 * 按指定单位设置文本大小
	 */
	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		originalTextSize = super.getTextSize();
	}
    
	/**
	 * 设置行间距
	 * @param add 行间距的额外增加值
	 * @param mult 行间距的倍数
	 */
	@Override
	public void setLineSpacing(float add, float mult) {
		super.setLineSpacing(add, mult);
		// Stored so that measureHeight lays out trial text with the same spacing the view shows.
		spacingMultiplier = mult;
		spacingAdd = add;
	}
    
	public void setAdjustedTextSize(float adjustedTextSize){
		this.adjustedTextSize = adjustedTextSize;
		requestLayout();
		invalidate();
	}
    
	public float getAdjustedTextSize() {
		return this.adjustedTextSize;
	}
    
	public void setMinTextSize(float minTextSize) {
		this.minTextSize = minTextSize;
		requestLayout();
		invalidate();
	}
    
	public float getMinTextSize() {
		return minTextSize;
	}
    
	public void setAutoSizeEnabled(boolean enabled) {
		this.autoSizeEnabled = enabled;
	}
    
	public boolean isAutoSizeEnabled() {
		return this.autoSizeEnabled;
	}
    
	public void restoreOriginalSize() {
		// A zero original means no size has been recorded yet, so the current size is left alone.
		if (originalTextSize > 0) {
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
			adjustedTextSize = originalTextSize;
		}
	}
    
	/**
	 * 获取布局大小情况
	 * changed  如果布局尺寸与之前有所改变返回true
     *left 左侧离始端父View位置
	 *top 上侧离顶端父View位置
     *right 右侧离始端父View位置
     *bottom 底部离顶端父View位置
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		
		if(changed || needsResize) {
			// Compound padding includes the space taken by compound drawables, so the text only
			// gets the area between them.
			int widthLimit = (right - left) - getCompoundPaddingLeft() - getCompoundPaddingRight();
			int heightLimit = (bottom - top) - getCompoundPaddingBottom() - getCompoundPaddingTop();
		
			adjustTextSize(widthLimit, heightLimit);
		}
		super.onLayout(changed, left, top, right, bottom);
	}
    
	public void refreshSize() {
		int heightLimit = getHeight() - getPaddingBottom() - getPaddingTop();
		int widthLimit = getWidth() - getPaddingLeft() - getPaddingRight();
		adjustTextSize(widthLimit, heightLimit);
	}
    
	 /**
     * 适合view大小的自定义文本size
     */
	public void adjustTextSize(int widthLimit, int heightLimit) {
		CharSequence text = getText();
		// Nothing changes for empty text, a view with no room yet, or an unrecorded original size.
		// needsResize stays set, so a later layout tries again.
		if (text == null || text.length() == 0 || heightLimit <= 0 || widthLimit <= 0 || originalTextSize == 0) {
			return;
		}
		applyTextSize(findFittingSize(widthLimit, heightLimit, text));
		needsResize = false;
	}
	
	/**
	 * 应用到当前textsize和line spacing.
	 * @param size
	 */
	private void applyTextSize(float size) {
		// The fitted size goes past this class's setTextSize, so the recorded original stays.
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		// Reapplies the stored spacing after the size change. This goes through this class's
		// override, which stores the same values back.
		setLineSpacing(spacingAdd, spacingMultiplier);
	}

	private float findFittingSize(int widthLimit, int heightLimit, CharSequence text) {
		// Measures on a copy, so trial sizes never touch the paint the view draws with.
		TextPaint paint = new TextPaint(getPaint());
		float size = paint.getTextSize();

		int height = measureHeight(text, paint, widthLimit, size);
	    
		// Steps down 1px at a time and stops at the first size whose layout fits, or at
		// minTextSize even if the text is still too tall. Starting from 30px with minTextSize 20,
		// at most ten smaller sizes are tried.
		while(height > heightLimit && size > minTextSize) {
			size = Math.max(size - 1, minTextSize);
			height = measureHeight(text, paint, widthLimit, size);
	    }
		return size;
	}
	    
	private int measureHeight(CharSequence source, TextPaint paint, int widthLimit, float textSize) {
		paint.setTextSize(textSize);
		// Passing true for includepad counts the font's extra top and bottom padding in the height
		// compared with heightLimit.
		StaticLayout layout = new StaticLayout(source, paint, widthLimit, Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, true);
		return layout.getHeight();
	}
	
}
