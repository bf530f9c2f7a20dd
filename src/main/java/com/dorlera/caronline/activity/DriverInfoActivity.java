/*
 * Shows one driver's profile from intent extras. It works out a distance label and a minute count
 * for the call confirmation and fits the ID and trip-count lines to the screen width. The status
 * extra decides whether the call area gets a CallConfirmClickListener. Once the header is filled,
 * DriverInfoTask runs with the driver's uid, and its results reach CommentsCallback, which feeds
 * the DriverReviewAdapter set on the list.
 */
package com.dorlera.caronline.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.DriverReviewAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.DriverInfoTask;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DriverInfoActivity extends BaseActivity {
	private ImageView photoView;
	private TextView nameText, statusText, certifText, jialinText, cishuText;
	Dialog dialog;

	private ListView listView;
	com.dorlera.caronline.adapter.DriverReviewAdapter listAdapter;

	private DriverInfoTask infoTask;
	private RelativeLayout callLayout;
	private TextView callText;
	private ImageView callIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.drive_info_main);

		super.onCreate(savedInstanceState);

		initIntentFilter();

	}

	public void initIntentFilter() {

		initImageFetcher(100);
		photoView = (ImageView) findViewById(R.id.driver_info_top_photo);
		nameText = (TextView) findViewById(R.id.driver_info_top_name);
		statusText = (TextView) findViewById(R.id.driver_info_top_status);
		certifText = (TextView) findViewById(R.id.driver_info_top_certif);
		jialinText = (TextView) findViewById(R.id.driver_info_top_jialin);
		cishuText = (TextView) findViewById(R.id.driver_info_top_cishu);
		callIcon = (ImageView) findViewById(R.id.driver_call_icon);
		callText = (TextView) findViewById(R.id.driver_call_text);
		callLayout = (RelativeLayout) findViewById(R.id.driver_call_layout);

		// juli is treated as kilometres, since values under 1 are shown multiplied by 1000 with
		// the metre suffix; a missing or empty value gives a zero label and zero minutes.
		String juli = intent.getStringExtra("juli");
		String orderPrice;
		int orderMinute;
		if (juli == null || juli.equals("")) {
			orderPrice = "0公里";
			orderMinute = 0;

		} else {
			double juliFloat = Double.valueOf(juli);
			// Under 1, "0.35" becomes 350 with the metre suffix; the cast drops any fraction, and
			// minutes is 5.
			if (juliFloat < 1) {
				int i = (int) (juliFloat * 1000);
				Log.d("driverInfo", "juli:" + i);
				orderPrice = String.valueOf(i) + "米";
				orderMinute = 5;
			} else if (juliFloat < 10) {
				// Locale.US fixes the decimal point so Double.valueOf can parse the formatted
				// text; 3.46 formats to "3.5", which gives a 3.5 kilometre label and 5 minutes.
				DecimalFormat distanceFormat = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
				Log.d("driverInfo", "doubjuli:" + juliFloat);
				double doub = Double.valueOf(distanceFormat.format(juliFloat));
				orderPrice = String.valueOf(doub) + "公里";
				orderMinute = 5;
			} else {
				// From 10 up, the value is rounded to a whole number and minutes are half of it
				// rounded up: 24 gives 12 and 25 gives 13.
				DecimalFormat distanceFormat = new DecimalFormat("0");
				double doub = Integer.parseInt(distanceFormat.format(juliFloat));
				orderPrice = String.valueOf((int) doub) + "公里";
				orderMinute = (int) Math.ceil(doub / 2);
			}
		}

		// A missing status leaves the call area without a listener and with its default styling.
		if (intent.getStringExtra("status") != null) {

			// Only this status literal attaches the call listener, which gets the distance label
			// and minutes worked out above.
			if (intent.getStringExtra("status").equals("空闲中")) {
				statusText.setBackgroundColor(0xfff39c11);
				statusText.setTextColor(Color.WHITE);
				callText.setText("呼  叫");
				callIcon.setImageResource(R.drawable.drive_phone);
				callLayout.setOnClickListener(new CallConfirmClickListener(this,
						orderPrice, orderMinute));
			} else {
				statusText.setTextColor(0xff686868);
				callText.setText("服务中");
				callIcon.setImageResource(R.drawable.drive_nocall);
			}
		}
		listView = (ListView) findViewById(R.id.driver_info_list);
		imageFetcher.loadImage(intent.getStringExtra("photo"), photoView);
		nameText.setText(intent.getStringExtra("name"));
		statusText.setText(intent.getStringExtra("status"));
		String certif = intent.getStringExtra("certif");

		DisplayMetrics outMetrics = getResources().getDisplayMetrics();
		int widthPixels = outMetrics.widthPixels;
		// 195 dp converted to pixels, plus the ID text's width at 13 sp, is compared with the
		// screen width.
		int result = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 195, getResources()
						.getDisplayMetrics());
		float textSize = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 13, getResources()
						.getDisplayMetrics());

		Paint paint = new Paint();
		paint.setTextSize(textSize);
		float textWidth = 0;
		if (certif != null && certif.length() > 0)
			textWidth = paint.measureText(certif);
		// On overflow only the first 6 characters of the ID are kept, otherwise up to 10; the mask
		// suffix is appended either way.
		if ((result + textWidth) > widthPixels) {
			if (certif.length() > 6) {
				certif = certif.substring(0, 6);
			}
			certifText.setText("身份证:" + certif + "****");

		} else {
			if (certif.length() > 10) {
				certif = certif.substring(0, 10);
			}
			certifText.setText("身份证:" + certif + "****");

		}

		String cishuField = "驾龄:" + intent.getStringExtra("jialin") + "年代驾:"
				+ intent.getStringExtra("cishu") + "次";

		// The combined driving-years and trip-count text is measured, and if it is too wide the
		// trip line starts with a newline so it drops below.
		if ((result + paint.measureText(cishuField)) > widthPixels) {
			cishuText.setText("\n代驾:" + intent.getStringExtra("cishu") + "次");

		} else {
			cishuText.setText("代驾:" + intent.getStringExtra("cishu") + "次");

		}
		jialinText.setText("驾龄:" + intent.getStringExtra("jialin") + "年");
		listAdapter = new DriverReviewAdapter();
		listView.setAdapter(listAdapter);
		infoTask = new DriverInfoTask(dataCallback);
		// The uid extra is the task's only argument; the reviews come back through dataCallback.
		infoTask.execute(intent.getStringExtra("uid"));

	}

	private BaseAsyncTask.ResultListener dataCallback = new CommentsCallback(this);

}
