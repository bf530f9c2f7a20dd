/*
 * Shows a ready-made list of self-drive trips passed in through the intent, using the same
 * DriveTravelAdapter as the main travel list and starting no task of its own.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.DriveTravelAdapter;
import com.dorlera.caronline.base.BaseActivity;

import java.util.List;

public class DriverListResultActivity extends BaseActivity {

	ListView resultListView;

	private DriveTravelAdapter adapter;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.drivetravel_list_result);
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}

	public void initIntentFilter() {
		initImageFetcher(600);
		this.titleText = (TextView) findViewById(R.id.nav_bar_txt);
		titleText.setText("自 驾 游");
		this.resultListView = (ListView) findViewById(R.id.drivetravel_list_result);
		adapter = new DriveTravelAdapter(imageFetcher);
		this.resultListView.setAdapter(adapter);
		// Item clicks go to ResultItemClickListener, which holds this activity.
		this.resultListView.setOnItemClickListener(new ResultItemClickListener(this));
		// The extra is read as a raw List; when it is null or empty, the adapter keeps no items.
		List result = (List) this.intent
				.getSerializableExtra("listresult");
		if (result != null && result.size() > 0) {
			adapter.setItems(result);
		}

	}

}
