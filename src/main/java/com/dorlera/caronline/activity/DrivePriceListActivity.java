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
import com.dorlera.caronline.task.PriceListTask;

/**
 * Price table screen. Rows come from PriceListTask through dataCallback.
 */
public class DrivePriceListActivity extends BaseActivity {

	ListView listView;
	DriverPriceAdapter adapter;
	private TextView titleText;
	TextView lineText, twoLineText, contentText;
	private PriceListTask priceTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.drive_price);
		super.onCreate(savedInstanceState);

		initIntentFilter();

	}

	private void initIntentFilter() {
		listView = (ListView) findViewById(R.id.drive_main_list);
		lineText = (TextView) findViewById(R.id.drive_main_list_line);
		twoLineText = (TextView) findViewById(R.id.drive_main_list_twoline);
		titleText = (TextView) findViewById(R.id.drive_price_titile);
		// The title gets the current user's city name as a prefix when a user is known.
		if (titleText != null && MyApplication.currentUser != null) {
			titleText
					.setText(MyApplication.currentUser.cityName + "价格表");
		} else {
			titleText.setText("价格表");
		}
		contentText = (TextView) findViewById(R.id.drive_price_content);
		listView = (ListView) findViewById(R.id.drive_main_list);

		adapter = new DriverPriceAdapter();
		this.priceTask = new PriceListTask(this.dataCallback);
		this.priceTask.execute();
	}

	

	/**
	 * Sets a ListView's height to fit every row. Rows are measured unconstrained, and dividers are
	 * added between them: 3 rows of 40px with 2px dividers give 124. A null adapter leaves the
	 * height untouched.
	 */
	public static void setListHeightToContent(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter != null) {
			int totalHeight = 0;

			for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
				View listItem = listAdapter.getView(i, null, listView);

				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1)); // listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}

	/**
	 * Field initialisers run at construction, so this is set before onCreate hands it to
	 * PriceListTask.
	 */
	private BaseAsyncTask.ResultCallback dataCallback = new PriceDataCallback(this);
}
