/*
 * Shows the spending report for one month as five category totals, percentage labels and a pie
 * chart. The month comes from the "nowdatelong" intent extra, or from the current time. onResume
 * formats it as yyyyMM and, for users with type above 0, runs GetSettingsTask with queryCallback;
 * other users get sample values of 100 per category. updateStats writes the totals, derives each
 * category's share of their sum and hands those shares to PieChart. For unregistered users a
 * runnable is posted after 1.5 s, and it is removed on pause, on destroy or through cancelRefresh.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask.ResultListener;
import com.dorlera.caronline.task.GetSettingsTask;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.view.PieChart;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class XcjChartActivity extends BaseActivity {
	private TextView prevMonthView;
	TextView monthText, nextMonthView, bottomText, yearText;
	TextView jyText, tcText, glText, wbText, qtText;
	RelativeLayout barLayout;
	PieChart pieChart;
	private Handler handler = new Handler();
	private Runnable refreshRunnable = new XcjChartRefreshRunnable(this);
	GetSettingsTask chartDataTask;
	private TextView titleText;
	long nowMillis;
	ResultListener queryCallback = new ChartBillCallback(this);
	
	/**
	 * Shows a register-now dialog that a touch outside it cannot close. Both buttons receive the
	 * dialog so their listeners can act on it.
	 */
	public void initIntentFilter() {
	
		Dialog dialog = new Dialog(context, R.style.scheduleDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.scheduledialog);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.sdialog_title);
		Button cancel = (Button) dialog.findViewById(R.id.sdialog_cancle);
		Button ok = (Button) dialog.findViewById(R.id.sdialog_ok);
		cancel.setText("稍后注册");
		ok.setText("立即注册");
		// Padding is given in sp converted to pixels: 10 on the left, 15 at top and bottom, and 8
		// on the right.
		tvTitle.setPadding(AppUtils.spToPx(10), AppUtils.spToPx(15), AppUtils.spToPx(8), AppUtils.spToPx(15));
		tvTitle.setText("亲，您还未注册，数据无法保留分析，赶快5秒快速注册哦！");
		cancel.setOnClickListener(new XcjChartDialogCancelRefreshListener(this,dialog));
		ok.setOnClickListener(new XcjChartTelephoneGuideClickListener(this,dialog));
		dialog.show();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.xcj_piechart);
		super.onCreate(savedInstanceState);

		this.initViews();
	}
	
	public void initViews() {
		titleText = (TextView)findViewById(R.id.nav_bar_txt);
		titleText.setText("我的报表");
		barLayout = (RelativeLayout) findViewById(R.id.chart_bz_layout);
		bottomText = (TextView) findViewById(R.id.chart_bottom_text);
		pieChart = (PieChart) findViewById(R.id.chart);
		
		prevMonthView = (TextView) findViewById(R.id.chart_month_left);
		monthText = (TextView) findViewById(R.id.chart_month);
		nextMonthView = (TextView) findViewById(R.id.chart_month_right);
		yearText = (TextView) findViewById(R.id.chart_bottom_year);
		
		prevMonthView.setText("<");
		nextMonthView.setText(">");
		// Falls back to the current time when the launching intent carries no "nowdatelong" extra.
		nowMillis = intent.getLongExtra("nowdatelong", System.currentTimeMillis());
		prevMonthView.setOnClickListener(new XcjChartPreviousMonthClickListener(this));
		nextMonthView.setOnClickListener(new XcjChartNextMonthClickListener(this));
		
		jyText = (TextView) findViewById(R.id.chart_jy_num);
		tcText = (TextView) findViewById(R.id.chart_tc_num);
		glText = (TextView) findViewById(R.id.chart_gl_num);
		wbText = (TextView) findViewById(R.id.chart_wb_num);
		qtText = (TextView) findViewById(R.id.chart_qt_num);
		// Unregistered users get refreshRunnable after 1500 ms; onPause, onDestroy and
		// cancelRefresh remove it if it has not run yet.
		if (MyApplication.getUserType() <= 0) {
			handler.postDelayed(refreshRunnable, 1500);

		}
		
	}
	
	@SuppressLint("SimpleDateFormat")
	public String formatDate(long timeMillis, String format) {
		return new SimpleDateFormat(format).format(new Date(timeMillis));
	}

	@Override
	public void showProgressDialog() {
		// Replaces the base progress dialog with a one-button note naming the shown month with no
		// leading zero, for example 3 rather than 03.
		String month = formatDate(nowMillis, "M");
		Dialog dialog = new Dialog(context, R.style.scheduleDialog);
		dialog.setContentView(R.layout.schedule_twodialog);
		TextView title = (TextView) dialog.findViewById(R.id.sdialog_two_title);
		title.setVisibility(View.GONE);
		TextView note = (TextView) dialog.findViewById(R.id.sdialog_two_content);
		note.setPadding(AppUtils.dpToPx(20), 0, AppUtils.dpToPx(20), 0);
		note.setGravity(Gravity.CENTER);
		Button okbt = (Button) dialog.findViewById(R.id.sdialog_two_ok);
		note.setText("亲 ～ " + month + "月没有支出哦");
		okbt.setOnClickListener(new XcjDismissDialogClickListener(this,dialog));
		dialog.show();
	}
	
	/**
	 * Drops the pending refreshRunnable so that delayed post does not run.
	 */
	public void cancelRefresh() {
		handler.removeCallbacks(refreshRunnable);
	}
	
	/**
	 * Sets all five category labels to 0 without touching the chart or the percentage bar.
	 */
	public void resetTotals() {
		jyText.setText("0");
		tcText.setText("0");
		glText.setText("0");
		wbText.setText("0");
		qtText.setText("0");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Unregistered users cannot move between months. For other users "<" is always shown, and
		// ">" is shown only when the displayed month differs from the current one.
		if (MyApplication.getUserType() <= 0) {
			prevMonthView.setVisibility(View.GONE);
			nextMonthView.setVisibility(View.GONE);
		} else {
			prevMonthView.setVisibility(View.VISIBLE);
			// Local year and month as yyyyMM. ">" is hidden when nowMillis falls in the same
			// month as now.
			long shownMonth = Long.parseLong(formatDate(nowMillis, "yyyyMM"));
			long currentMonth = Long.parseLong(formatDate(System.currentTimeMillis(), "yyyyMM"));
			if (shownMonth == currentMonth) {
				nextMonthView.setVisibility(View.GONE);
			} else {
				nextMonthView.setVisibility(View.VISIBLE);
			}
		}
		
		// Both strings come from the same nowMillis: yyyy-MM for the label and yyyyMM for the
		// query key.
		String nowDateStr = formatDate(nowMillis, "yyyy-MM");
		String monthStr = formatDate(nowMillis, "yyyyMM");
		
		monthText.setText(nowDateStr);
		
		// 请求数据
		if (MyApplication.getUserType() > 0) {
			// 如果是正常用户就取数据,非正常用户只做样图
			chartDataTask = new GetSettingsTask(queryCallback);
			chartDataTask.execute(monthStr);
		}else{
			// Equal sample values of 100 give each category 20% in the chart.
			updateStats(100, 100, 100, 100, 100);
		}
		
	}

	/**
	 * Writes the five totals and their sum for the month. It works out each category's percentage
	 * of that sum, rounded half-up to two decimals. It then passes the five percentages to the pie
	 * chart in the order jy, tc, gl, wb, qt.
	 */
	@SuppressLint("SimpleDateFormat")
	public void updateStats(int jyinput, int tcinput, int glinput, int wbinput,
			int qtinput) {
		//转换成string添加到text上
		String jyStr = "" + jyinput;
		String tcStr = "" + tcinput;
		String glStr = "" + glinput;
		String wbStr = "" + wbinput;
		String qtStr = "" + qtinput;
		
		jyText.setText(jyStr);
		tcText.setText(tcStr);
		glText.setText(glStr);
		wbText.setText(wbStr);
		qtText.setText(qtStr);
		
		//按比例算
		ArrayList<Float> pers = new ArrayList<Float>();
		//转换成浮点数
		float jyfloat = (float) jyinput;
		float tcfloat = (float) tcinput;
		float glfloat = (float) glinput;
		float wbfloat = (float) wbinput;
		float qtfloat = (float) qtinput;
		
		//算合计
		int sum = jyinput + tcinput + glinput + wbinput + qtinput;
		
		SimpleDateFormat monthFormat = new SimpleDateFormat("M");
		SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
		String month = monthFormat.format(new Date(nowMillis));
		String year = yearFormat.format(new Date(nowMillis));
		String huizongStr = "<font>" + month + "月支出总计</font><br><font color='#e84c3d'>"
				+ sum + "</font><font>元</font>";
		
		bottomText.setText(Html.fromHtml(huizongStr));
		String s = "<font>" + year	+ "年支出总计</font><br><font color='#e84c3d'>4527</font><font>元</font>";
		yearText.setText(Html.fromHtml(s));
		
		//开始算比例啦,用BigDecimal保留二位小数
		float jy = 0;
		float tc = 0;
		float gl = 0;
		float wb = 0;
		float qt = 0;
		//如果值不为零
		if(jyfloat != 0){
			Log.d("MyMain", "Mjy="+jyfloat);
			jy = new BigDecimal((jyfloat / sum) * 100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}
		if(tcfloat != 0){
			tc = new BigDecimal((tcfloat / sum) * 100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}
		if(glfloat != 0){
			gl = new BigDecimal((glfloat / sum) * 100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}
		if(wbfloat != 0){
			wb = new BigDecimal((wbfloat / sum) * 100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}
		if(qtfloat != 0){
			qt = new BigDecimal((qtfloat / sum) * 100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}
		//按比例算好百分比
		pers.add(jy);
		pers.add(tc);
		pers.add(gl);
		pers.add(wb);
		pers.add(qt);
		
		try {
			// A zero share total means no spending at all, so the bar of percentage labels is
			// hidden.
			float all = jy + tc + gl + wb + qt;
			//判空
			if(all != 0){
				barLayout.setVisibility(View.VISIBLE);
				//显示百分比
				((TextView) findViewById(R.id.chart_bz_jy_text)).setText(jy + "%");
				((TextView) findViewById(R.id.chart_bz_tc_text)).setText(tc + "%");
				((TextView) findViewById(R.id.chart_bz_gl_text)).setText(gl + "%");
				((TextView) findViewById(R.id.chart_bz_wb_text)).setText(wb + "%");
				((TextView) findViewById(R.id.chart_bz_qt_text)).setText(qt + "%");
			}else{
				//如果都为0,就隐藏
				barLayout.setVisibility(View.INVISIBLE);
			}
			// The chart is looked up again and given its current height in pixels along with the
			// shares.
			pieChart = (PieChart) findViewById(R.id.chart);
			pieChart.setData(pers, pieChart.getHeight());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPause() {
		// Stops the shared AppUtils.timer and the pending refreshRunnable when the screen leaves
		// the foreground.
		super.onPause();
		if (AppUtils.timer != null) {
			AppUtils.timer.cancel();
		}
		if (handler != null) {
			handler.removeCallbacks(refreshRunnable);
		}
	}

	@Override
	protected void onDestroy() {
		// Repeats the onPause cleanup so nothing stays scheduled after the activity is destroyed.
		super.onDestroy();
		if (AppUtils.timer != null) {
			AppUtils.timer.cancel();
		}
		if (handler != null) {
			handler.removeCallbacks(refreshRunnable);
		}
	}

}
