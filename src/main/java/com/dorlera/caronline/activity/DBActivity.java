/*
 * Shows the errand services screen. Image buttons for annual inspection, accident copy and two
 * violation order types open the matching flows, and two header texts handle refresh and another
 * action. queryViolations runs a ViolationQueryTask for the current wzType, and
 * IllegalPaymentCallback handles the result. openWzQuery opens the violation query web page in
 * WebViewActivity for the same wzType. wzType is not set in this class, so it has to be assigned
 * before either of those two methods is called.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.api.ViolationApi2;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.ViolationQueryTask;

import java.util.Map;

/**
 * 代办界面
 *
 */
public class DBActivity extends BaseActivity {
	
	private TextView shareText,zxText;
	private TextView titleText;
	private ImageButton wkfButton,qtButton,sgbButton,njButton;
	private LinearLayout buttonLayout;
	private ViolationApi2 queryHelper;
	private BaseAsyncTask<String, Integer, Map<String, Object>> queryTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.db_main);
		super.onCreate(savedInstanceState);
		initIntentFilter();	
	}
		
	public void initIntentFilter(){
		titleText=(TextView) findViewById(R.id.nav_bar_txt);
		titleText.setText(Html.fromHtml("代办"));
		queryHelper = new ViolationApi2();
		buttonLayout=(LinearLayout) findViewById(R.id.double_btn_layout);
		// The header's two-button area is hidden by default, so this screen makes it visible.
		buttonLayout.setVisibility(View.VISIBLE);
		shareText=(TextView) findViewById(R.id.share);
		shareText.setOnClickListener(new DBRefreshListener(this));
		zxText=(TextView) findViewById(R.id.zx);
		zxText.setOnClickListener(new DBActionListener(this));
		njButton=(ImageButton) findViewById(R.id.nj_db_ibtn);
		njButton.setOnClickListener(new AnnualInspectionListener(this));
		sgbButton=(ImageButton) findViewById(R.id.sgb_db_ibtn);
		sgbButton.setOnClickListener(new DBCopyListener(this));
		wkfButton=(ImageButton) findViewById(R.id.wz_db_wkf_ibtn);
		wkfButton.setOnClickListener(new OrderTypeOneListener(this));
		qtButton=(ImageButton) findViewById(R.id.wz_db_qt_ibtn);
		qtButton.setOnClickListener(new OrderTypeTwoListener(this));
	}
	
	/**
	 * Queries the user's violations of type wzType; queryCallback lists them for payment or opens
	 * the web query.
	 */
	void queryViolations() {
		queryTask = new ViolationQueryTask(queryCallback, queryHelper);
		queryTask.execute(wzType);
	}

	/**
	 * Builds the web query url from wzType and the app version, and tells the web view to hide its
	 * finish button.
	 */
	public void openWzQuery(){
		Bundle bundle=new Bundle();
        bundle.putBoolean(getString(R.string.show_webview_finishbutton),false);
		// Only users with getUserType() greater than 0 have userId added. Example: user 42 gives
		// "...?type=<wzType>&plat=app&userId=42&system=android&appversion=...", while 0 or below
		// leaves out the userId part.
		if(MyApplication.getUserType()>0){
			bundle.putString("url", wzQueryUrl +"?type="+wzType
					+"&plat=app&userId="+ MyApplication.getUserType()+"&system=android&appversion="+
                    MyApplication.appContext.getString(R.string.app_version)
					);
		}else {
			bundle.putString("url", wzQueryUrl +"?type="+wzType
					+"&plat=app&system=android&appversion="+
                    MyApplication.appContext.getString(R.string.app_version)
					);
		}

		startActivityWithAnim(WebViewActivity.class, bundle);
	}

	private final String inspectionUrl="http://app.autoservice.example:8080/buyer/inspection.do";
	private final String wzQueryUrl="http://app.autoservice.example:8080/buyer/wzInfoQuery.do";
	String wzType;

	/**
	 * Set when the object is built, so it is ready before queryViolations hands it to the task.
	 */
	private BaseAsyncTask.ResultListener queryCallback=new IllegalPaymentCallback(this);
}
