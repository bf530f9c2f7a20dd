/*
 * Displays common questions in an expandable list fed by an asynchronous load. initIntentFilter
 * reads the "index" extra, starts LoadCarListTask with an ExpertApi and a fresh Paging, then
 * attaches an IssueExpandableAdapter and a scroll listener. Load results arrive through
 * loadCallback.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.IssueExpandableAdapter;
import com.dorlera.caronline.api.ExpertApi;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.model.Paging;
import com.dorlera.caronline.task.LoadCarListTask;
import com.dorlera.caronline.util.AppUtils;

/**
 * 常见问题
 */
public class IssueListActivity extends BaseActivity {
	ExpandableListView issueListView;
	Paging issueData;
	IssueExpandableAdapter issueAdapter;
	private ExpertApi issueModel;
	private TextView titleView;
	int tabIndex;
	private LoadCarListTask issueTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.issue_layout);
		//调用父类OnCreate
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}
	
	private void initIntentFilter() {
		// Defaults to 0 when the launching intent carries no "index" extra.
		tabIndex = intent.getIntExtra("index", 0);
		
		issueListView = (ExpandableListView) findViewById(R.id.issue_listview);
		titleView = (TextView) findViewById(R.id.nav_bar_txt);
		titleView.setText("常见问题");
		
		issueData = new Paging();
		issueModel = new ExpertApi();
		loadIssues();
		issueAdapter = new IssueExpandableAdapter(layoutInflater);
		issueListView.setAdapter(issueAdapter);
		issueListView.setOnScrollListener(new IssueScrollListener(this));
	}
	
	/**
	 * Each call replaces issueTask, so onDestroy can cancel only the most recent load.
	 */
	final void loadIssues() {
		issueTask = new LoadCarListTask(loadCallback,issueModel,issueData);
		issueTask.execute();
	}
	
	/**
	 * Field initialisers run when the object is constructed, so this listener is already set when
	 * onCreate calls loadIssues.
	 */
	private BaseAsyncTask.ResultListener loadCallback = new IssueLoadCallback(this);
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.cancelTask(issueTask);
	}
}
