/*
 * Draws a vertical legend for a list of percentages. Each value gets a colored square and its text
 * with a percent sign, in the palette color for that row. setPercentages stores the list and count
 * and requests a redraw, and an all-zero list draws nothing.
 */
package com.dorlera.caronline.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dorlera.caronline.R;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;

public class PieChartBzView extends View {
    
    public static final String NOT_EQUAL_TO_ZERO = "NOT_EQUAL_TO_0";
    private static String[] colors = null;
    

    private ArrayList<Float> percentages = new ArrayList<Float>();
    private int count = 0; 
    private float scrollOffset = 0.0f;  //Bz滚动条位置
    private float startX = 0.0f; //Bz起始水平坐标

    
    private Paint fillPaint;
    private Paint textPaint;
    
    public PieChartBzView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.startX = 0;
		
		// 使用抗锯齿画笔
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setStrokeWidth(AppUtils.dpToPx(16));
		textPaint.setStyle(Paint.Style.FILL);
	}
    
    @SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Colours wrap around the palette when count exceeds its length.
		colors = getResources().getStringArray(R.array.colors);
		
		// The palette is reloaded from resources on every draw. Rows start 150dp down, and each
		// row adds 30px plus a growing 6sp, so at density 1 the baselines fall at 150, 186 and
		// 222.
		float offset=AppUtils.dpToPx(150);
		for (int i = 0; i < this.count; i++) {
			Log.d("MyMain","pieBz.list="+String.valueOf(this.percentages.get(i)));
			fillPaint.setColor(Color.parseColor(colors[i % colors.length]));
			textPaint.setColor(Color.parseColor(colors[i % colors.length]));
			// The square is 40px wide and covers the 30px just above the row's baseline. The label
			// starts 10px to its right, and scrollOffset shifts every row left.
			canvas.drawRect(new RectF(this.startX-scrollOffset,offset+30*i,this.startX-scrollOffset+40f,offset-30f+30*i), fillPaint);
			canvas.drawText(String.valueOf(percentages.get(i))+"%", this.startX-scrollOffset+50f,offset+30*i, textPaint);
			offset=offset+AppUtils.spToPx(6f);
		}
	}
    
    public void setPercentages(ArrayList<Float> p) throws Exception {
		this.percentages = p;
		this.count = p.size();
		
		float fsum=0;
		for(int i=0;i<count;i++){
			Log.d("MyMain","PieBz:alPercentate.get(i)="+String.valueOf(this.percentages.get(i)));
			fsum+=this.percentages.get(i);
		}
		Log.d("MyMain","fsum="+fsum);
		invalidate();
		// invalidate only schedules the redraw, so setting count to 0 here still takes effect and
		// nothing is drawn for an all-zero list.
		if(fsum==0){
			Log.d("MyMain","fSumBz="+fsum);
			this.count=0;
		}
	}
    
}
