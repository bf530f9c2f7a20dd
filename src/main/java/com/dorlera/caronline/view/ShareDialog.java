/*
 * Single-button share dialog showing a message and a member count. The constructor builds a
 * non-cancelable Dialog from the share layout, and callers set the texts and call show. Pressing
 * the share button closes the dialog and then calls onShare on the listener.
 */
package com.dorlera.caronline.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.util.AppUtils;

/**
 * 共有のダイアログ
 *
 * 
 *
 */
public class ShareDialog implements View.OnClickListener {

	private Dialog dialog;

	private ShareDialogListener listener;

	private TextView msgText;
	private TextView memberCountText;
	private Button shareButton;
	
	
	public ShareDialog(Activity activity, ShareDialogListener l) {
		this.listener = l;

		View curView = LayoutInflater.from(MyApplication.appContext).inflate(
				R.layout.share_dialog, null);

		msgText = (TextView) curView
				.findViewById(R.id.share_dialog_msg);
		memberCountText = (TextView) curView
				.findViewById(R.id.share_dialog_member_count);
		shareButton = (Button) curView
				.findViewById(R.id.share_dialog_share);

		shareButton.setOnClickListener(this);

		dialog = new Dialog(activity, R.style.myDialogTheme);
		// Back presses and outside taps do not close it; only the share button or a call to
		// dismiss does.
		dialog.setCancelable(false);
		dialog.setContentView(curView);
	}

	/**
	 * 表示
	 */
	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * 閉じる
	 */
	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * メッセージを設定する
	 */
	public void setMessage(String msg) {
		// Null or empty values are ignored here and in the other setters, so the layout's default
		// text stays.
		if (AppUtils.isNotEmpty(msg)) {
			msgText.setText(msg);
		}
	}
	
	/**
	 * メンバー数を設定する
	 */
	public void setMemberCount(String count) {
		if (AppUtils.isNotEmpty(count)) {
			memberCountText.setText(count);
		}
	}
	

	/**
	 * 共有ボタンを設定する
	 */
	public void setShareText(String text) {
		if (AppUtils.isNotEmpty(text)) {
			shareButton.setText(text);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_dialog_share:
			// Dismissed before onShare runs.
			dismiss();
			listener.onShare();
			break;
		default:
			break;
		}
	}

	/**
	 * コールバックイベント
	 *
	 */
	public interface ShareDialogListener {
		/**
		 * 共有
		 */
		public void onShare();

	}
}
