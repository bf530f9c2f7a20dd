/*
 * Shows nearby drivers in a list that is the first child of a ViewFlipper, filled asynchronously
 * by DriverListTask, whose results go to DriverListCallback through dataCallback. onCreate sets
 * the layout and builds the page only when handleUriData returns false. initIntentFilter wires the
 * tab, order, share, item and pull-to-refresh listeners before it starts the task. On each resume,
 * a driver saved in preferences as a Base64-encoded serialized map is merged into a copy of the
 * loaded list and pinned near the top. updateRefreshTime closes the refresh header and stamps it
 * with the current time.
 */
package com.dorlera.caronline.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.adapter.DriveListAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.Driver;
import com.dorlera.caronline.task.DriverListTask;
import com.dorlera.caronline.util.base64.Base64Codec;
import com.dorlera.caronline.view.XListView;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The driver list in a ViewFlipper. Driver data arrives through dataCallback from DriverListTask;
 * the map tab opens DriverMapActivity with the loaded drivers.
 */
public class DriveActivity extends BaseActivity {
	ViewFlipper viewFlipper;
	Button listTabButton;
	Button mapTabButton;
	ProgressDialog progressDialog;
	/**
	 * Created during construction, so it already exists when initIntentFilter passes it to
	 * DriverListTask.
	 */
	BaseAsyncTask.ResultListener dataCallback = new DriverListCallback(this);
	DriverListTask driverListTask;
	List<Driver> drivers = new ArrayList<Driver>();
	ArrayList<Driver> pendingDrivers = new ArrayList<Driver>();
	DriveListAdapter driveAdapter;
	XListView driveListView;
	boolean loaded = true;
	private TextView titleText;
	private RelativeLayout topLayout;
	private RelativeLayout shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(com.dorlera.caronline.R.layout.drive_main);

		super.onCreate(savedInstanceState);

		topLayout = (RelativeLayout) findViewById(com.dorlera.caronline.R.id.drive_main_top_layout);
		// bringToFront raises the top bar above its siblings in drawing order, so the flipper
		// content cannot cover it.
		topLayout.bringToFront();

