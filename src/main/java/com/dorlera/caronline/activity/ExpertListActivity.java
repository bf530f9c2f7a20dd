/*
 * Lists car experts and offers actions around them: LoadBalanceTask loads the list for
 * ExpertListAdapter and reports to ExpertListCallback, and a fixed headline is shown above it.
 * Taps on the header button, phone row and call row go through onClick; the phone row starts a
 * ClearCacheTask whose result goes to ExpertSubmitCallback. A RegistrationDialog is prepared once
 * the views exist, and both tasks are cancelled in onDestroy.
 */
package com.dorlera.caronline.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.ExpertListAdapter;
import com.dorlera.caronline.api.ExpertApi;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.ClearCacheTask;
import com.dorlera.caronline.task.LoadBalanceTask;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.view.RegistrationDialog;

import java.util.List;

public class ExpertListActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView titleText; 
	private Button questionButton;
	private ListView expertList;
	ExpertListAdapter expertAdapter;
	private TextView infoText;
	private RelativeLayout callLayout;
	private RelativeLayout phoneLayout;
	private LoadBalanceTask listTask;
	private ExpertApi expertModel;
	private ClearCacheTask phoneTask;
	private RegistrationDialog uploadDialog;
	TextView helpNumberText;
	TextView solvedNumberText;
	ProgressDialog progressDialog;
	private final int requestCode = 100;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.expert_list);
		super.onCreate(savedInstanceState);		
		// initView runs before initIntentFilter, so the list task is already running when the
		// dialog is built.
		initView();
		initIntentFilter();
	}
	
	private void initIntentFilter() {
		// Confirm does nothing; cancel opens the registration screen, flagged as coming from the experts.
		uploadDialog = new RegistrationDialog(ExpertListActivity.this, new ExpertRegisterListener(this));
		String uploadStr = getString(R.string.image_upload_now);
		uploadDialog.setConfirmText(uploadStr);
		String uploadCancel = getString(R.string.image_upload_cancel);
		uploadDialog.setCancelText(uploadCancel);
	}
	
	
	private void initView(){
		titleText = (TextView)findViewById(R.id.nav_bar_txt);
		titleText.setText("早9:00-晚17:30");
		questionButton = (Button) this.findViewById(R.id.other_btn);
		questionButton.setText("常见问题");
	    questionButton.setVisibility(View.VISIBLE);
	    questionButton.setOnClickListener(this);
		infoText = (TextView) this.findViewById(R.id.expert_list_info);
		expertList = (ListView) this.findViewById(R.id.expert_listview);
		callLayout = (RelativeLayout) this.findViewById(R.id.expert_list_call);
		phoneLayout = (RelativeLayout) this.findViewById(R.id.expert_list_phone);
		helpNumberText = (TextView)this.findViewById(R.id.expert_help_number);
		solvedNumberText = (TextView)this.findViewById(R.id.expert_solved_number);
		// The image loader is prepared before the adapter, which is constructed with imageLoader.
		initImageLoader(100);		
		expertModel = new ExpertApi();
		listTask = new LoadBalanceTask(listTaskListener,expertModel);
		// The task starts before the adapter is attached; both listener fields are set at
		// construction, so listTaskListener is ready here.
		listTask.execute();
		expertAdapter=new ExpertListAdapter(imageLoader);
		expertList.setAdapter(expertAdapter);		
		phoneLayout.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		// The expert count in the headline is written into the markup and drawn in #ffcc00, not
		// loaded from the server.
		infoText.setText(Html.fromHtml("<font color=\"" + "#ffcc00" + "\">" + 36 + "</font>" + "位汽车专家<br>最公正、权威、贴心的排忧解难"));
	}

	private BaseAsyncTask.ResultListener listTaskListener = new ExpertListCallback(this);
	
	private BaseAsyncTask.ResultListener phoneTaskListener = new ExpertSubmitCallback(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.cancelTask(listTask);
		AppUtils.cancelTask(phoneTask);
	}

	@Override
	public void onClick(View view) {
		// The header button and info_btn both lead to the same questions screen.
		switch (view.getId()) {			
			case R.id.other_btn:
				startActivityWithAnim(QuestionsActivity.class, null);
				break;		
			case R.id.info_btn:		
				startActivityWithAnim(QuestionsActivity.class, null);
				break;
			case R.id.expert_list_phone:
				 // Each tap on the phone row creates and starts a new task; the field keeps only
				 // the latest one, which is the one onDestroy cancels.
				 phoneTask = new ClearCacheTask(phoneTaskListener,expertModel);
				 phoneTask.execute();
				 break;
			case R.id.expert_list_call:
				checkLoginThenChat();
				break;
		}
		
	}
}
