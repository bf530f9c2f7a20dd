package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.DriveTravelAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.DriveTravelTask;

/**
 * Self-drive travel list. Both the search button and the keyboard action go through listeners, and
 * DriveTravelTask loads the initial items.
 */
public class DriveTravelActivity extends BaseActivity {
	boolean firstLoad = false;
	ListView listView;
	EditText searchEdit;
	DriveTravelAdapter adapter;
	DriveTravelTask travelTask;
	private TextView titleText;
	private RelativeLayout shareButton;
	private ImageButton searchButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.drivetravel_main);
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}

	public void initIntentFilter() {
		initImageFetcher(600);
		searchButton = (ImageButton) findViewById(R.id.cf_ss_img);
		searchEdit = (EditText) findViewById(R.id.cf_add_edit);
		titleText = (TextView) findViewById(R.id.nav_bar_txt);
		titleText.setText("自 驾 游");
		listView = (ListView) findViewById(R.id.drivetravel_list);
		adapter = new DriveTravelAdapter(imageFetcher);
		this.listView.setAdapter(adapter);
		this.listView
				.setOnItemClickListener(new TravelItemClickListener(this));
		searchButton.setOnClickListener(new TravelSearchClickListener(this));
		searchEdit.setOnEditorActionListener(new TravelEditorActionListener(
				this));
		shareButton = (RelativeLayout) findViewById(R.id.share_btn);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new TravelShareClickListener(this));
		// dataCallback is declared below but initialised at construction, so it is not null here.
		travelTask = new DriveTravelTask(this.dataCallback);
		travelTask.execute();
	}

	BaseAsyncTask.ResultCallback dataCallback = new TravelDataCallback(this);

}
