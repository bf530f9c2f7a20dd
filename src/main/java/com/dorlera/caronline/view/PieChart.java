/*
 * Draws a pie chart of percentages. setData stores the values and a start angle, onMeasure fits a
 * square drawing area into the shorter side of the view, and onDraw sweeps one filled slice per
 * value from the start angle, colored from the colors string array resource. Each slice angle is
 * the value's share of 100, not of the values' sum. Density is read once in the constructor and
 * used by dpToPx for every size.
 */
package com.dorlera.caronline.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.dorlera.caronline.R;

import java.util.ArrayList;

/**
 * 饼图
 */
public class PieChart extends View {
    
    private static final int FULL_CIRCLE_DEGREES = 360;
    private static final String TAG = PieChart.class.getName();
    
    public static final String NOT_EQUAL_TO_ZERO = "NOT_EQUAL_TO_0";
    private static String[] colors = null;
    private static int colorCount = 0;
    

    private int viewWidth; // 控件宽度
    private int viewHeight;
    private int startOffset = 0; // 起始角度
    private int gap = 0;
    private ArrayList<Float> percentages = new ArrayList<Float>();
    private int selectedIndex = -1;
    private int centerPoint = 0;
    private int explodeOffset = 0;
    private int margin = 0;
    private int horizontalMargin = 0;
    private int verticalMargin = 0;
    private int sliceCount = 0; // 每部分
    

    private RectF bounds = null;

    private float density = 0.0f;

    private float currentAngle = 0.0f; // 当前角度
    private float sweepAngle = 0.0f; // 扇形角度
    
    
    private Paint fillPaint;
    private Paint ringPaint;
    private Paint strokePaint;
    
    public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		// colors and colorCount are static, so every instance shares them and each constructor
		// reloads them.
		colors = getResources().getStringArray(R.array.colors);
		colorCount = colors.length;
		
		initDensity(context);
		this.explodeOffset = (int)dpToPx(30f);
		this.margin = (int)dpToPx(40f);
		
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setStyle(Paint.Style.FILL);
		ringPaint.setStrokeWidth(dpToPx(22f));
		ringPaint.setColor(Color.WHITE);
		
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(dpToPx(3f));
		strokePaint.setColor(Color.WHITE);
	}
    
    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		float offset=dpToPx(150f);
		// Slices start at startOffset degrees. Canvas arc angles run clockwise from the three
		// o'clock direction.
		currentAngle = startOffset;
		for (int i = 0; i < sliceCount; i++) {
			// Both branches pick colors[i % colorCount], so with 5 colors the sixth slice reuses
			// the first.
			if (i >= colorCount) {
				fillPaint.setColor(Color.parseColor(colors[i%colorCount]));
			} else {
				fillPaint.setColor(Color.parseColor(colors[i]));
			}
			
			// 扇形占比度数
			sweepAngle = percentages.get(i);
			// A value of 25 sweeps 90 degrees, and values totalling 50 fill only half the circle.
			sweepAngle = sweepAngle / 100 * FULL_CIRCLE_DEGREES;
			
			// 选定扇形图
			if (selectedIndex == i) {
				canvas.save(Canvas.MATRIX_SAVE_FLAG);
				// Moves the selected slice outward along its bisector. A slice from 0 to 90
				// degrees with a 30px offset shifts by about (21, 21).
				double rangle = ((currentAngle + sweepAngle / 2) + 360)%360;
	            rangle = Math.toRadians(rangle);
	            float sina = (float)Math.sin(rangle);
	            canvas.translate((float)Math.cos(rangle)*explodeOffset, explodeOffset*sina);
			}
			
			// Passing true for useCenter closes each arc through the center, so it draws a wedge.
			canvas.drawArc(bounds, currentAngle, sweepAngle,true, fillPaint);
			offset=offset+dpToPx(6f);
			currentAngle += sweepAngle;
		}
	}
    
    @SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		int left;
		
		// The square's side is the shorter dimension minus a 40dp margin on each side. A 600x400px
		// view at density 1 gives bounds (40, 40, 360, 360), anchored at the top-left rather than
		// centered horizontally.
		if (this.viewWidth > this.viewHeight){
			int actualR = this.viewHeight;
			this.verticalMargin = (int)dpToPx(40f);
			this.horizontalMargin = (int)dpToPx((this.viewWidth - (this.viewHeight - (int)dpToPx(40f)))/2);
		    centerPoint = actualR/2;
		    left = centerPoint - this.verticalMargin;
		    bounds = new RectF(centerPoint - centerPoint + this.verticalMargin,
			    this.verticalMargin,
			    centerPoint - left + (actualR - this.verticalMargin*2),
			    this.verticalMargin + actualR - this.verticalMargin*2);
		}
		else{
			// The portrait case mirrors the one above, with the width as the side. Only the 40dp
			// margin enters bounds.
			int actualR = this.viewWidth;
			this.horizontalMargin = (int)dpToPx(40f);
			Log.d("MyMain","tMargin="+this.verticalMargin);
			this.verticalMargin = (int)dpToPx(this.viewHeight/2 - (this.viewWidth - (int)dpToPx(40f))/2);
		    centerPoint = actualR/2;
		    left = centerPoint - this.horizontalMargin;
		    bounds = new RectF(centerPoint - centerPoint + this.horizontalMargin,
			    this.horizontalMargin,
			    centerPoint - left + (actualR - this.horizontalMargin*2),
			    this.horizontalMargin + actualR - this.horizontalMargin*2);
		}
	    setMeasuredDimension(this.viewWidth,this.viewHeight);
	}
    
    private void initDensity(Context context) {
		Resources resources = context.getResources ();
		DisplayMetrics dm = resources.getDisplayMetrics();
		density = dm.density;
	}

    private float dpToPx(float dp) {
    	if (density != 1.0f) {
    		dp = dp * density;
    	}
    	return dp;
    }
    
    public void setData(ArrayList<Float> p, int startOffset) throws Exception {
		this.startOffset = startOffset;
		this.percentages = p;
		// The list is kept by reference, so later changes to it appear on the next draw.
		sliceCount = p.size();
		
		float fsum=0;
		for(int i=0;i<sliceCount;i++){
			fsum+=this.percentages.get(i);
		}
		invalidate();
		Log.d("MyMain","fsum="+fsum);
		// invalidate only schedules a redraw, so zeroing sliceCount afterwards still applies: an
		// all-zero data set draws as an empty chart.
		if(fsum==0){
			this.sliceCount=0;
		}
	}
    
    /**
	 * 点击扇形区域监听器
	 */
    public interface OnSliceSelectedListener {
    	void onItemSelected(int index);
    }
}
