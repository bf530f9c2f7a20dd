/*
 * Lists the packages for one shop. It requests them through SearchRecordsTask using the "shopId"
 * extra and a member rank. PackageListLoadCallback delivers the results to packageAdapter, and
 * each list row opens through PackageListItemClickListener.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.PackageListAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.SearchRecordsTask;

public class PackageListActivity extends BaseActivity
{

	private TextView titleText;
	private SearchRecordsTask packageListTask;
	private BaseAsyncTask.ResultListener taskCallback;
	ListView packageList;
	PackageListAdapter packageAdapter;
	private ImageButton returnHomeButton;

	/**
	 * The callback is created before onCreate so setup can pass it to the task.
	 */
	public PackageListActivity()
	{
		this.taskCallback = new PackageListLoadCallback(PackageListActivity.this);
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		this.setContentView(R.layout.package_list);
		super.onCreate(savedInstanceState);

		this.initIntentFilter();
	}

	public void initIntentFilter()
	{

		packageList = (ListView) this.findViewById(R.id.pag_list);
		titleText = (TextView) this.findViewById(R.id.nav_bar_txt);
		titleText.setText("套餐列表");
		returnHomeButton = (ImageButton) this.findViewById(R.id.returnhome_btn);
		returnHomeButton.setVisibility(View.VISIBLE);
		returnHomeButton.setOnClickListener(new PackageListHomeClickListener(PackageListActivity.this));

		packageAdapter = new PackageListAdapter();
		packageList.setAdapter(packageAdapter);
		packageList.setOnItemClickListener(new PackageListItemClickListener(PackageListActivity.this));

		// The rank comes from the "value" extra first. Failing that, it uses the user grade when
		// the user is logged in and the grade is positive, and otherwise it stays empty. For
		// example, with no extra, type 1 and grade 3 give "3", while grade 0 gives "".
		String memRank = "";
		if (intent.getStringExtra("value") != null)
		{
			memRank = intent.getStringExtra("value");
		} else if (MyApplication.getUserType() > 0 && MyApplication.getUserGrade() > 0)
		{
			memRank = String.valueOf(MyApplication.getUserGrade());
		}
		packageListTask = new SearchRecordsTask(taskCallback);
		// Arguments are passed in the order shopId, then rank.
		packageListTask.execute(intent.getStringExtra("shopId"), memRank);
	}
}
