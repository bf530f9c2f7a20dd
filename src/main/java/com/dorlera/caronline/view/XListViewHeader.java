/*
 * Pull-to-refresh header with an arrow, a hint text and a progress bar. XListView opens and closes
 * it through setVisibleHeight and getVisibleHeight and switches its look with setState. NORMAL and
 * READY show the arrow, turned down or up by a short rotation. LOADING replaces the arrow with the
 * progress bar.
 */
package com.dorlera.caronline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlera.caronline.R;

/**
 * ヘッダー用View
 * 
 * 
 *
 */
public class XListViewHeader extends LinearLayout {
	public final static int STATE_NORMAL = 0;//通常
	public final static int STATE_READY = 1;//次の段階
	public final static int STATE_LOADING = 2;//更新状態

	private LinearLayout container;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintText;
	private Animation rotateUp; //回転
	private Animation rotateDown;  //回転
	/**
	 * The current look, compared in setState so a repeated call with the same value does nothing.
	 */
	private int state = STATE_NORMAL;

	private final int ROTATE_DURATION = 180;// 動画時間

	/**
	 * 初期化
	 * @param context
	 */
	public XListViewHeader(Context context) {
		super(context);
		init(context);
	}

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The inflated content starts at height 0, so the header stays closed until a height is
		// set.
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		addView(container, lp);
		// Bottom gravity keeps the content pinned to the bottom edge, so a growing header reveals
		// it from the bottom up.
		setGravity(Gravity.BOTTOM);

		arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

        //回転アニメ
		rotateUp = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(ROTATE_DURATION);
		// fillAfter keeps the arrow in its rotated position once the 180 ms animation ends.
		rotateUp.setFillAfter(true);
		rotateDown = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(ROTATE_DURATION);
		rotateDown.setFillAfter(true);
	}

	/**
	 * ヘッダーのステータスを変更する
	 * @param state
	 */
	public void setState(int state) {
		if (state == this.state)
			return;

		if (state == STATE_LOADING) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		switch (state) {
		case STATE_NORMAL:
			// Going back from READY rotates the arrow down again; coming from LOADING only clears
			// the animation.
			if (this.state == STATE_READY) {
				arrowImage.startAnimation(rotateDown);
			}
			if (this.state == STATE_LOADING) {
				arrowImage.clearAnimation();
			}
			hintText.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if (this.state != STATE_READY) {
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUp);
				hintText.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_LOADING:
			hintText.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
		}
		this.state = state;
	}
	//ヘッダー高さを設定する
	public void setVisibleHeight(int height) {
		// Negative heights are clamped to 0.
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}
	//ヘッダー高さを取得する
	public int getVisibleHeight() {
		// Reports the container's last laid-out height, so it can lag behind a value just passed
		// to setVisibleHeight until the next layout pass.
		return container.getHeight();
	}
}
