/*
 * Walks the car news, experts and FAQ screens from the dashboard and runs the update download
 * service, against a local backend restarted for each test. The news and experts tests work out
 * their expected lists from the seed data read into data, or from the server state, instead of
 * hard-coded values. open() follows a click to the next started activity, builds it from that
 * intent and settles the backend round trip. rows() renders each adapter position to collect its
 * visible texts; rows and text are package-visible and also used by ExpenseJobsTest.
 */
package com.dorlera.caronline.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.dorlera.caronline.R;
import com.dorlera.caronline.StartApp;
import com.dorlera.caronline.notif.DownloadService;
import com.dorlera.caronline.util.AppUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

/** Car news, experts and FAQ, update check and download. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {

	private BackendServer server;
	/**
	 * Seed JSON read once per test; expected articles, experts and questions are computed from it.
	 */
	private JSONObject data;

	@Before
	public void startServer() throws Exception {
		server = StartApp.startServer();
		data = StartApp.seedData();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	// ---------------------------------------------------------------- car news

	@Test
	public void newsButtonShowsTheServersArticlesByDateAndATypeOpensAnArticle() throws Exception {
		Activity dashboard = StartApp.launch();
		dashboard.findViewById(R.id.main_information).performClick();
		ConsultationActivity news = open(dashboard, ConsultationActivity.class);

		JSONArray articles = data.getJSONArray("articles");
		// Groups titles by a date of now minus daysAgo days in yyyy-MM-dd; daysAgo 1 gives
		// yesterday. LinkedHashMap keeps dates in first-seen seed order.
		Map<String, List<String>> byDate = new LinkedHashMap<String, List<String>>();
		for (int i = 0; i < articles.length(); i++) {
			JSONObject a = articles.getJSONObject(i);
			String date = new SimpleDateFormat("yyyy-MM-dd").format(
					new Date(System.currentTimeMillis() - a.getInt("daysAgo") * 86400000L));
			if (!byDate.containsKey(date)) {
				byDate.put(date, new ArrayList<String>());
			}
			byDate.get(date).add(a.getString("title"));
		}
		// The expected list alternates a one-item row holding the date with a row holding that
		// day's titles, in that order.
		List<List<String>> expected = new ArrayList<List<String>>();
		for (Map.Entry<String, List<String>> day : byDate.entrySet()) {
			expected.add(List.of(day.getKey()));
			expected.add(day.getValue());
		}
		assertEquals(expected, rows((AdapterView<?>) news.findViewById(R.id.consultation_list)));

		news.findViewById(R.id.consultation_like_btn).performClick();
		// The like menu's yc item opens the typed list titled "用车养车".
		news.likePopup.getContentView().findViewById(R.id.like_menu_yc).performClick();
		AllConsultationActivity typed = open(news, AllConsultationActivity.class);

		assertEquals("用车养车", text(typed, R.id.nav_bar_txt));
		List<String> titles = new ArrayList<String>();
		String firstId = null;
		// Expected titles are the type "2" articles in seed order; firstId keeps the id of the
		// first, which the first row must open.
		for (int i = 0; i < articles.length(); i++) {
			if (articles.getJSONObject(i).getString("type").equals("2")) {
				titles.add(articles.getJSONObject(i).getString("title"));
				firstId = firstId == null ? articles.getJSONObject(i).getString("id") : firstId;
			}
		}
		ListView list = (ListView) typed.findViewById(R.id.all_consultation_list);
		assertEquals(titles, firstTexts(rows(list)));

		// Clicking row 0 must open WebViewActivity with a url ending in article.do?id= firstId.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent page = shadowOf(typed).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/web/article.do?id=" + firstId));
	}

	// ---------------------------------------------------------------- experts and FAQ

	@Test
	public void expertsPanelListsTheServersExpertsCallsTheHotlineAndOpensTheFaq() throws Exception {
		Activity dashboard = StartApp.launch();
		dashboard.findViewById(R.id.main_faultconsultation_layout).performClick();
		ExpertListActivity experts = open(dashboard, ExpertListActivity.class);

		JSONArray list = data.getJSONObject("experts").getJSONArray("list");
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.length(); i++) {
			names.add(list.getJSONObject(i).getString("name"));
		}
		assertEquals(names, firstTexts(rows((AdapterView<?>) experts.findViewById(R.id.expert_listview))));
		JSONObject info = server.state().getJSONObject("expert");
		// The help label is built from the server's expert.userCount.
		assertEquals("帮助会员:" + info.getInt("userCount") + "位", text(experts, R.id.expert_help_number));

		// The hotline button first records one expertCalls entry on the server, then dials
		// expertPhone with ACTION_DIAL.
		experts.findViewById(R.id.expert_list_phone).performClick();
		StartApp.settle();
		assertEquals(1, server.state().getJSONArray("expertCalls").length());
		Intent dial = shadowOf(experts).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + info.getString("expertPhone"), dial.getDataString());

		experts.findViewById(R.id.other_btn).performClick();
		QuestionsActivity cards = open(experts, QuestionsActivity.class);
		JSONArray questions = data.getJSONArray("questions");
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < questions.length(); i++) {
			titles.add(questions.getJSONObject(i).getString("title"));
		}
		assertEquals(titles, firstTexts(rows((AdapterView<?>) cards.findViewById(R.id.questions_list))));

		// The questions button opens a full list showing the same titles in the same order; its
		// own button goes back to QuestionsActivity.
		cards.findViewById(R.id.questions_btn).performClick();
		QuestionsListActivity listed = open(cards, QuestionsListActivity.class);
		assertEquals(titles, firstTexts(rows((AdapterView<?>) listed.findViewById(R.id.all_consultation_list))));
		listed.findViewById(R.id.questions_list_btn).performClick();
		assertEquals(QuestionsActivity.class.getName(),
				shadowOf(listed).getNextStartedActivity().getComponent().getClassName());
	}

	// ---------------------------------------------------------------- update download

	@Test
	public void downloadServiceWritesTheServedFile() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Gives the data directory StatFs figures of 1000 total, free and available blocks, so
		// storage queries there report room.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
		String url = AppUtils.getSetting("server.url", "") + "/img/4sline.apk";
		final List<Integer> progress = new ArrayList<Integer>();
		// With a null handler, onReceiveResult runs on whatever thread sends the result; every
		// progress value is appended in the order it arrives.
		ResultReceiver receiver = new ResultReceiver(null) {
			@Override
			protected void onReceiveResult(int resultCode, Bundle resultData) {
				progress.add(resultData.getInt("progress"));
			}
		};
		Intent intent = new Intent(app, DownloadService.class).putExtra("url", url).putExtra("receiver", receiver);
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, intent).create();
		// Starts the command with flags 0 and startId 1.
		service.startCommand(0, 1);
		// The download runs off the test thread, so this polls every 50 ms, up to 100 times (about
		// 5 s), until the service stops itself.
		for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
			Thread.sleep(50);
		}

		byte[] served;
		// The same URL is read directly for reference bytes; the saved app file named 4sline.apk
		// must match them byte for byte.
		try (InputStream in = new URL(url).openStream()) {
			served = in.readAllBytes();
		}
		assertArrayEquals(served, Files.readAllBytes(app.getFileStreamPath("4sline.apk").toPath()));
		// The last reported progress must be 100; throws if no progress was reported at all.
		assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
	}

	// ---------------------------------------------------------------- helpers

	private static <T extends Activity> T open(Activity from, Class<T> screen) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		T opened = Robolectric.buildActivity(screen, next).setup().get();
		// Settles after setup so screens that load on create already show the server's data.
		StartApp.settle();
		return opened;
	}

	/** The visible texts of each row the list's adapter draws. */
	static List<List<String>> rows(AdapterView<?> list) {
		Adapter adapter = list.getAdapter();
		List<List<String>> rows = new ArrayList<List<String>>();
		for (int i = 0; i < adapter.getCount(); i++) {
			List<String> texts = new ArrayList<String>();
			StartApp.texts(adapter.getView(i, null, list), texts);
			rows.add(texts);
		}
		return rows;
	}

	/**
	 * Takes the first text of each row; a row with no texts makes get(0) throw.
	 */
	private static List<String> firstTexts(List<List<String>> rows) {
		List<String> first = new ArrayList<String>();
		for (List<String> row : rows) {
			first.add(row.get(0));
		}
		return first;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
