/*
 * Draws its text one character at a time in onDraw, measuring each glyph to decide where lines
 * break. When the line limit is reached, or when wrapping is off and space runs out, it draws
 * "..." and stops. After drawing it resizes the view to fit the number of lines used. Its settings
 * come either from XML attributes in a custom namespace or from the second constructor. TextView's
 * own text drawing is not called.
 */
package com.dorlera.caronline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.dorlera.caronline.util.AppUtils;

public class CustomTextView extends TextView {

	private int textSize;
	private int paddingLeft;
	private int paddingRight;
	private int marginLeft;
	private int marginRight;

	private int textColor;
	private Paint textPaint;
	private String text;
	private boolean wrap;
	private float lineSpacing;
	private int maxLines;
	/**
	 * Remembers the last height set, so setHeight runs only when the line count changes and not on
	 * every draw.
	 */
	private int lastSetHeight = -1;
	private final String appNamespace = "http://app.4sline.com/apk/res/caronline";

	public CustomTextView(final Context context, AttributeSet attrs) {
		super(context, attrs);

		this.text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
		// The size is an integer in sp, default 14, converted to pixels. Each line's baseline step
		// is based on it.
		this.textSize = AppUtils.spToPx((attrs.getAttributeIntValue(appNamespace, "textSize", 14)));
		this.textColor = attrs.getAttributeIntValue(appNamespace, "textColor", 0xFF000000);
		this.paddingLeft = AppUtils.dipToPx((attrs.getAttributeIntValue(appNamespace, "paddingLeft", 0)));
		this.paddingRight = AppUtils.dipToPx((attrs.getAttributeIntValue(appNamespace, "paddingRight", 0)));
		this.marginLeft = AppUtils.dipToPx(attrs.getAttributeIntValue(appNamespace, "marginLeft", 0));
		this.lineSpacing = attrs.getAttributeFloatValue(appNamespace, "linespacing", 1.0f);
		Log.d("MyMain", "textSize=" + textSize);
		Log.d("MyMain", "marginLeft=" + marginLeft);
		this.marginRight = AppUtils.dipToPx(attrs.getAttributeIntValue(appNamespace, "marginRight", 0));
		this.wrap = attrs.getAttributeBooleanValue(appNamespace, "wrap", true);
		// maxLines 0 means no line limit: every limit check below first tests maxLines != 0.
		this.maxLines = attrs.getAttributeIntValue(appNamespace, "maxline", 0);

		textPaint = new Paint();
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);

	}

	public CustomTextView(final Context context, int textSize, int textColor, int paddingLeft, int paddingRight,
			int marginLeft, int marginRight, boolean wrap, int maxLine) {
		super(context);
		this.textPaint = new Paint();

		this.textSize = AppUtils.spToPx(textSize);
		this.textColor = textColor;
		this.paddingLeft = AppUtils.dipToPx(paddingLeft);
		this.paddingRight = AppUtils.dipToPx(paddingRight);
		this.marginLeft = AppUtils.dipToPx(marginLeft);
		this.marginRight = AppUtils.dipToPx(marginRight);
		this.wrap = wrap;

		this.maxLines = maxLine;
		this.lineSpacing = 1.0f;

		textPaint.setTextSize(this.textSize);
		textPaint.setColor(this.textColor);
		textPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(final Canvas canvas) {

		float currentLineLength = 0;
		int numLines = 0;
		// The available width is the measured width minus both paddings.
		float width = (float) getMeasuredWidth() - paddingLeft - paddingRight;
		text = this.getText().toString();
		if (text != null) {
			char[] textCharArray = text.toCharArray();
			float currentCharacterLength;
			float nextCharLength = 0;
			for (int i = 0; i < textCharArray.length; i++) {

				// Each character is measured on its own, so kerning between characters is ignored.
				currentCharacterLength = textPaint.measureText(textCharArray, i, 1);
				nextCharLength = 0;

				if (i < textCharArray.length - 1) {
					nextCharLength = textPaint.measureText(textCharArray, i + 1, 1);
				}

				if (textCharArray[i] == '\n') {
					// A newline on the last allowed line ends the text with "..." instead of
					// starting a new line.
					if (wrap && maxLines != 0 && maxLines <= numLines + 1) {
						canvas.drawText("...", paddingLeft + currentLineLength, (numLines + 1) * textSize
								* lineSpacing, textPaint);
						break;
					}
					numLines += 1;
					currentLineLength = 0;
					continue;
				}

				if (wrap) {

					// On the last allowed line, room is kept for both this character and the next
					// one, so that "..." can still fit. If the pair doesn't fit, the ellipsis is
					// drawn in place of this character.
					if ((maxLines != 0 && maxLines <= numLines + 1)) {

						if (maxLines == numLines + 1) {

							if ((width - currentLineLength) >= (currentCharacterLength + nextCharLength)) {

							} else {
								canvas.drawText("...", paddingLeft + currentLineLength, (numLines + 1) * textSize
										* lineSpacing, textPaint);
								break;
							}
						}

					} else {

						// Without a limit, a character that doesn't fit moves to a new line and is
						// then drawn at its start.
						if ((width - currentLineLength) >= currentCharacterLength) {

						} else {
							numLines += 1;

							currentLineLength = 0;
						}
					}

				} else {
					// Without wrapping, the text is a single line that ends in "..." as soon as
					// the next pair of characters no longer fits.
					if ((width - currentLineLength) >= (currentCharacterLength + nextCharLength)) {

					} else {
						canvas.drawText("...", paddingLeft + currentLineLength, (numLines + 1) * textSize * lineSpacing,
								textPaint);
						break;
					}
				}

				// The baseline is (numLines+1) * textSize * lineSpacing. With textSize 42 and
				// spacing 1.0, the second line's baseline is at y = 84.
				canvas.drawText(textCharArray, i, 1, paddingLeft + currentLineLength, (numLines + 1) * textSize
						* lineSpacing, textPaint);
				currentLineLength += currentCharacterLength;
			}
			// Two lines at textSize 42 and spacing 1.0 give a height of 2 * 42 + 10 = 94 px.
			int newHeight = (int) (((numLines + 1) * textSize) * lineSpacing + 10);
			if (newHeight != lastSetHeight) {
				lastSetHeight = newHeight;
				this.setHeight(newHeight);
			}
			return;
		}
	}

}
