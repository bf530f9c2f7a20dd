/*
 * Draws the 27 labels of LETTERS in equal horizontal bands down the view and maps a touch's y to
 * the band under it. chosen holds the band last reported, so sliding within one letter calls the
 * listener only once; lifting or cancelling clears it and hides dialogView.
 */
package com.dorlera.caronline.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A-Z index strip beside a list. Touching or sliding over a letter reports it once per change and
 * shows it in the dialog view until the finger lifts.
 */
public class SideBar extends View {

	public interface LetterChangeListener {
		void onLetterChanged(String letter);
	}

	static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private LetterChangeListener listener;
	private TextView dialogView;
	private int chosen = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setDialogView(TextView dialogView) {
		this.dialogView = dialogView;
	}

	public void setOnLetterChangedListener(LetterChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// For example, a height of 540 gives 20 px cells, 14 px text and baselines at 16, 36 and
		// so on.
		float cell = getHeight() / (float) LETTERS.length;
		paint.setTextSize(cell * 0.7f);
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Cleared so that touching the same letter in the next gesture reports it again.
			chosen = -1;
			if (dialogView != null) {
				dialogView.setVisibility(View.INVISIBLE);
			}
			return true;
		}
		// For example, y 110 of 540 gives 110/540*27 = 5.5, index 5, "F". Indexes outside 0..26
		// are ignored, but the cast truncates toward zero, so y from just above the top down to
		// minus one cell still maps to "A".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (index >= 0 && index < LETTERS.length && index != chosen) {
			chosen = index;
			if (dialogView != null) {
				dialogView.setText(LETTERS[index]);
				dialogView.setVisibility(View.VISIBLE);
			}
			if (listener != null) {
				listener.onLetterChanged(LETTERS[index]);
			}
		}
		// The event is consumed, so move events keep arriving.
		return true;
	}
}
