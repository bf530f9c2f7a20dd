/*
 * Robolectric tests drive the car-catalogue screens against a local backend that is started before
 * each test and stopped after it. One test walks from the dashboard through brand, series and
 * model to the maintenance screen and confirms the prompt that saves the default car. The other
 * touches a letter on the brand list's side bar. Every step uses the same chain of static helpers:
 * next takes the intent a screen has just started and checks its class, open builds that screen,
 * and settle runs the main looper until the AsyncTask pool is empty.
 */
package com.dorlera.caronline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.StartApp;
import com.dorlera.caronline.sidebar.SideBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

/** The car catalogue (brand → series → model → default car) and the brand list's A–Z side bar. */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobsTest {

	/**
	 * Each test gets a fresh backend, so one test's stored data never carries over to the next.
	 */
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
	public void dashboard4sPicksBrandSeriesModelAndPromptSavesDefaultCar() throws Exception {
		StartApp.signIn(server, "13700137000");
		Activity dashboard = StartApp.launch();
		dashboard.findViewById(R.id.main_fourshop).performClick();
		// The four-shop button must have started the brand list. open then builds it and waits
		// until its brands have loaded.
		CarBrandListActivity brands = open(next(dashboard, CarBrandListActivity.class));

		click(brands.brandList, "丰田");
		CarSerialListActivity serials = open(next(brands, CarSerialListActivity.class));
		ViewPager pages = (ViewPager) serials.findViewById(R.id.carserices_viewpager);
		// The series screen pages its lists, and the chosen series is on the second of the two
		// pages.
		assertEquals(2, pages.getAdapter().getCount());
		pages.setCurrentItem(1);
		// Idling lets the pager build page 1's fragment view, which is read on the next line.
		shadowOf(Looper.getMainLooper()).idle();
		click((ListView) serials.pageViews.get(1).getView().findViewById(R.id.carseries_list), "凯美瑞");
		CarModelListActivity models = open(next(serials, CarModelListActivity.class));
		click(models.listView, "2023款 双擎 2.5HG 豪华版");
		open(next(models, MaintainIndexActivity.class));

		// This advances the main looper's clock by three seconds, so messages posted with a delay
		// up to then run before the dialog is looked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.findViewById(R.id.sdialog_ok).performClick();

		// Confirming the prompt stores both the model's value and the text it showed in the list.
		assertEquals("20202", MyApplication.getDefaultCarModelValue());
		assertEquals("2023款 双擎 2.5HG 豪华版", MyApplication.getDefaultCarModelText());
	}

	@Test
	public void touchingALetterOfTheSideBarJumpsTheBrandListToThatLetter() throws Exception {
		CarBrandListActivity brands = open(new Intent(MyApplication.appContext, CarBrandListActivity.class));
		SideBar sideBar = (SideBar) brands.findViewById(R.id.sidrbar);
		// This is the middle of B's band: the bar has 27 equal bands and B is at index 1, so y =
		// 1.5 × height / 27. For example, a 540-pixel bar gives y = 30.
		float y = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf('B') + 0.5f) * sideBar.getHeight() / 27;
		long now = SystemClock.uptimeMillis();

		// Only an ACTION_DOWN is sent. x = 5 falls inside the bar's left edge.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		shadowOf(Looper.getMainLooper()).idle();

		// After the jump, the first visible child is B's letter header and the next one is a brand
		// under B.
		assertEquals("B", texts(brands.brandList.getChildAt(0)));
		assertEquals("别克", texts(brands.brandList.getChildAt(1)));
	}

	// ------------------------------------------------------------------ shared with MaintenanceJobsTest

	/** Signs the phone in through the app's own SMS-code service, as the phone login screens do. */
	/** Starts the screen the intent names and lets its loading finish. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws Exception {
		// The class comes from the intent's component, so callers pass only the intent. The cast
		// is unchecked, so T must match that class.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return screen;
	}

	/** Runs the main looper until the app's background tasks are done and their results shown. */
	static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// The loop polls at most 100 times, 20 ms apart, and stops after 3 quiet checks in a row.
		// Any active or queued task resets quiet to 0, so work queued by a just-delivered result
		// restarts the count.
		for (int i = 0, quiet = 0; i < 100 && quiet < 3; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
		}
	}

	/** The intent the screen started last, which must be for the expected screen. */
	static Intent next(Activity from, Class<? extends Activity> expected) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each started screen
		// can be taken only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Taps the last list row with a text that reads so (in the brand list: the A–Z row, not the grid). */
	static void click(ListView list, String text) {
		// The loop walks from the last position down, so the last matching row wins.
		for (int i = list.getAdapter().getCount() - 1; i >= 0; i--) {
			// A null convertView builds a fresh row for every position, so rows that are not laid
			// out are also checked.
			View row = list.getAdapter().getView(i, null, list);
			// Splitting on "|" means the text must equal one whole text of the row, not just part
			// of one.
			if (java.util.Arrays.asList(texts(row).split("\\|")).contains(text)) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				return;
			}
		}
		throw new AssertionError("no row shows " + text + " in " + texts(list));
	}

	/** The texts of a view and its children, joined by "|". */
	static String texts(View view) {
		// A TextView gives only its own text. Subclasses such as buttons count as text views too.
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder out = new StringBuilder();
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// A ListView is read through its adapter, which covers every position, not only the
			// children on screen.
			if (group instanceof ListView) {
				ListView list = (ListView) group;
				for (int i = 0; i < list.getAdapter().getCount(); i++) {
					out.append(out.length() > 0 ? "|" : "").append(texts(list.getAdapter().getView(i, null, list)));
				}
				return out.toString();
			}
			for (int i = 0; i < group.getChildCount(); i++) {
				String t = texts(group.getChildAt(i));
				// Views with no text are skipped, so no empty parts appear between the "|"
				// separators.
				if (!t.isEmpty()) {
					out.append(out.length() > 0 ? "|" : "").append(t);
				}
			}
		}
		return out.toString();
	}
}
