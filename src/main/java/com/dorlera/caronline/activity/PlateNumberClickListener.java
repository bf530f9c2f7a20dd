package com.dorlera.caronline.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.dorlera.caronline.MyApplication;

/**
 * 预约: asks for the plate number, then LicenseNumConfirmListener opens the booking calendar with
 * the shop of this screen.
 */
class PlateNumberClickListener implements View.OnClickListener {
	final BasicsMaintainActivity activity;

	PlateNumberClickListener(BasicsMaintainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// BasicsMaintainCallback keeps the shop id in orderNum, the shop name in maintainId and the
		// snapshot number in orderStatus.
		activity.extras.putString("shopId", activity.orderNum);
		activity.extras.putString("shopName", activity.maintainId);
		activity.extras.putString("snapshotNum", activity.orderStatus);
		activity.extras.putString("type", "date");
		EditText plateText = new EditText(activity.activity);
		plateText.setSingleLine(true);
		plateText.setText(MyApplication.getDefaultLicenseNum());
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
		builder.setTitle("请输入车牌号");
		builder.setView(plateText);
		plateText.addTextChangedListener(new PlateInputWatcher(this, plateText, builder));
		builder.setPositiveButton("确定", new LicenseNumConfirmListener(this, plateText));
		builder.setNegativeButton("取消", null);
		builder.show();
	}
}
