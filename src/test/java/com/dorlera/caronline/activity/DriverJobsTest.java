/*
 * Robolectric tests check the designated-driver and self-drive trip screens against a local
 * backend. They compare each list with the server's seed data and each booking with what the
 * server keeps in its state. Navigation goes through open, which clicks a view, and started, which
 * checks the class of the started intent and builds that screen. The tests call settle themselves
 * once a screen loads data. rows and driverRows read adapter rows through StartApp.texts, and
 * assertOpensPage taps a row and checks the web page it loads.
 */
package com.dorlera.caronline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import backend.BackendServer;

import com.baidu.mapapi.map.Marker;
import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.StartApp;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Hiring a designated driver and self-drive trips. */
@RunWith(RobolectricTestRunner.class)
public class DriverJobsTest {

	private BackendServer server;

	@Before
	public void startServer() {
		server = StartApp.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void driveButtonListsTheServersDriversAndABookingIsStoredAndListedInMyOrders() throws Exception {
		StartApp.signIn(server, "13700137016");
		Activity dashboard = StartApp.launch();
		// The dashboard's designated-driving button must start DriveActivity. settle then waits
		// for the driver list to load.
		DriveActivity drive = open(dashboard, R.id.main_designated_driving, DriveActivity.class);
		StartApp.settle();

		List<View> driverRows = driverRows(drive);
		List<String> shown = new ArrayList<String>();
		for (View row : driverRows) {
			shown.add(((TextView) row.findViewById(R.id.drive_main_list_item_name)).getText().toString());
		}
		JSONArray drivers = StartApp.seedData().getJSONArray("drivers");
		// The shown names must match the seed drivers in count and content; their order is not
		// checked.
		assertEquals(drivers.length(), shown.size());
		for (int i = 0; i < drivers.length(); i++) {
			assertTrue(shown.toString(), shown.contains(drivers.getJSONObject(i).getString("name")));
		}

		// the map tab: the nearest driver's marker opens the driver with the reviews the server keeps
		DriverMapActivity map = open(drive, R.id.carwash_map_btn, DriverMapActivity.class);
		// The marker clicked is the map's first overlay.
		map.baiduMap.performMarkerClick((Marker) map.baiduMap.getOverlays().get(0));
		DriverInfoActivity driver = started(map, DriverInfoActivity.class);
		StartApp.settle();
		List<List<String>> reviews = rows((AdapterView<?>) driver.findViewById(R.id.driver_info_list));
		// The checked review is the list's second row. Its first text is the reviewer's name, and
		// its second must look like a yyyy-MM-dd HH:mm time.
		assertEquals("王先生", reviews.get(1).get(0));
		assertTrue(reviews.get(1).get(1), reviews.get(1).get(1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

		String here = AppUtils.getSetting("location.province", "") + AppUtils.getSetting("location.district", "")
				+ AppUtils.getSetting("location.street", ""); // where the location stand-in puts the phone
		// The booking starts from the first driver row's button. The address screen shows the
		// joined location settings followed by a current-location suffix.
		DriverAddressActivity address = open(drive, driverRows.get(0).findViewById(R.id.driver_btn), DriverAddressActivity.class);
		assertEquals(here + "(当前位置)",
				((TextView) address.findViewById(R.id.driver_address_text)).getText().toString());
		address.findViewById(R.id.driver_confirm_btn).performClick();
		StartApp.settle();

		// The server must hold exactly one order: its owner is the user type as a string, its
		// address is the location without the suffix, and Lat is the latitude setting.
		JSONArray stored = server.state().getJSONArray("driverOrders");
		assertEquals(1, stored.length());
		JSONObject order = stored.getJSONObject(0);
		assertEquals(String.valueOf(MyApplication.getUserType()), order.getString("owner"));
		assertEquals(here, order.getString("address"));
		assertEquals(AppUtils.getSetting("location.latitude", null), order.getString("Lat"));
		assertEquals("亲~您已预约成功，师傅会尽快与您联系哦！",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sdialog_two_content)).getText().toString());
		// Confirming the success dialog finishes the address screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.sdialog_two_ok).performClick();
		assertTrue(address.isFinishing());

		// The orders screen is opened from the drive screen, which is still open.
		DriverOrderActivity orders = open(drive, drive.findViewById(R.id.driver_main_dingdan_btn), DriverOrderActivity.class);
		StartApp.settle();
		List<List<String>> orderRows = rows(orders.orderList);
		assertEquals(1, orderRows.size());
		// containsAll accepts the texts in any order and alongside other texts in the row.
		assertTrue(orderRows.get(0).toString(), orderRows.get(0).containsAll(List.of(
				"订单号：" + order.getString("orderNum"), "地址：" + here, "等待司机接单")));
	}

	@Test
	public void bookingWithoutASignedInPhoneAsksForTheNumberAndSendsNoOrder() throws Exception {
		// This test never calls signIn and builds the screen directly, so no phone is signed in.
		DriveActivity drive = Robolectric.buildActivity(DriveActivity.class).setup().get();
		StartApp.settle();

		driverRows(drive).get(0).findViewById(R.id.driver_btn).performClick();

		// In place of a booking, the phone-number guide screen is started.
		assertEquals(TelephoneGuideActivity.class.getName(),
				shadowOf(drive).getNextStartedActivity().getComponent().getClassName());
		StartApp.settle();
		// settle runs first, so any request the click had sent would already have reached the
		// server.
		assertEquals(0, server.state().getJSONArray("driverOrders").length());
	}

	@Test
	public void selfDriveButtonListsTheServersTripsAndATripOpensItsPage() throws Exception {
		Activity dashboard = StartApp.launch();
		DriveTravelActivity travel = open(dashboard, R.id.main_drivingtravel, DriveTravelActivity.class);
		StartApp.settle();

		// The rows must follow the seed trips' order, with each row's first text being its title.
		List<List<String>> shown = rows(travel.travelListView);
		JSONArray trips = StartApp.seedData().getJSONArray("travels");
		assertEquals(trips.length(), shown.size());
		for (int i = 0; i < trips.length(); i++) {
			assertEquals(trips.getJSONObject(i).getString("title"), shown.get(i).get(0));
		}

		assertOpensPage(travel, travel.travelListView, 1, trips.getJSONObject(1).getString("url"));
	}

	@Test
	public void tripSearchShowsOnlyThatCitysTripsOrSaysThereAreNone() throws Exception {
		DriveTravelActivity travel = Robolectric.buildActivity(DriveTravelActivity.class).setup().get();
		StartApp.settle();

		// A city with no trips brings up a dialog and starts no screen.
		travel.searchEdit.setText("拉萨");
		travel.findViewById(R.id.cf_ss_img).performClick();
		StartApp.settle();
		assertEquals("您选择的城市近期没有自驾安排",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sdialog_two_content)).getText().toString());
		assertNull(shadowOf(travel).getNextStartedActivity());

