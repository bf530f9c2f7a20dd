/*
 * Exercises the maintenance flows against a local backend restarted per test: the offer index,
 * booking a basic service, buying a package with a new delivery address, and the my-orders list
 * with deletion. Helpers imported from CatalogJobsTest (next, open, click, settle, texts) follow
 * started intents and read view texts. freeTimes asks the server's time-slot endpoint directly,
 * and myOrder and myOrders filter the server's orders by the signed-in user id. Some setup goes
 * through the app's own BaseOrderApi or AddressApi while one user is signed in, before another
 * signs in, so the screens then see that shared server data. Dates are built relative to today in
 * the yyyy年MM月dd日 form.
 */
package com.dorlera.caronline.activity;

import static com.dorlera.caronline.activity.CatalogJobsTest.click;
import static com.dorlera.caronline.activity.CatalogJobsTest.next;
import static com.dorlera.caronline.activity.CatalogJobsTest.open;
import static com.dorlera.caronline.activity.CatalogJobsTest.settle;
import static com.dorlera.caronline.activity.CatalogJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendServer;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.StartApp;
import com.dorlera.caronline.api.AddressApi;
import com.dorlera.caronline.api.BaseOrderApi;
import com.dorlera.caronline.model.OrderInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/** Maintenance offers, basic booking, package purchase with a new address, my orders. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceJobsTest {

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
	public void maintainIndexShowsTheServersOffersForTheChosenCarAndAnOffersDetail() throws Exception {
		// The default car model value is stored before launch so the index opens for that car.
		MyApplication.prefs.edit().putString(MyApplication.KEY_DEFAULT_CARMODEL_VALUE, "10101").commit();
		Activity dashboard = StartApp.launch();
		dashboard.findViewById(R.id.main_fourshop).performClick();
		MaintainIndexActivity index = open(next(dashboard, MaintainIndexActivity.class));

		// the car, then the one shop that serves its brand
		assertEquals(2, index.listView.getAdapter().getCount());
		assertTrue(row(index.listView, 0), row(index.listView, 0).contains("朗逸"));
		assertTrue(row(index.listView, 1), row(index.listView, 1).contains("北京东方大众4S店"));
		assertTrue(row(index.listView, 1), row(index.listView, 1).contains("458"));

		// The package button adds the package offers below the existing rows, taking the count
		// from 2 to 3.
		index.findViewById(R.id.maintainindex_package_btn).performClick();
		settle();
		assertEquals(3, index.listView.getAdapter().getCount());
		assertTrue(row(index.listView, 2), row(index.listView, 2).contains("空调清洗养护套餐"));

		click(index.listView, "大众年度保养套餐");
		PackageMaintainActivity detail = open(next(index, PackageMaintainActivity.class));
		// Texts of the whole window are joined, and each expected string must occur somewhere in
		// them.
		String shown = texts(detail.getWindow().getDecorView());
		for (String expected : new String[] { "北京东方大众4S店", "￥1888", "4S店价 ￥2680", "小保养两次", "四轮定位一次",
				"套餐很划算，预约也方便。" }) {
			assertTrue(expected + " in " + shown, shown.contains(expected));
		}
	}

	@Test
	public void bookingABasicMaintenanceTakesTheSlotAndMyOrdersReschedulesOrCancels() throws Exception {
		String tomorrow = day(1);
		// another customer has 9:00 tomorrow; a half hour takes two bookings
		StartApp.signIn(server, "13300133000");
		// One booking at 9:00 tomorrow by another user, made through the app's API while that user
		// is signed in.
		new BaseOrderApi().createBaseOrder(String.valueOf(MyApplication.getUserType()), "SN101", tomorrow, "9:00", "京B54321");
		StartApp.signIn(server, "13600136000");
		// One of the two places at 9:00 is taken, so 9:00 is still offered and 16 half hours stay
		// free.
		assertEquals(16, freeTimes(tomorrow).size());

		BasicsMaintainActivity shop = openShop101();
		Activity calendar = bookWithPlate(shop, "京A12345");
		tapDay(calendar, tomorrow).performClick();
		ScheduleTimeActivity times = open(next(calendar, ScheduleTimeActivity.class));
		((ViewGroup) times.findViewById(R.id.schedulehour_1)).getChildAt(0).findViewById(R.id.schedulehourcontent).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sdialog_ok).performClick();
		settle();

		JSONObject order = myOrder();
		// Booking opens the payment page, whose url ends with the new order's number.
		String payPage = next(times, WebViewActivity.class).getStringExtra("url");
		assertTrue(payPage, payPage.endsWith("orderNum=" + order.getString("orderNum")));
		assertEquals(tomorrow + " 9:00 京A12345 待付款", order.getString("reserveDate") + " " + order.getString("reserveTime") + " "
				+ order.getString("licenseNum") + " " + order.getString("statusDepict"));
		// The second booking fills 9:00, so free slots drop from 16 to 15 and 9:00 is gone.
		List<String> free = freeTimes(tomorrow);
		assertEquals(free.toString(), 15, free.size());
		assertFalse(free.contains("9:00"));

		// from my orders, the new booking offers to move its time
		MessageMyOrderActivity orders = open(new Intent(MyApplication.appContext, MessageMyOrderActivity.class));
		assertTrue(texts(orders.maintainList), texts(orders.maintainList).contains("北京东方大众4S店"));
		// Clicking position 0 with a null view opens the order's shop screen.
		orders.maintainList.performItemClick(null, 0, 0);
		// For this unpaid booking the shop screen's booking button reads "更改预约时间" instead of
		// booking anew.
		Button reschedule = (Button) open(next(orders, BasicsMaintainActivity.class)).findViewById(R.id.basics_onlineBooking_btn);
		assertEquals("更改预约时间", reschedule.getText().toString());

		// an earlier booking made by phone at the shop is cancelled from my orders
		StartApp.signIn(server, "13800138000");
		orders = open(new Intent(MyApplication.appContext, MessageMyOrderActivity.class));
		orders.maintainList.performItemClick(null, 0, 0);
		BasicsMaintainActivity booked = open(next(orders, BasicsMaintainActivity.class));
		Button cancel = (Button) booked.findViewById(R.id.basics_onlineBooking_btn);
		assertEquals("取消预约", cancel.getText().toString());
		// done at the shop meanwhile: the server's refusal is shown and the screen stays
		JSONObject held = myOrder();
		// The real status is saved so it can be put back after the refused attempt.
		String status = held.getString("orderStatus");
		// Setting orderStatus on the server's own record makes the cancel refused; the toast
		// quotes statusDepict as the server holds it after the attempt.
		held.put("orderStatus", "4");
		cancel.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sdialog_ok).performClick();
		settle();
		assertTrue(ShadowToast.showedToast("订单" + held.getString("statusDepict") + "，无法取消"));
		assertFalse(booked.isFinishing());
		// With the status restored, the same cancel goes through: statusDepict becomes "已取消" and
		// the screen finishes.
		held.put("orderStatus", status);
		cancel.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sdialog_ok).performClick();
		settle();

		assertEquals("已取消", myOrder().getString("statusDepict"));
		assertTrue(booked.isFinishing());
	}

	@Test
	public void bookingRefusesAMissingPlateAndOffersNoDayWithoutAFreeSlot() throws Exception {
		StartApp.signIn(server, "13600136000");
		String full = day(2);
		// the shop takes 8 bookings a day
		String[] times = { "9:00", "9:30", "10:00", "10:30" };
		// i / 2 maps i = 0..7 to the times 0,0,1,1,2,2,3,3, so each half hour gets two bookings
		// and the day reaches eight.
		for (int i = 0; i < 8; i++) {
			new BaseOrderApi().createBaseOrder(String.valueOf(MyApplication.getUserType()), "SN101", full, times[i / 2], "京A12345");
		}
		BasicsMaintainActivity shop = openShop101();

		shop.findViewById(R.id.basics_onlineBooking_btn).performClick();
		AlertDialog plate = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(plate).getView()).setText("");
		plate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the dialog's button posted before the result is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请正确填写车牌号！", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertNull(shadowOf(shop).getNextStartedActivity());

		Activity calendar = bookWithPlate(shop, "京A12345");
		// Tomorrow's cell has a click listener; the full day's cell has none.
		assertTrue(tapDay(calendar, day(1)).hasOnClickListeners());
		assertFalse(tapDay(calendar, full).hasOnClickListeners());
	}

	@Test
	public void buyingAPackageWithANewDeliveryAddressEndsUnpaidInMyOrders() throws Exception {
		StartApp.signIn(server, "13500135000");
		// The first address is stored through AddressApi while this user is signed in.
		new AddressApi().addAddress(String.valueOf(MyApplication.getUserType()), "北京市", "北京市", "东城区", "东长安街1号", "李四",
				"13500135000");
		StartApp.signIn(server, "13500135000"); // signed in again, the app knows the address
		// Package 201 is opened directly by maintainId.
		Intent package201 = new Intent(MyApplication.appContext, PackageMaintainActivity.class).putExtra("maintainId", "201");
		PackageMaintainActivity pack = open(package201);
		pack.findViewById(R.id.basics_onlineBooking_btn).performClick();
		OrderInfoActivity order = open(next(pack, OrderInfoActivity.class));
		assertTrue(texts(order.getWindow().getDecorView()), texts(order.getWindow().getDecorView()).contains("大众年度保养套餐"));
		// The order screen starts with the consignee of the address already on file.
		assertEquals("李四", order.addressNameText.getText().toString());

		order.findViewById(R.id.orderInfo_address_layout).performClick();
		AddressglActivity addresses = open(next(order, AddressglActivity.class));
		addresses.findViewById(R.id.addgl_add_btn).performClick();
		Intent addIntent = next(addresses, DeliveryAddressActivity.class);
		DeliveryAddressActivity form = open(addIntent);
		form.findViewById(R.id.deli_city_layout).performClick();
		ProvinceActivity provinces = open(next(form, ProvinceActivity.class));
		click(provinces.addressList, "北京市");
		GetCityActivity cities = open(next(provinces, GetCityActivity.class));
		click(cities.cityList, "北京市");
		GetAreaActivity areas = open(next(cities, GetAreaActivity.class));
		click(areas.addressList, "朝阳区");
		settle();
		// Choosing province, city and area fills the city field with the three names joined
		// without separators.
		assertEquals("北京市北京市朝阳区", form.cityEdit.getText().toString());
		form.streetEdit.setText("望京西园三区5号");
		form.nameEdit.setText("王五");
		form.phoneEdit.setText("13500135000");
		assertEquals(View.VISIBLE, form.saveButton.getVisibility());
		form.saveButton.performClick();
		settle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(form.isFinishing());
		// Hands the form's result code, with no data, back to the address list as the system would
		// on return.
		shadowOf(addresses).receiveResult(addIntent, shadowOf(form).getResultCode(), null);
		settle();

		JSONArray stored = user().getJSONArray("userAddress");
		// The address stored first stays at index 0; the new one comes second with its consignee,
		// area and street.
		assertEquals(2, stored.length());
		assertEquals("王五 朝阳区 望京西园三区5号", stored.getJSONObject(1).getString("consignee") + " "
				+ stored.getJSONObject(1).getString("area") + " " + stored.getJSONObject(1).getString("address"));
		// Picking the new address in the list sets the order's consignee name.
		click(addresses.addressList, "王五");
		assertEquals("王五", order.addressNameText.getText().toString());

		order.findViewById(R.id.orderInfo_ok_button).performClick();
		settle();
		AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
		// The payment attempt ends in a dialog reporting the user cancelled; the order stays
		// status "0" with the new consignee.
		assertEquals("用户取消了支付", shadowOf(result).getMessage().toString());
		JSONObject bought = myOrder();
		assertEquals("0 王五", bought.getString("orderStatus") + " " + bought.getJSONObject("addressInfo").getString("consignee"));

		// The negative button opens my orders, where the order is listed as unpaid.
		result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MessageMyOrderActivity myOrders = open(next(order, MessageMyOrderActivity.class));
		assertTrue(texts(myOrders.maintainList), texts(myOrders.maintainList).contains("待付款"));
	}

	@Test
	public void myOrdersListsTheOrdersAndALongPressDeletesOneOnTheServer() throws Exception {
		StartApp.signIn(server, "13400134000");
		for (int d = 1; d <= 2; d++) {
			// Two basic bookings at 9:00, one for tomorrow and one for the day after.
			new BaseOrderApi().createBaseOrder(String.valueOf(MyApplication.getUserType()), "SN101", day(d), "9:00", "京C12345");
		}
		// The first order in the server's key order is made a package order by setting
		// maintainType "1" and a blank remind directly.
		JSONObject pack = myOrders().get(0).put("maintainType", "1").put("remind", "");
		MessageMyOrderActivity orders = open(new Intent(MyApplication.appContext, MessageMyOrderActivity.class));
		assertEquals(2, orders.maintainList.getAdapter().getCount());
		// a row that showed a booking's reminder, reused for a package order, shows none
		int basic = pack.getString("orderNum").equals(((OrderInfo) orders.maintainList.getAdapter().getItem(0)).orderNum) ? 1 : 0;
		// The basic row is drawn first and passed as convertView to the other position, so the
		// package row reuses a view that showed a reminder and must blank it.
		View reused = orders.maintainList.getAdapter().getView(1 - basic,
				orders.maintainList.getAdapter().getView(basic, null, orders.maintainList), orders.maintainList);
		assertEquals("", texts(reused.findViewById(R.id.allorder_shopInfo_baseStatus)));

		// the long-press lives on the message centre; it is not shown: its rows can't be drawn (their titles are blanked strings)
		MessageAllActivity center = Robolectric.buildActivity(MessageAllActivity.class).create().start().resume().get();
		settle();
		// The order to delete is read from group 1, child 0 of the message adapter.
		String orderNum = ((OrderInfo) center.messageAdapter.getChild(1, 0)).orderNum;
		View row = new View(center);
		row.setTag(R.drawable.msg_unread, 1);
		row.setTag(R.drawable.msg_read, 0);
		// The long-press listener gets position 2 and a view carrying tags msg_unread 1 and
		// msg_read 0; confirming sends the deletion.
		center.messageList.getOnItemLongClickListener().onItemLongClick(center.messageList, row, 2, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.sdialog_ok).performClick();
		settle();

		// The server keeps the order with deleted true, and my orders then lists one of the two.
		assertTrue(server.state().getJSONObject("orders").getJSONObject(orderNum).getBoolean("deleted"));
		MessageMyOrderActivity after = open(new Intent(MyApplication.appContext, MessageMyOrderActivity.class));
		assertEquals(1, after.maintainList.getAdapter().getCount());
	}

	// ------------------------------------------------------------------ helpers

	/** The basic offer of shop 1, opened as the maintenance index's shop row opens it. */
	private static BasicsMaintainActivity openShop101() throws Exception {
		return open(new Intent(MyApplication.appContext, BasicsMaintainActivity.class).putExtra("maintainId", "101"));
	}

	/** 预约 with the plate typed into its dialog: the booking calendar. */
	private static Activity bookWithPlate(BasicsMaintainActivity shop, String plate) throws Exception {
		// Opens the booking dialog, types the plate into its custom view and confirms; idle runs
		// the posted work before the calendar is read.
		shop.findViewById(R.id.basics_onlineBooking_btn).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(plate);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return open(next(shop, ScheduleDateActivity.class));
	}

	/** The calendar cell of that day (yyyy年MM月dd日), the first with its day number. */
	private static View tapDay(Activity calendar, String date) {
		ListView rows = (ListView) calendar.findViewById(R.id.schedule_list);
		// The day number is the two characters before the final 日, so a date ending "07日" gives
		// "07".
		String number = date.substring(date.length() - 3, date.length() - 1);
		for (int r = 0; r < rows.getAdapter().getCount(); r++) {
			View row = rows.getAdapter().getView(r, null, rows);
			// Rows without a day_layout (headers) are skipped.
			if (!(row instanceof ViewGroup) || row.findViewById(R.id.day_layout) == null) {
				continue;
			}
			for (int k = 0; k < ((ViewGroup) row).getChildCount(); k++) {
				View cell = ((ViewGroup) row).getChildAt(k);
				// The first cell whose day_num text equals the number wins, so an earlier cell
				// with the same number is returned first.
				if (number.equals(texts(cell.findViewById(R.id.day_num)))) {
					return cell.findViewById(R.id.day_layout);
				}
			}
		}
		throw new AssertionError("no cell for " + date);
	}

	private static String day(int fromToday) {
		Calendar c = Calendar.getInstance();
		// Calendar.add carries over into the next month or year.
		c.add(Calendar.DAY_OF_MONTH, fromToday);
		return new SimpleDateFormat("yyyy年MM月dd日").format(c.getTime());
	}

	private static String row(ListView list, int position) {
		return texts(list.getAdapter().getView(position, null, list));
	}

	/** The half hours the server still offers at shop 1 on that day. */
	private List<String> freeTimes(String date) throws Exception {
		// Asks the local server directly for shop 1's time slots; the date is URL-encoded in UTF-8
		// because it holds Chinese characters.
		URL url = new URL("http://127.0.0.1:" + server.port() + "/getCarMaintainBaseDate.do?shopId=1&type=time&reserveDate="
				+ URLEncoder.encode(date, "UTF-8"));
		try (InputStream in = url.openStream()) {
			JSONArray all = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data").getJSONArray("times");
			List<String> free = new ArrayList<String>();
			for (int i = 0; i < all.length(); i++) {
				// Only slots with isuse "1" count as free; names keep the server's order.
				if ("1".equals(all.getJSONObject(i).getString("isuse"))) {
					free.add(all.getJSONObject(i).getString("name"));
				}
			}
			return free;
		}
	}

	private JSONObject user() throws Exception {
		// The server's user record is keyed by getUserType() as a string.
		return server.state().getJSONObject("users").getJSONObject(String.valueOf(MyApplication.getUserType()));
	}

	/** The one order the server holds for the signed-in user. */
	private JSONObject myOrder() throws Exception {
		List<JSONObject> mine = myOrders();
		// Fails if the user has more than one order; returns null when there is none.
		assertTrue(mine.toString(), mine.size() <= 1);
		return mine.isEmpty() ? null : mine.get(0);
	}

	private List<JSONObject> myOrders() throws Exception {
		JSONObject all = server.state().getJSONObject("orders");
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (Iterator<String> keys = all.keys(); keys.hasNext();) {
			JSONObject order = all.getJSONObject(keys.next());
			// Orders belong to the user whose userId equals getUserType(); the order follows
			// JSONObject key iteration.
			if (order.getInt("userId") == MyApplication.getUserType()) {
				mine.add(order);
			}
		}
		return mine;
	}
}
