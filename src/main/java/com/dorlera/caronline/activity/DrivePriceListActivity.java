/*
 * Shows a price table. onCreate sets the layout, and initIntentFilter looks up the views, titles
 * the page with the session city when a session exists, and starts FetchJsonTask, whose results
 * reach DrivePriceCallback through dataCallback. setListViewHeight is a static helper that sizes a
 * ListView to the full height of its rows.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.DriverPriceAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.FetchJsonTask;

/**
 * Price table screen. Rows come from FetchJsonTask through dataCallback.
 */
public class DrivePriceListActivity extends BaseActivity {

	ListView priceListView;
	DriverPriceAdapter priceAdapter;
	private TextView titleText;
	TextView lineText, twoLineText, priceContent;
	private FetchJsonTask priceTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.drive_price);
		super.onCreate(savedInstanceState);

		initIntentFilter();

	}

	private void initIntentFilter() {
		priceListView = (ListView) findViewById(R.id.drive_main_list);
		lineText = (TextView) findViewById(R.id.drive_main_list_line);
		twoLineText = (TextView) findViewById(R.id.drive_main_list_twoline);
		titleText = (TextView) findViewById(R.id.nav_bar_txt);
		// With a session, the title is the city name followed by the price-table literal; without
		// one it is the literal alone.
		if (titleText != null && MyApplication.session != null) {
			titleText
					.setText(MyApplication.session.city + "价格表");
		} else {
			titleText.setText("价格表");
		}
		priceContent = (TextView) findViewById(R.id.drive_price_content);
		priceListView = (ListView) findViewById(R.id.drive_main_list);

		priceAdapter = new DriverPriceAdapter();
		// Started at the end of setup, so the views looked up above exist when DrivePriceCallback
		// receives the rows.
		this.priceTask = new FetchJsonTask(this.dataCallback);
		this.priceTask.execute();
	}

	

	/**
	 * Measures every row through the adapter and sets the ListView's layout height to their sum
	 * plus one divider between each pair; with no adapter it changes nothing.
	 */
	public static void setListViewHeight(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter != null) {
			int totalHeight = 0;

			for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);

				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size.
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Example: three rows of 40 px with a 2 px divider give 120 + 2 × 2 = 124 px.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1)); // listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}

	/**
	 * Field initialisers run at construction, so this is set before onCreate hands it to
	 * FetchJsonTask.
	 */
	private BaseAsyncTask.ResultListener dataCallback = new DrivePriceCallback(this);
}