		travel.searchEdit.setText("上海");
		travel.findViewById(R.id.cf_ss_img).performClick();
		StartApp.settle();
		DriverListResultActivity result = started(travel, DriverListResultActivity.class);
		List<JSONObject> shanghai = new ArrayList<JSONObject>();
		JSONArray trips = StartApp.seedData().getJSONArray("travels");
		for (int i = 0; i < trips.length(); i++) {
			// The expected result is computed from the seed data by cityName.
			if (trips.getJSONObject(i).getString("cityName").equals("上海")) {
				shanghai.add(trips.getJSONObject(i));
			}
		}
		List<List<String>> shown = rows(result.resultListView);
		assertEquals(shanghai.size(), shown.size());
		// Beyond the count, only the first result's title and page are checked.
		assertEquals(shanghai.get(0).getString("title"), shown.get(0).get(0));
		assertOpensPage(result, result.resultListView, 0, shanghai.get(0).getString("url"));
	}

	// ---- helpers

	static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
		// This overload finds the view by its id.
		return open(from, from.findViewById(button), screen);
	}

	/** Clicks the view and builds the screen it started, which must be of the given class. */
	static <T extends Activity> T open(Activity from, View button, Class<T> screen) {
		button.performClick();
		return started(from, screen);
	}

	static <T extends Activity> T started(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// setup runs the screen through its lifecycle up to resumed, but does not wait for
		// background loading.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** Taps the row: the web page screen opens with the row's address and loads it from the server. */
	private static void assertOpensPage(Activity screen, AdapterView<?> list, int position, String url) {
		// The position is passed as the item id as well.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		WebViewActivity page = started(screen, WebViewActivity.class);
		assertEquals(url, page.getIntent().getStringExtra("url"));
		// The page must load the server.url setting followed by the part of the row's url from
		// "/web/" onward. For example, a url ending in /web/trip.html loads server.url plus
		// /web/trip.html.
		assertEquals(AppUtils.getSetting("server.url", null) + url.substring(url.indexOf("/web/")),
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	/** The rows of the driver list that show a driver (the adapter also makes a top picture and section headers). */
	private static List<View> driverRows(DriveActivity drive) {
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < drive.driveAdapter.getCount(); i++) {
			View row = drive.driveAdapter.getView(i, null, drive.driveListView);
			// Rows without a booking button, such as the top picture and section headers, are
			// dropped.
			if (row.findViewById(R.id.driver_btn) != null) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** The visible texts of each row the list's adapter makes. */
	static List<List<String>> rows(AdapterView<?> list) {
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			List<String> texts = new ArrayList<String>();
			// StartApp.texts appends each visible text of the row to the list.
			StartApp.texts(list.getAdapter().getView(i, null, list), texts);
			rows.add(texts);
		}
		return rows;
	}

}
