/*
 * Two-button confirmation dialog. The constructor inflates the layout, wires both buttons to this
 * object and wraps the view in a non-cancelable Dialog. Callers then adjust the texts and call
 * show. A button press closes the dialog before calling onConfirm or onCancel on the listener.
 */
package com.dorlera.caronline.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.util.AppUtils;

public class RegistrationDialog implements View.OnClickListener {

	private Dialog dialog;

	private RegistrationDialogListener listener;

	public SizeAdjustingTextView msgText;
	private Button confirmButton;
	private Button cancelButton;
	
	
	public RegistrationDialog(Activity activity, RegistrationDialogListener l) {
		this.listener = l;

		View curView = LayoutInflater.from(MyApplication.appContext).inflate(
				R.layout.registration_alertdialog, null);

		msgText = (SizeAdjustingTextView) curView
				.findViewById(R.id.registration_dialog_msg);
		confirmButton = (Button) curView
				.findViewById(R.id.registration_left_dialog_confirm);
		cancelButton = (Button) curView
				.findViewById(R.id.registration_left_dialog_cancel);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		dialog = new Dialog(activity, R.style.myDialogTheme);
		// Not cancelable, so back presses and outside taps do nothing; the two buttons or a call
		// to dismiss close it.
		dialog.setCancelable(false);
		dialog.setContentView(curView);
	}

	//表示する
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
		// Null or empty text is ignored, so the layout's own text stays; both button setters
		// behave the same way.
		if (AppUtils.isNotEmpty(msg)) {
			msgText.setText(msg);
		}
	}

	/**
	 * 確定ボタン文字
	 */
	public void setConfirmText(String text) {
		if (AppUtils.isNotEmpty(text)) {
			confirmButton.setText(text);
		}
	}

	/**
	 * キャンセルボタンの文字
	 */
	public void setCancelText(String text) {
		if (AppUtils.isNotEmpty(text)) {
			cancelButton.setText(text);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registration_left_dialog_confirm:
			// The dialog is dismissed first, so each callback runs with this dialog already
			// dismissed.
			dismiss();
			listener.onConfirm();
			break;
		case R.id.registration_left_dialog_cancel:
			dismiss();
			listener.onCancel();
			break;
		default:
			break;
		}
	}

	/**
	 * コールバックイベント
	 *
	 */
	public interface RegistrationDialogListener {
		/**
		 * 確定
		 */
		public void onConfirm();

		/**
		 * キャンセル
		 */
		public void onCancel();
	}
}
