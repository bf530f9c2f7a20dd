/*
 * Shows 4S service information text taken from one of three sources. A non-empty "cxbj" extra
 * starts MainInfoTask. Otherwise a non-empty "desc" extra is rendered as HTML directly, and
 * failing that, InfoLoadTask fetches the text through ServiceInfoApi. Both tasks report to
 * infoCallback.
 */
package com.dorlera.caronline.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.api.ServiceInfoApi;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.InfoLoadTask;
import com.dorlera.caronline.util.AppUtils;

/**
 * 4S在线信息
 */
public class MainInfoActivity extends BaseActivity {
	private TextView titleView;
	TextView infoView;
	ProgressDialog progressDialog10;
	private String infoDesc;
	private InfoLoadTask infoTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main_info);
		//调用父类OnCreate
		super.onCreate(savedInstanceState);
	
		titleView = (TextView) findViewById(R.id.nav_bar_txt);
		titleView.setText("4S在线");
		infoDesc = intent.getStringExtra("desc");
		
		infoView = (TextView) findViewById(R.id.info);
		
		String cxbj = intent.getStringExtra("cxbj");
		// cxbj takes priority over desc: when both extras are present the description is ignored
		// and the info title hidden.
		if(cxbj!=null&&cxbj.length()>0){
			TextView infoTitle = (TextView) findViewById(R.id.info_title);
			infoTitle.setVisibility(View.GONE);
			MainInfoTask mainInfoTask = new MainInfoTask(this, infoCallback);
			mainInfoTask.execute();
		}else{
			
			if(infoDesc!=null&&infoDesc.length()>0){
				infoView.setText(Html.fromHtml(infoDesc));
			}else{
				// The title is hidden whenever the content comes from a task rather than from the
				// desc extra.
				findViewById(R.id.info_title).setVisibility(View.GONE);
				infoTask = new InfoLoadTask(infoCallback, new ServiceInfoApi());
				infoTask.execute();
			}
		}
	}
	
	/**
	 * Initialised at construction, so it is already set when onCreate passes it to either task.
	 */
	private BaseAsyncTask.ResultListener infoCallback = new MainInfoCallback(this);
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog10 != null) {
			progressDialog10.dismiss();
		}
		// Only infoTask is held in a field; the dialog is dismissed only if something assigned
		// progressDialog10.
		AppUtils.cancelTask(infoTask);
	}
}