		// Views and the list task are set up only when handleUriData returns false. Otherwise
		// fields such as viewFlipper and driveAdapter stay null, which is why onResume tests them.
		if (!handleUriData()) {
			initIntentFilter();
		}
	}

	/**
	 * Builds the list page, wires all listeners and starts the first DriverListTask.
	 */
	public void initIntentFilter() {
		initImageFetcher(100);
		titleText = (TextView) findViewById(com.dorlera.caronline.R.id.nav_bar_txt);
		// The &nbsp; entities come through Html.fromHtml as non-breaking spaces, where plain
		// spaces in HTML would collapse to one.
		titleText.setText(Html
				.fromHtml("\u4ee3&nbsp;&nbsp;&nbsp;&nbsp;\u9a7e"));
		viewFlipper = (ViewFlipper) findViewById(com.dorlera.caronline.R.id.driver_viewflipper);
		View listView = layoutInflater.inflate(
				com.dorlera.caronline.R.layout.driver_main_list, null);
		this.driveListView = (XListView) listView
				.findViewById(com.dorlera.caronline.R.id.drive_main_list);
		listView.findViewById(com.dorlera.caronline.R.id.driver_main_yuyue_btn)
				.setOnClickListener(new DriverNearbyListener(this));
		listView.findViewById(com.dorlera.caronline.R.id.driver_main_dingdan_btn)
				.setOnClickListener(new DriverOrderListener(this));
		// The list page becomes the flipper's first child, index 0, which onResume checks before
		// merging the saved driver.
		viewFlipper.addView(listView);
		viewFlipper.setPersistentDrawingCache(ViewFlipper.PERSISTENT_ANIMATION_CACHE);
		listTabButton = (Button) findViewById(com.dorlera.caronline.R.id.carwash_shop_list_btn);
		mapTabButton = (Button) findViewById(com.dorlera.caronline.R.id.carwash_map_btn);
		// Marks the list tab as active at start; only the map tab gets a click listener here.
		listTabButton.setSelected(true);
		mapTabButton.setOnClickListener(new DriverMapListener(this));
		driveAdapter = new DriveListAdapter(imageFetcher, this);
		this.driveListView.setAdapter(driveAdapter);
		this.driveListView.setOnItemClickListener(new DrivePriceItemListener(this));
		this.driveListView.setRefreshListener(new DriveRefreshListener(this));
		this.shareButton = (RelativeLayout) findViewById(com.dorlera.caronline.R.id.share_btn);
		this.shareButton.setVisibility(View.VISIBLE);
		this.shareButton.setOnClickListener(new DriveShareClickListener(this));

		// Started last, after the adapter and listeners are in place, so results arriving through
		// dataCallback have a list to fill.
		this.driverListTask = new DriverListTask(dataCallback);
		this.driverListTask.execute();

	}

	@SuppressLint("SimpleDateFormat")
	final void updateRefreshTime() {
		// Ends the pull-to-refresh state before the header time is updated.
		this.driveListView.stopRefresh();
		// The pattern gives month-day and 24-hour time with seconds and no year; the lint
		// suppression covers building a SimpleDateFormat without an explicit locale.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");
		String time = sdf.format(new Date(System.currentTimeMillis()));
		this.driveListView.setHeaderTime(time);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The merge runs only when the list page is showing and was built; if handleUriData took
		// over in onCreate, viewFlipper and driveAdapter are null and nothing happens.
		if (viewFlipper != null && viewFlipper.getDisplayedChild() == 0
				&& driveAdapter != null && drivers != null) {
			// Works on a copy, so the removal and the inserted rows below never change drivers
			// itself.
			List<Driver> infos = new ArrayList<Driver>();
			infos.addAll(drivers);
			String driverInfoTemp = MyApplication.prefs.getString(
					"driverInfo", null);
			// With no saved driver the adapter is left as it is.
			if (driverInfoTemp != null && driverInfoTemp.length() > 0) {
				byte[] base64Decoded = Base64Codec.decodeToBytes(driverInfoTemp);
				ByteArrayInputStream byteStream = new ByteArrayInputStream(
						base64Decoded);
				ObjectInputStream inputStream;
				try {
					// The preference holds a Map<String, String> written with Java serialization
					// and then Base64-encoded.
					inputStream = new ObjectInputStream(byteStream);
					@SuppressWarnings("unchecked")
					Map<String, String> conditionMap = (Map<String, String>) inputStream
							.readObject();
					// parent ui condition
					Driver parentDriver = new Driver();

					parentDriver.pic = conditionMap.get("pic");
					parentDriver.name = conditionMap.get("name");
					// Integer.valueOf throws on a missing or non-numeric value; the catch below
					// then drops the saved driver and infos stays an unchanged copy of drivers.
					parentDriver.jialin = Integer.valueOf(conditionMap
							.get("jialin"));
					parentDriver.cishu = Integer.valueOf(conditionMap
							.get("chishu"));
					parentDriver.goodrate = Integer.valueOf(conditionMap
							.get("goodrate"));
					parentDriver.phone = conditionMap.get("phone");
					parentDriver.idcode = conditionMap.get("idcode");
					parentDriver.juli = conditionMap.get("juli");
					parentDriver.uid = Integer.valueOf(conditionMap.get("uid"));

					// Default status when the driver is not in the loaded list; it is the same
					// literal that DriverInfoActivity treats as callable.
					parentDriver.state = "空闲中";
					for (int i = 0; i < infos.size(); i++) {
						// A match takes the live distance, position and status from the loaded
						// entry and removes that entry, so the driver is not shown twice. Example:
						// drivers [A uid 5, B uid 7] with saved uid 7 give [A] after removal, then
						// [null, saved B, null, A] after the three inserts.
						if (infos.get(i).uid == parentDriver.uid) {
							parentDriver.juli = infos.get(i).juli;
							parentDriver.lat = infos.get(i).lat;
							parentDriver.lng = infos.get(i).lng;
							parentDriver.state = infos.get(i).state;
							infos.remove(i);

						}
					}

					// The null rows at positions 0 and 2 frame the saved driver; the adapter
					// decides how a null row is drawn.
					infos.add(0, null);
					infos.add(1, parentDriver);
					infos.add(2, null);

				} catch (Exception e) {

				}

				// Reached after success or after a swallowed failure, so the adapter gets infos
				// whenever a saved value exists.
				driveAdapter.setItems(infos);

			}

		}

	}

}
