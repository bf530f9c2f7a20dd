/*
 * Lists self-drive trips. initIntentFilter attaches a DriveTravelAdapter, sends item clicks, the
 * search button, the keyboard search action and the share button to their listener classes, then
 * starts ListRecordsTask, whose results reach TravelResultCallback through dataCallback.
 */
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
import com.dorlera.caronline.task.ListRecordsTask;

/**
 * Self-drive travel list. Both the search button and the keyboard action go through listeners, and
 * ListRecordsTask loads the initial items.
 */
public class DriveTravelActivity extends BaseActivity {
	boolean loaded = false;
	ListView travelListView;
	EditText searchEdit;
	DriveTravelAdapter travelAdapter;
	ListRecordsTask travelTask;
	private TextView titleText;
	private RelativeLayout shareButton;
	private ImageButton searchButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set first, so the views exist when initIntentFilter looks them up.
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
		travelListView = (ListView) findViewById(R.id.drivetravel_list);
		// The adapter is attached before the task starts, so the callback has a list to fill when
		// results arrive.
		travelAdapter = new DriveTravelAdapter(imageFetcher);
		this.travelListView.setAdapter(travelAdapter);
		this.travelListView
				.setOnItemClickListener(new TravelItemClickListener(this));
		searchButton.setOnClickListener(new TravelSearchClickListener(this));
		// A search can start from either the button or the keyboard action, each through its own
		// listener that holds this activity.
		searchEdit.setOnEditorActionListener(new TravelSearchEditorActionListener(
				this));
		shareButton = (RelativeLayout) findViewById(R.id.share_btn);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new TravelShareClickListener(this));
		// dataCallback is declared below, but field initialisers run at construction, so it is
		// already set when it is passed here.
		travelTask = new ListRecordsTask(this.dataCallback);
		travelTask.execute();
	}

	BaseAsyncTask.ResultListener dataCallback = new TravelResultCallback(this);

}
