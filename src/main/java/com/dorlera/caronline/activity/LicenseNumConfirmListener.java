/*
 * Confirm button of the licence plate dialog. It hides the soft keyboard, saves the typed text as
 * default_licensenum in the app preferences, then shows a warning dialog when the text is empty or
 * fails AppUtils.isLicenseNum. A valid plate is put into the activity extras as licenseNum, which
 * then open ScheduleDateActivity.
 */
package com.dorlera.caronline.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.util.AppUtils;

class LicenseNumConfirmListener implements DialogInterface.OnClickListener {
	final PlateNumberClickListener owner;
	final EditText licenseInput;
	LicenseNumConfirmListener(PlateNumberClickListener owner, EditText licenseInput) {this.owner = owner; this.licenseInput = licenseInput;}
	public void onClick(DialogInterface dialog, int which) {
		InputMethodManager imm = (InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		String licenseNum = licenseInput.getText().toString();
		imm.hideSoftInputFromWindow(licenseInput.getWindowToken(), 0);
		// 记录默认车牌
		SharedPreferences prefs = MyApplication.prefs;
		// The value is written before validation runs, so text that fails the check below is
		// stored too.
		prefs.edit().putString("default_licensenum", licenseNum).commit();
		if (licenseNum == null || "".equals(licenseNum) || !AppUtils.isLicenseNum(licenseNum)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity.activity);
			builder.setTitle("提示");
			builder.setMessage("请正确填写车牌号！");
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("确定", new WarningDismissListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			// The activity's existing extras bundle is changed in place and passed on whole.
			owner.activity.extras.putString("licenseNum", licenseNum);
			owner.activity.startActivityWithAnim(ScheduleDateActivity.class, owner.activity.extras);
		}
	}
}
