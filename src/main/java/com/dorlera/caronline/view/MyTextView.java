/*
 * Draws the text itself, one character at a time, wrapping lines by hand against the parent's
 * measured width and painting characters inside the ranges pairs in blue. onDraw measures each
 * character with textPaint, picks the paint for each index through isHighlighted, and then resizes
 * the view to fit the number of lines it produced. Both constructors fill the same size, color,
 * padding and margin fields, one from arguments and one from XML attributes.
 */
package com.dorlera.caronline.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dorlera.caronline.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class MyTextView extends TextView {

	private final String androidNamespace= "http://schemas.android.com/apk/res/android";
	private JSONArray ranges;
	private float paddingLeft;
	private float paddingRight;
	private float marginLeft;
	private float marginRight;
	private float availableWidth;
	private float baseTextSize; //text字大小
	private Paint textPaint = new Paint();
	private Paint highlightPaint = new Paint();
	private int textColor; //base字颜色
	private String text;
	private float extraSpacing = 0;
	private float lineSpacingMultiplier = 1.3f;
	private int lastSetHeight = -1;
	
	public MyTextView(Context context, float textSize, int textColor,float paddingLeft,float paddingRight,float marginLeft,float marginRight) {
		super(context);
		this.baseTextSize=textSize;
		this.textColor=textColor;
		this.paddingLeft=paddingLeft;
		this.paddingRight=paddingRight;
		this.marginLeft=marginLeft;
		this.marginRight=marginRight;
		//设置drawText画笔的属性
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);
		highlightPaint.setAntiAlias(true);
		highlightPaint.setTextSize(textSize);//设置文字大小
		highlightPaint.setColor(Color.BLUE);//设置画笔颜色

	}
	public MyTextView(Context context,AttributeSet attrs){
		super(context, attrs);
		//得到文本
		text=attrs.getAttributeValue(androidNamespace, "text");
		//得到文本大小
		this.baseTextSize=readDimension(context, attrs, android.R.attr.textSize, AppUtils.spToPx(14));
		//得到文本颜色
		this.textColor=attrs.getAttributeIntValue(androidNamespace, "textColor", Color.WHITE);
		//得到左右padding
		this.paddingLeft=readDimension(context, attrs, android.R.attr.paddingLeft, AppUtils.dpToPx(5));
		this.paddingRight=readDimension(context, attrs, android.R.attr.paddingRight, AppUtils.dpToPx(20));
		// The margins come from plain marginLeft and marginRight attributes read as raw integers,
		// not from layout_margin, and they default to 0.
		this.marginLeft=attrs.getAttributeIntValue(androidNamespace, "marginLeft", 0);
		this.marginRight=attrs.getAttributeIntValue(androidNamespace, "marginRight", 0);
		//设置drawText画笔的属性
		textPaint.setTextSize(this.baseTextSize);
		textPaint.setColor(this.textColor);
		textPaint.setAntiAlias(true);
		highlightPaint.setAntiAlias(true);
		highlightPaint.setTextSize(this.baseTextSize);//设置文字大小
		highlightPaint.setColor(Color.BLUE);//设置画笔颜色
	}
	
	/**
	 * Resolves a dimension attribute to pixels through the theme and falls back to defValue when
	 * the attribute is absent. The TypedArray is recycled before returning.
	 */
	private static float readDimension(Context context, AttributeSet attrs, int attr, float defValue){
		TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
		float value = a.getDimension(0, defValue);
		a.recycle();
		return value;
	}
	
	public JSONArray getRanges() {
		return ranges;
	}
	public void setRanges(JSONArray ranges) {
		this.ranges = ranges;
	}
	
	/**
	 * 判断是否是高亮字符串
	 */
	public boolean isHighlighted(int i) throws JSONException{
		if (this.ranges != null){
			for (int j=0; j<this.ranges.length(); j++){
				JSONArray range = this.ranges.getJSONArray(j);
				int start=range.getInt(0);
				// The stored end is exclusive, so the pair [2, 5] highlights indexes 2, 3 and 4.
				// Pairs are checked in order and the first match returns. A null ranges array
				// means nothing is highlighted.
				int end= range.getInt(1)-1;
				if (i>=start && i<=end){
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * super.onDraw is never called, so this replaces TextView's own rendering. The line width is
	 * recomputed on every draw from the parent's measured width minus both paddings and both
	 * margins.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		availableWidth = ((View)this.getParent()).getMeasuredWidth()-paddingLeft-paddingRight-marginLeft-marginRight;
		text=this.getText().toString();
		if(text!=null){
			float runningSize = (float)0.0;
			int k=0;
			char[] longChar = text.toCharArray(); 
			for (int i=0; i<longChar.length; i++){ 
				float size = textPaint.measureText(longChar, i, 1);
				// A newline starts a new line and adds nothing to the running width.
				if (longChar[i] == '\n'){
					k++;
					runningSize=0;
					continue;
				}
				// Wraps before drawing when the rest of the line is narrower than this character.
				// With 300px available, 290px used and a 14px character, drawing moves to line k+1
				// at x = paddingLeft.
				if (availableWidth - runningSize < size){ //计算字符串宽度，如果当前字符串宽度加上后面字符串宽度大于可用宽度
					k++;
					runningSize = 0;
				} 
				boolean isHL = false;
				try {
					isHL = isHighlighted(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (isHL){ 
					canvas.drawText(longChar, i, 1,paddingLeft + runningSize,(k+1)*baseTextSize*lineSpacingMultiplier, highlightPaint);
				} 
				else{
					canvas.drawText(longChar, i, 1,paddingLeft + runningSize,(k+1)*baseTextSize*lineSpacingMultiplier, textPaint);
				}
				// Characters above 127, other than the listed full-width punctuation, get
				// extraSpacing added after them. extraSpacing is 0 unless setExtraSpacing changes
				// it.
				if ((longChar[i] > 127) && (longChar[i] != '、') && (longChar[i] != '，') && (longChar[i] != '。') && (longChar[i] != '：') && (longChar[i] != '！')){
					runningSize += extraSpacing + size;
				} else{
					runningSize += size;
				}
				
			}
			// For 40px text over two lines this gives (int)(2 * 40 * 1.3 + 10) = 114.
			int newHeight = (int) ((k + 1) * (int)baseTextSize *lineSpacingMultiplier +10);
			// setHeight requests a new layout and redraw, so it runs only when the height changes.
			// Calling it on every draw would trigger another pass each frame.
			if (newHeight != lastSetHeight) {
				lastSetHeight = newHeight;
				this.setHeight(newHeight);
			}
		}
	}
	public float getExtraSpacing() {
		return extraSpacing;
	}
	public void setExtraSpacing(float extraSpacing) {
		this.extraSpacing = extraSpacing;
	}
	public float getLineSpacingMultiplier() {
		return lineSpacingMultiplier;
	}
	public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
		this.lineSpacingMultiplier = lineSpacingMultiplier;
	}
	public float getBaseTextSize() {
		return baseTextSize;
	}
	/**
	 * Updates both paints, so measuring and drawing use the same size as the line height.
	 */
	public void setBaseTextSize(float baseTextSize) {
		this.baseTextSize = baseTextSize;
		textPaint.setTextSize(baseTextSize);
		highlightPaint.setTextSize(baseTextSize);//设置文字大小
	}
}
