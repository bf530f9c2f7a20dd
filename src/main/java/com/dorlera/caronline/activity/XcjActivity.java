/*
 * Runs the monthly expense screen. It binds views, shows mileage figures from MyApplication, and
 * queries one month's records through ListSearchTask, with results going to queryCallback. The
 * month key is a yyyyMM string derived from nowMillis, which is set once in initIntentFilter.
 * onResume queries again with that key each time the screen returns. Listener objects built with
 * this activity handle month navigation, mileage edits, bill clicks and deletes.
 */
package com.dorlera.caronline.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.MoneyRecordAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask.ResultListener;
import com.dorlera.caronline.task.ListSearchTask;
import com.dorlera.caronline.task.SearchPagesTask;
import com.dorlera.caronline.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class XcjActivity extends BaseActivity {
	private ImageButton prevMonthButton;
	ImageButton nextMonthButton;
	TextView monthLabel;
	EditText kmNumInput, kmLastNumInput;
	TextView totalText;
	ImageButton kmToggle;
	private TextView registerPrompt;
	private TextView recordEntryButton, reportButton;
	ListView recordList;
	MoneyRecordAdapter recordAdapter;
	private RelativeLayout shareButton;
	ListSearchTask monthQueryTask;
	/**
	 * Month key as yyyyMM: the year followed by a zero-padded month such as "03". It stays empty
	 * until initIntentFilter sets it.
	 */
	private String month = "";
	Dialog deleteDialog;
	/**
	 * Time the screen was set up. It is 0 until initIntentFilter runs, and it is the basis of the
	 * month queried in onResume.
	 */
	long nowMillis = 0;
	SearchPagesTask searchTask;
	private TextView titleText;
	
	/**
	 * One callback instance shared by every ListSearchTask this activity starts.
	 */
	ResultListener queryCallback = new XcjMonthlyMoneyCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before BaseActivity.onCreate runs, so the content view is already in
		// place during the base class's setup.
		setContentView(R.layout.xcj_main);
		super.onCreate(savedInstanceState);
		// When handleUriData returns true, no views are bound; the null checks in onResume cover
		// that case.
		if(!this.handleUriData()){
			this.initIntentFilter();    						//加载组件
		}
	}
	
	public void initIntentFilter(){
		titleText = (TextView)findViewById(R.id.nav_bar_txt);
		titleText.setText("行 车 记");
		registerPrompt = (TextView) findViewById(R.id.sy_zhuce);
		// Users with type 0 or below see a register prompt; onResume hides it once the type rises
		// above 0.
		if (MyApplication.getUserType() <= 0) {
			registerPrompt.setVisibility(View.VISIBLE);
			String promptText = "<font>亲，尽快</font>&nbsp;<big><font color='#f39c11'>注册&nbsp;&gt;</font></big>&nbsp;<font>长久保留您的消费记录哦！</font>";
			registerPrompt.setText(Html.fromHtml(promptText));
			registerPrompt.setOnClickListener(new XcjTelephoneGuideClickListener(this));
		}
		
		recordEntryButton = (TextView)findViewById(R.id.zc_je);
		recordEntryButton.setText(Html.fromHtml("<font>用车开支天天记</font>"));
		recordEntryButton.setOnClickListener(new XcjYckzttjClickListener(this));
		
		reportButton = (TextView)findViewById(R.id.zc_bb);
		reportButton.setText(Html.fromHtml("<font>我的报表</font>"));
		reportButton.setOnClickListener(new XcjChartClickListener(this));
		
		totalText = (TextView)findViewById(R.id.zc_hj);
		kmToggle = (ImageButton) findViewById(R.id.km_on);
		
		recordList = (ListView)findViewById(R.id.zc_list);
		recordAdapter = new MoneyRecordAdapter();
		recordList.setAdapter(recordAdapter);
		
		kmLastNumInput = (EditText)findViewById(R.id.yxskm_last_num);
		kmNumInput = (EditText)findViewById(R.id.yxskm_num);
		kmNumInput.setText("" + MyApplication.getMaintainCount());
		kmLastNumInput.setText("" + MyApplication.getLastMaintainCount());
		// 根据设置切换公里数开关图标
		if (MyApplication.prefs.getInt("kmon", 1) == 1) {
			kmToggle.setImageResource(R.drawable.main_km_on);
		} else {
			kmToggle.setImageResource(R.drawable.main_km_off);
		}
		
		kmToggle.setOnClickListener(new XcjKmToggleClickListener(this));
		kmNumInput.setOnClickListener(new XcjTotalMileageEditClickListener(this));
		kmLastNumInput.setOnClickListener(new XcjLastMaintainEditClickListener(this));
		
		nowMillis = System.currentTimeMillis();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(nowMillis);
		// Calendar.MONTH counts from 0, so January comes back as 0 and is shown as 1月 after the
		// increment.
		int month = cal.get(Calendar.MONTH);
		
		month++;
		monthLabel = (TextView) findViewById(R.id.zc_month);
		monthLabel.setText(month + "月");
		
		prevMonthButton = (ImageButton) findViewById(R.id.zc_left);
		nextMonthButton = (ImageButton) findViewById(R.id.zc_right);
		nextMonthButton.setVisibility(View.INVISIBLE);
		
		prevMonthButton.setOnClickListener(new XcjPreviousMonthClickListener(this));
		nextMonthButton.setOnClickListener(new XcjNextMonthClickListener(this));
		
		// Pads single-digit months so the key is always six characters: month 3 becomes "03",
		// giving the four-digit year followed by 03.
		String tempMonth = "";
		if (month < 10)
			tempMonth = "0" + month;
		else
			tempMonth = "" + month;
		
		this.month = cal.get(Calendar.YEAR) + tempMonth;
		
		// onResume runs right after onCreate and starts a second query for the same month.
		monthQueryTask = new ListSearchTask(queryCallback);
		monthQueryTask.execute(this.month);
		
		// The total label starts at 0 yuan when the screen is built.
		String totalHtml = "<font color='#5f5f5f'>合计：</font><big><font color='#c1392b'>0</font><font color='#5f5f5f'>&nbsp;&nbsp;元</font>";
		totalText.setText(Html.fromHtml(totalHtml));
		recordList.setOnItemClickListener(new XcjBillItemClickListener(this));
		shareButton = (RelativeLayout) this.findViewById(R.id.share_btn);
		// The share button is hidden, though it still gets a click listener.
		shareButton.setVisibility(View.GONE);
		shareButton.setOnClickListener(new XcjUpdateClickListener(this));
	}
	
	/**
	 * Builds a confirm dialog for deleting one bill. The dialog is kept in deleteDialog rather
	 * than a local, so objects holding this activity can reach it. The OK listener receives the
	 * record id and month.
	 */
	public void showDeleteDialog(String id, final String month) {
		
		deleteDialog = new Dialog(context, R.style.scheduleDialog);
		deleteDialog.setContentView(R.layout.scheduledialog);
		final TextView title = (TextView) deleteDialog.findViewById(R.id.sdialog_title);
		final Button cancleButton = (Button) deleteDialog .findViewById(R.id.sdialog_cancle);
		final Button okButton = (Button) deleteDialog.findViewById(R.id.sdialog_ok);
		
		title.setText("亲～ 删除该笔账单记录吗？");
		cancleButton.setOnClickListener(new XcjCancelDialogClickListener(this));
		okButton.setOnClickListener(new XcjBillDetailClickListener(this, id, month));
		deleteDialog.show();
	}

	/**
	 * Overrides the base progress dialog to show a one-button message that the delete succeeded.
	 * The OK listener is given the dialog so it can close it.
	 */
	@Override
	public void showProgressDialog() {
		Dialog dialog = new Dialog(context, R.style.scheduleDialog);
		dialog.setContentView(R.layout.schedule_twodialog);
		TextView title = (TextView) dialog.findViewById(R.id.sdialog_two_title);
		title.setVisibility(View.GONE);
		TextView note = (TextView) dialog.findViewById(R.id.sdialog_two_content);
		note.setPadding(0, AppUtils.dpToPx(20), 0,AppUtils.dpToPx(20));
		note.setGravity(Gravity.CENTER);
		Button okbt = (Button) dialog.findViewById(R.id.sdialog_two_ok);
		note.setText("删除成功");

		okbt.setOnClickListener(new XcjDismissDialogClickListener(this,dialog));
		dialog.show();
	}

	/**
	 * Posts XcjShowSoftInputRunnable 100 ms later on a Handler tied to the calling thread's
	 * looper.
	 */
	public void scheduleRefresh() {
		Handler handler = new Handler();
		handler.postDelayed(new XcjShowSoftInputRunnable(this), 100);
	}
	
	/**
	 * Builds a new SimpleDateFormat on each call, using the default locale and time zone.
	 */
	@SuppressLint("SimpleDateFormat")
	public String formatDate(long timeMillis, String format) {
		return new SimpleDateFormat(format).format(new Date(timeMillis));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Rewrites both mileage fields every time the screen returns, so values changed in
		// MyApplication while the screen was away are shown.
		if(kmNumInput != null && kmLastNumInput != null){
			this.kmNumInput.setText("" + MyApplication.getMaintainCount());
			Log.d("MyMain", "yxshkm:" + MyApplication.getMaintainCount());
			this.kmLastNumInput.setText("" + MyApplication.getLastMaintainCount());
		}
		if (MyApplication.getUserType() > 0 && registerPrompt != null) {
			registerPrompt.setVisibility(View.GONE);
		}
		
		monthQueryTask = new ListSearchTask(queryCallback);
		Log.d("MyMain", "month=" + this.month);
		// Queries by formatting nowMillis rather than reading this.month; both give the same
		// yyyyMM while nowMillis is unchanged. If initIntentFilter never ran, nowMillis is 0 and
		// the key is the epoch's month in the local time zone.
		monthQueryTask.execute(formatDate(nowMillis, "yyyyMM"));
	}
}
