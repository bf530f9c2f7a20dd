/*
 * Footer view with a hint text and a progress bar for loading more rows, plus controls for the
 * content area's bottom margin and height. initView inflates the footer layout and looks up the
 * content, progress bar and hint views, and every other method relies on these lookups having
 * succeeded.
 */
package com.dorlera.caronline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlera.caronline.R;

/**
 * フッター用View
 * 
 * 
 */
public class XListViewFooter extends LinearLayout {
	public final static int STATE_NORMAL = 0;// 通常
	public final static int STATE_READY = 1;// 次の段階
	public final static int STATE_LOADING = 2;// 更新状態

	private Context context;
	private View contentView;// 再読み込み領域
	private View progressBar;// プログレスバー
	private TextView hintView;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setState(int state) {
		// Everything is hidden first so exactly one indicator shows: READY shows the ready hint,
		// LOADING shows the progress bar, and any other value shows the normal hint.
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == STATE_LOADING) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public void setBottomMargin(int height) {
		// Negative margins are ignored and the current margin stays.
		if (height < 0)
			return;
		// Assumes the content view's layout params are LinearLayout params, as in the margin and
		// height methods below.
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * ヒントを表示し、プログレスバーを隠す
	 */
	public void showHint() {
		hintView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * プログレスバーを表示し、ヒントを隠す
	 */
	public void showProgress() {
		hintView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	// コンテンツを隠す
	public void hideContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// Height 0 collapses the content without removing it; showContent returns it to wrapping
		// its content.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	// コンテンツを表示する
	public void showContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 初期化
	 * @param context
	 */
	private void initView(Context context) {
		this.context = context;
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(
				this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		// Full width, with height wrapping the inflated layout.
		moreView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

        //要素の取得
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) moreView
				.findViewById(R.id.xlistview_footer_hint_textview);
	}

}
