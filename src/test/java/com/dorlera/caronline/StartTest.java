/*
 * Launches the app against a back-end replacement that is started before and stopped after each
 * test. The first test expects the dashboard with one carousel page per seed ad, the first page
 * taken from a server ad and the loading image hidden; it then launches again and expects the kept
 * guest to be found. The second stores a user id before launch and expects the server's error as a
 * toast.
 */
package com.dorlera.caronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.dorlera.caronline.activity.MyMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
	public void launcherReachesDashboardShowingTheServersAds() throws Exception {
		Activity screen = StartApp.launch();

		assertEquals(MyMainActivity.class, screen.getClass());
		ViewPager carousel = (ViewPager) screen.findViewById(R.id.main_viewPager);
		JSONArray ads = StartApp.seedData().getJSONArray("ads");
		// One carousel child per ad in the seed data.
		assertEquals(ads.length(), ((ViewGroup) screen.findViewById(R.id.main_vb)).getChildCount());
		String page = (String) carousel.getChildAt(0).getTag();
		boolean fromServer = false;
		for (int i = 0; i < ads.length(); i++) {
			// The first page's tag must start with some ad's pic followed by "?id="; |= keeps the
			// flag true once any ad matches.
			fromServer |= page.startsWith(ads.getJSONObject(i).getString("pic") + "?id=");
		}
		assertTrue(page, fromServer);
		assertEquals(View.GONE, screen.findViewById(R.id.loading_img).getVisibility());

		// the guest the server answered is kept: started again, the app asks for it by its id and still shows today's numbers
		Activity again = StartApp.launch();
		assertNotEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		assertFalse(((TextView) again.findViewById(R.id.limitline_num)).getText().toString().isEmpty());
	}

	@Test
	public void storedUserUnknownToTheServerGetsItsErrorShown() throws Exception {
		// Written before launch, so the app asks the server for this stored id.
		MyApplication.prefs.edit().putString(MyApplication.KEY_USER, "{\"userId\":999,\"userAddress\":[]}").commit();

		StartApp.launch();

		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
	}
}
