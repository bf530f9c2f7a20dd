/*
 * Shows the drawable clipped to a circle with a ring border. onDraw draws the image into an
 * offscreen layer, then draws an oval mask over it with DST_IN, which keeps image pixels only
 * where the mask is opaque. It then restores the layer and strokes the border on top. The mask
 * bitmap is cached across draws, and setCircleDisabled falls back to plain ImageView drawing.
 */
package com.dorlera.caronline.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorlera.caronline.R;

public class CircleImageView extends ImageView {
	private static final Xfermode XFER_MODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

	private Paint maskPaint;
	private Bitmap maskBitmap;

	private int borderWidth = 10;
	private int borderColor = Color.parseColor("#f2f2f2");

	private boolean circleDisabled = false;

	/**
	 * No attributes are read here, so the border stays at 10 px with the default color.
	 */
	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularImage);
		borderColor = a.getColor(1, borderColor);
		// Attribute index 1 is the color and index 0 is the width. The default width is 2 dp
		// rounded, so density 3 gives 6.5, which is truncated to 6 px.
		borderWidth = a.getDimensionPixelOffset(0, (int) (2.0f * context.getResources().getDisplayMetrics().density + .5f));
		a.recycle();
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setCircleDisabled(boolean circleDisabled)
	{
		this.circleDisabled = circleDisabled;
	}

	protected void onDraw(Canvas canvas) {
		if(circleDisabled)
		{
			super.onDraw(canvas);
		}
		else
		{
			Drawable drawable = getDrawable();
			// Null and nine-patch drawables draw nothing at all, not even the border.
			if (drawable == null || drawable instanceof NinePatchDrawable)
				return;
			if (maskPaint == null) {
				maskPaint = new Paint();
				maskPaint.setFilterBitmap(false);
				maskPaint.setAntiAlias(true);
				maskPaint.setXfermode(XFER_MODE);
			}
			int width = getWidth(), height = getHeight();
			// The layer keeps DST_IN from erasing whatever was already drawn behind this view.
			// Only the drawable's pixels are masked.
			int layer = canvas.saveLayer(0, 0, width, height, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			// The drawable is stretched to the full view size, and the ImageView matrix is not
			// used here.
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);

			// The mask is built at the drawn size and reused until it is recycled or the size changes.
			if (maskBitmap == null || maskBitmap.isRecycled() || maskBitmap.getWidth() != width || maskBitmap.getHeight() != height)
				maskBitmap = createMaskBitmap(width, height);
			canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
			canvas.restoreToCount(layer);
			drawBorder(canvas, width, height);
		}
	}

	private void drawBorder(Canvas canvas, int width, int height) {
		if (borderWidth == 0)
			return;
		Paint borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);
		// The radius is based on the width only. The stroke is centered on the circle, so width
		// 100 and border 10 give radius 45, and the ring spans 40..50, with its outer edge at the
		// view edge.
		canvas.drawCircle(width >> 1, height >> 1, (width - borderWidth) >> 1, borderPaint);
	}

	public Bitmap createMaskBitmap(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		// The oval is inset 3 px less than the border width so that its soft edge sits under the
		// ring. Width 100 and border 10 give a mask radius of 43 against the ring's inner edge at
		// 40.
		int inset = borderWidth - 3;
		RectF rect = new RectF(inset, inset, width - inset, height - inset);
		// The default paint is opaque, and only the alpha matters to DST_IN.
		canvas.drawOval(rect, paint);
		return bitmap;
	}
}
