/*
 * Checks the expense book against a local backend started and stopped around each test. The main
 * test goes from the dashboard to the book (XcjActivity) and adds a bill on YckzttjActivity. It
 * then checks the server's bills for the temporary user id, the book's list and total after a
 * pause and resume, and the chart screen. Last, with the server stopped, it enters a total mileage
 * through the book's dialog. The second test opens the add screen alone and submits no amount,
 * expecting nothing to reach the server.
 */
package com.dorlera.caronline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendServer;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.StartApp;

import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The expense book. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseJobsTest {

	private BackendServer server;

	@Before
	public void startServer() {
		// A fresh backend per test keeps the bills object empty at the start of each one.
		server = StartApp.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void billAddedFromTheDrivingPanelIsStoredAndCountsInTheMonthAndTheReport() throws Exception {
		StartApp.signIn(server, "13700137010");
		Activity dashboard = StartApp.launch();
		dashboard.findViewById(R.id.main_xingshi).performClick();
		Intent toBook = shadowOf(dashboard).getNextStartedActivity();
		// The driving-panel button must open the expense book, and the book is built from that
		// very intent.
		assertEquals(XcjActivity.class.getName(), toBook.getComponent().getClassName());
		ActivityController<XcjActivity> bookScreen = Robolectric.buildActivity(XcjActivity.class, toBook).setup();
		XcjActivity book = bookScreen.get();
		StartApp.settle();
		// A newly signed-in user starts with no records in the book.
		assertEquals(0, book.recordList.getAdapter().getCount());

		book.findViewById(R.id.zc_je).performClick();
		Intent toAdd = shadowOf(book).getNextStartedActivity();
		YckzttjActivity add = Robolectric.buildActivity(YckzttjActivity.class, toAdd).setup().get();
		// Chooses the category the server stores as type "停车"; the amount goes into je_edittext.
		add.findViewById(R.id.yckzttj_tcf).performClick();
		((EditText) add.findViewById(R.id.je_edittext)).setText("35");
		add.findViewById(R.id.yckzttj_tj).performClick();
		StartApp.settle();

		// Bills are keyed by MyApplication.getUserIdTemp(), and the amount is stored as the string
		// "35", not a number.
		JSONArray stored = server.state().getJSONObject("bills").getJSONArray(MyApplication.getUserIdTemp());
		assertEquals(1, stored.length());
		assertEquals("停车", stored.getJSONObject(0).getString("type"));
		assertEquals("35", stored.getJSONObject(0).getString("money"));
		// Confirming the success dialog is what finishes the add screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.sdialog_two_ok).performClick();
		assertTrue(add.isFinishing());

		// Pausing then resuming the book runs its resume-time loading again so the stored bill is
		// read back.
		bookScreen.pause().resume();
		StartApp.settle();
		List<List<String>> rows = InfoJobsTest.rows((ListView) book.findViewById(R.id.zc_list));
		assertEquals(1, rows.size());
		// The first two texts of a row are the type and the amount.
		assertEquals(List.of("停车", "35"), rows.get(0).subList(0, 2));
		assertTrue(InfoJobsTest.text(book, R.id.zc_hj), InfoJobsTest.text(book, R.id.zc_hj).contains("35"));

		book.findViewById(R.id.zc_bb).performClick();
		XcjChartActivity chart = Robolectric.buildActivity(XcjChartActivity.class,
				shadowOf(book).getNextStartedActivity()).setup().get();
		StartApp.settle();
		// The chart splits by category: the parking figure is 35 and fuel stays 0, with 35 as the
		// month total line.
		assertEquals("35", InfoJobsTest.text(chart, R.id.chart_tc_num));
		assertEquals("0", InfoJobsTest.text(chart, R.id.chart_jy_num));
		assertTrue(InfoJobsTest.text(chart, R.id.chart_bottom_text),
				InfoJobsTest.text(chart, R.id.chart_bottom_text).endsWith("月支出总计\n35元"));

		// a total mileage the server can't take is kept here, and the failure is shown
		server.stop();
		// The mileage field opens an AlertDialog whose edit text takes the number; the positive
		// button submits it.
		book.kmNumInput.performClick();
		AlertDialog mileage = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) mileage.findViewById(R.id.carbrand_editTextName)).setText("12000");
		mileage.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.settle();
		// 12000 is kept in MyApplication even though the request failed.
		assertEquals(12000, MyApplication.getMaintainCount());
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void expenseWithoutAnAmountIsRefusedAndNothingIsStored() throws Exception {
		// Built with no intent and no sign-in; the amount field is left empty.
		YckzttjActivity add = Robolectric.buildActivity(YckzttjActivity.class).setup().get();

		add.findViewById(R.id.yckzttj_tj).performClick();
		StartApp.settle();

		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		// No bill, no dialog and an unfinished screen show the empty amount is refused before any
		// request is made.
		assertEquals(0, server.state().getJSONObject("bills").length());
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(add.isFinishing());
	}
}
