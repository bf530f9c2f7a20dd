/*
 * Shows the full list of common questions. initIntentFilter builds an AllConsultationAdapter on
 * the shared image loader, routes item taps and the add button to listeners given this activity,
 * and starts ListFavoritesTask. The task's result is delivered to loadCallback.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.AllConsultationAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.ListFavoritesTask;

public class QuestionsListActivity extends BaseActivity {
	ListView consultationList;
	AllConsultationAdapter consultationAdapter;
	private TextView titleText;
	private RelativeLayout questionsListButton;
	private ListFavoritesTask questionsTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.all_consultation_main);
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}

	public void initIntentFilter() {
		// Must run before AllConsultationAdapter is created, because the adapter is handed
		// imageLoader.
		initImageLoader(100);
		titleText = (TextView) findViewById(R.id.nav_bar_txt);
		titleText.setText("常见问题");
		consultationList = (ListView) findViewById(R.id.all_consultation_list);
		consultationAdapter = new AllConsultationAdapter(imageLoader);
		consultationList.setAdapter(consultationAdapter);
		// The item click listener gets this activity rather than the list data, so it has to reach
		// the rows through the activity's own fields.
		consultationList.setOnItemClickListener(new QuestionsListItemClickListener(this));
		questionsListButton = (RelativeLayout) findViewById(R.id.questions_list_btn);
		questionsListButton.setVisibility(View.VISIBLE);
		questionsListButton.setOnClickListener(new QuestionsListAddClickListener(this));
		questionsTask = new ListFavoritesTask(loadCallback);
		// Nothing is shown until the task reports back, and the task is started once per onCreate.
		questionsTask.execute();
	}
        /**
         * ************************* 加载常见问题列表回调******************************************
         */
	private BaseAsyncTask.ResultListener loadCallback = new QuestionsListLoadCallback(this);
}
