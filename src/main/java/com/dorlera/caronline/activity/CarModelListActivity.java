/*
 * Shows a paged list of car models for the series value passed in the launching intent. Page one
 * loads on creation, and the next page loads when the user stops scrolling on the last row. Each
 * page is fetched by a fresh ModelLoadTask, whose result goes to CarModelLoadCallback. onScroll
 * records the last visible row, and onScrollStateChanged compares it with the adapter size;
 * together with pageNumber and hasMore this decides whether another request goes out. The running
 * task is cancelled in onDestroy.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.CarModelAdapter;
import com.dorlera.caronline.api.CarCatalogService;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.DictItem;
import com.dorlera.caronline.task.ModelLoadTask;
import com.dorlera.caronline.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarModelListActivity extends BaseActivity  implements  OnScrollListener {
	ListView listView;
	CarModelAdapter adapter;
	private CarCatalogService modelApi;
	List<DictItem> modelCache, models;
	private TextView titleView;
	Map<String, Object> params = new HashMap<String, Object>();
	/**
	 * Index of the last row on screen, refreshed on every scroll event: with firstVisibleItem 10
	 * and 8 rows visible it becomes 17.
	 */
	private int lastVisibleIndex = 0;
	/**
	 * The only gate on requesting a further page; once it is false, reaching the end of the list
	 * sends nothing.
	 */
	boolean hasMore = true;
	private int pageNumber = 1;
	private ModelLoadTask modelLoader;
	private BaseAsyncTask.ResultListener loadCallback = new CarModelLoadCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.carmodels_list);
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}

	public void initIntentFilter() {
		modelCache = new ArrayList<DictItem>();
		models = new ArrayList<DictItem>();
		modelApi = new CarCatalogService();
		listView = (ListView) findViewById(R.id.carmodels_list);
		titleView = (TextView) findViewById(R.id.nav_bar_txt);
		titleView.setText("选择车型");
		listView.setOnItemClickListener(new CarModelItemClickListener(this));
		modelLoader = new ModelLoadTask(loadCallback, modelApi);
		// The first request passes only the series value and no page number, unlike the later page
		// requests.
		modelLoader.execute(new String[] { intent.getStringExtra("serialValue") });
		listView.setOnScrollListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 20 rows loaded this is 19, so a page loads only when the list is idle and row 19 is
		// the last one visible.
		int lastItemToLoad = adapter.getCount() - 1;
		// load the next page once scrolling stops at the last item
		if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == lastItemToLoad) {
			if (hasMore) {
				pageNumber++;
				// A new task is built for every page because an AsyncTask instance can execute
				// only once. Replacing the field also means onDestroy cancels only the most recent
				// request.
				modelLoader = new ModelLoadTask(loadCallback, modelApi);
				modelLoader.execute(new String[] { intent.getStringExtra("serialValue"), "" + pageNumber });
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.cancelTask(modelLoader);
	}
}
