/*
 * Entry screen for recording a car expense. Five category buttons and two submit controls all
 * share one CategorySelectClickListener built with this activity. The fields currentType,
 * typeIndex and selectedViewId start on the fuel category, which matches the amount label set in
 * initIntentFilter.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask.ResultListener;
import com.dorlera.caronline.task.SearchTask;
import com.dorlera.caronline.util.AppUtils;

public class YckzttjActivity extends BaseActivity {
	
	EditText jeEdit;
	EditText typeTwoEdit;
	EditText jeTwoEdit;
	
	private Button jyButton;
	private Button tcfButton;
	private Button glfButton;
	private Button wbfButton;
	private Button qtButton;
	
	private TextView tjButton;
	private TextView twoTjButton;
	TextView jeTypeText;
	
	LinearLayout qrOneLayout;
	LinearLayout qrTwoLayout;
	
	String currentType = "加油";		// 当前选中类型
	int typeIndex = 0;					// 当前类型所在索引
	int selectedViewId = R.id.yckzttj_jy_dh;	// 当前选中的View id, 用于反亮
	private TextView titleText;
	/**
	 * One listener instance serves all seven clickable views, so it can only tell them apart by
	 * the View it receives.
	 */
	private View.OnClickListener clickListener = new CategorySelectClickListener(this);

	SearchTask typeLoader;

	ResultListener queryCallback = new YckzttjRequestCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.yckzttj_main);
		super.onCreate(savedInstanceState);
		this.initIntentFilter();    	//加载组件
	}

	public void initIntentFilter(){
		titleText = (TextView)findViewById(R.id.nav_bar_txt);
		titleText.setText("用车开支天天记");
		
		jyButton = (Button) findViewById(R.id.yckzttj_jy);
		jyButton.setOnClickListener(clickListener);
		tcfButton = (Button) findViewById(R.id.yckzttj_tcf);
		tcfButton.setOnClickListener(clickListener);
		glfButton = (Button) findViewById(R.id.yckzttj_glf);
		glfButton.setOnClickListener(clickListener);
		wbfButton = (Button) findViewById(R.id.yckzttj_wbf);
		wbfButton.setOnClickListener(clickListener);
		qtButton = (Button) findViewById(R.id.yckzttj_qt);
		qtButton.setOnClickListener(clickListener);
		tjButton = (TextView) findViewById(R.id.yckzttj_tj);
		tjButton.setOnClickListener(clickListener);
		twoTjButton = (TextView) findViewById(R.id.yckzttj_two_tj);
		twoTjButton.setOnClickListener(clickListener);
		qrOneLayout = (LinearLayout) findViewById(R.id.yckzttj_qrone);
		qrTwoLayout = (LinearLayout) findViewById(R.id.yckzttj_qrtwo);
		jeEdit = (EditText) findViewById(R.id.je_edittext);
		typeTwoEdit = (EditText) findViewById(R.id.type_two_edittext);
		jeTwoEdit = (EditText) findViewById(R.id.je_two_edittext);
		jeTypeText = (TextView) findViewById(R.id.je_type);
		jeTypeText.setText("加油费");
		Handler timer = new Handler();
		// Runs XcjShowSoftInputRunnable 100 ms after the views are bound.
		timer.postDelayed(new XcjShowSoftInputRunnable(this), 100);
	}
	
	/**
	 * Swaps visible panels by hiding the view in selectedViewId and showing id. Nothing happens
	 * when no view is selected (0) or id is already the selected one. selectedViewId is not
	 * updated here, so the caller must set it for the next swap to hide the right view. Example:
	 * with yckzttj_jy_dh selected, showPanel(X) hides yckzttj_jy_dh and shows X.
	 */
	void showPanel(int id) {
		if (selectedViewId == 0 || selectedViewId == id)
			return;
		findViewById(selectedViewId).setVisibility(View.GONE);
		findViewById(id).setVisibility(View.VISIBLE);

	}
	
	/**
	 * Shows a one-button dialog with its title hidden and its content centred with 20 dp of
	 * vertical padding; no content text is set here. The OK listener receives the dialog.
	 */
	public void showConfirmDialog() {
		Dialog dialog = new Dialog(context, R.style.scheduleDialog);
		dialog.setContentView(R.layout.schedule_twodialog);
		((TextView) dialog.findViewById(R.id.sdialog_two_title))
				.setVisibility(View.GONE);
		((TextView) dialog.findViewById(R.id.sdialog_two_content))
				.setPadding(0, AppUtils.dpToPx(20), 0, AppUtils.dpToPx(20));
		((TextView) dialog.findViewById(R.id.sdialog_two_content))
				.setGravity(Gravity.CENTER);
		Button okbt = (Button) dialog.findViewById(R.id.sdialog_two_ok);
		okbt.setOnClickListener(new DialogDismissRefreshListener(this,dialog));
		dialog.show();
	}

	/**
	 * Adds nothing to the base class's resume handling.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
}
