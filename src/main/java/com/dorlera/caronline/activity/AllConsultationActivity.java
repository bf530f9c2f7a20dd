/*
 * Shows a list of articles. initIntentFilter sets the title from the launching intent, binds an
 * AllConsultationAdapter that shares the base class image loader, and starts a
 * ConsultationListTask whose result is delivered to AllConsultationCallback.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.AllConsultationAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.ConsultationListTask;

/**
 * 所有资讯页面
 */
public class AllConsultationActivity extends BaseActivity {

	ListView consultationList;
	AllConsultationAdapter consultationAdapter;
	private ConsultationListTask consultationTask;
	private TextView titleView;
	
	private BaseAsyncTask.ResultListener consultationCallback = new AllConsultationCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.all_consultation_main);
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}

	public void initIntentFilter() {
		// The image loader is prepared first because the adapter below is constructed with it.
		initImageLoader(100);
		titleView = (TextView) findViewById(R.id.nav_bar_txt);
		// The "title" extra is used only when it is non-null and non-empty; otherwise the fixed
		// default title is shown.
		if (intent.getStringExtra("title") != null
				&& !intent.getStringExtra("title").equals(""))
			titleView.setText(intent.getStringExtra("title"));
		else
			titleView.setText("全部文章");
		consultationList = (ListView) findViewById(R.id.all_consultation_list);
		consultationAdapter = new AllConsultationAdapter(imageLoader);
		consultationList.setAdapter(consultationAdapter);
		consultationList
				.setOnItemClickListener(new ConsultationItemClickListener(this));
		consultationTask = new ConsultationListTask(consultationCallback);
		// A missing "type" extra is sent as an empty string, so the task gets exactly one argument
		// in both branches.
		if(intent.getStringExtra("type")!=null)
			consultationTask.execute(intent.getStringExtra("type"));
		else
			consultationTask.execute("");
	}

}
