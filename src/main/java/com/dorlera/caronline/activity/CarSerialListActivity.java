/*
 * Lists car series for the brand value in the launching intent as swipeable pages. A
 * CarSeriesLoadTask fetches the series, and CarSerialLoadCallback receives the result. Pages are
 * shown through a FragmentStatePagerAdapter built over this activity, with
 * CarSerialPageChangeListener reacting to page switches. The load task is cancelled before the
 * activity is torn down.
 */
package com.dorlera.caronline.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.CarNameAdapter;
import com.dorlera.caronline.api.CarCatalogService;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.CarSeries;
import com.dorlera.caronline.task.CarSeriesLoadTask;
import com.dorlera.caronline.view.CarSeriesFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class CarSerialListActivity extends BaseActivity {
	ViewPager viewPager;
	Map<String, List<CarSeries>> seriesByBrand;
	List<String> brandNames;
	List<Button> tabButtons;
	CarNameAdapter adapter;
	private CarSeriesLoadTask seriesLoader;
	private CarCatalogService seriesApi;
	private TextView titleView;
	List<CarSeriesFragment> pageViews = new ArrayList<CarSeriesFragment>();
	android.support.v4.app.FragmentStatePagerAdapter pagerAdapter = new CarSerialPagerAdapter(this, getSupportFragmentManager());
	private BaseAsyncTask.ResultListener loadCallback = new CarSerialLoadCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.car_series);
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}

	public void initIntentFilter() {
		viewPager = (ViewPager) findViewById(R.id.carserices_viewpager);
		// Keeps up to three pages on each side of the current one alive, so swiping between nearby
		// pages does not rebuild their fragments.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new CarSerialPageChangeListener(this));
		titleView = (TextView) findViewById(R.id.nav_bar_txt);
		titleView.setText("选择车系");
		seriesApi = new CarCatalogService();
		seriesLoader = new CarSeriesLoadTask(loadCallback, seriesApi);
		// The brand value from the intent is the task's only argument.
		seriesLoader.execute(new String[] { intent.getStringExtra("brandValue") });
		adapter = new CarNameAdapter();
	}

	@Override
	protected void onDestroy() {
		if (seriesLoader != null) {
			// Passing true lets the worker thread be interrupted. After cancel, AsyncTask delivers
			// onCancelled instead of onPostExecute, so the result of a late request does not reach
			// a destroyed screen.
			seriesLoader.cancel(true);
		}
		super.onDestroy();
	}
}
