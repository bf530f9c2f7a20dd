/*
 * Shows the news list: an expandable list filled by ConsultationLoadTask, a bottom bar with a
 * topic popup menu and an "all" button, and a hidden share or refresh button. onCreate sets the
 * layout and then calls initIntentFilter, which wires every view and starts the load. loadCallback
 * receives the loaded data. The popup is dismissed in onPause and onDestroy, so it is never left
 * showing after the screen is paused or gone.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.ConsultationExpandableAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.ConsultationLoadTask;

/**
 * 资讯
 *
 */
public class ConsultationActivity extends BaseActivity {

	ConsultationExpandableAdapter  consultationAdapter;
	ExpandableListView expandList;
	private ConsultationLoadTask loadTask;

	private int screenWidth = 0;

	private RelativeLayout bottomLayout;
	private Button likeButton,allButton;
	private RelativeLayout shareLayout;

	public void initIntentFilter() {
		initImageLoader(800);
		// The screen width has to be read before initLikeMenu, which sizes the popup from it.
		screenWidth = MyApplication.appContext.getResources().getDisplayMetrics().widthPixels;
		titleText=(TextView) findViewById(R.id.nav_bar_txt);
		titleText.setText("天天车资讯");
		bottomLayout=(RelativeLayout) findViewById(R.id.consultation_bottom_btn_layout);
		// Bringing the bottom buttons to the front keeps them drawn above the list, which shares
		// their layout.
		bottomLayout.bringToFront();
		expandList=(ExpandableListView) findViewById(R.id.consultation_list);
		consultationAdapter= new ConsultationExpandableAdapter(layoutInflater, imageLoader, this);
		expandList.setAdapter(consultationAdapter);
		expandList.setOnGroupClickListener(new GroupClickListener(this));
		initLikeMenu();
		likeButton=(Button) findViewById(R.id.consultation_like_btn);
		likeButton.setOnClickListener(new ConsultationPopupListener(this));
		allButton=(Button) findViewById(R.id.consultation_all_btn);
		allButton.setOnClickListener(new OpenAllConsultationListener(this));
		// loadCallback is set when the object is built, so it is non-null here even though it is
		// declared below.
		loadTask = new ConsultationLoadTask(loadCallback);
		loadTask.execute("");
		shareLayout=(RelativeLayout) findViewById(R.id.share_btn);
		// The share button is hidden, but it still gets its refresh listener in case it is shown
		// later.
		shareLayout.setVisibility(View.GONE);
		shareLayout.setOnClickListener(new ConsultationRefreshListener(this));
	}
	
	
	
	private void initLikeMenu(){
		View view=layoutInflater.inflate(R.layout.like_menu_layout, null);
		// The popup is a little under half the screen wide. Example: on a screen 1080 px wide, the
		// width is 1080/2 - 40 = 500 px.
		int width=screenWidth/2-40;
		int height=ViewGroup.LayoutParams.WRAP_CONTENT;
		likePopup=new PopupWindow(view, width, height);
		likeBxButton=(Button) view.findViewById(R.id.like_menu_bx);
		likeXwButton=(Button) view.findViewById(R.id.like_menu_xw);
		likeYcButton=(Button) view.findViewById(R.id.like_menu_yc);
		likeHyButton=(Button) view.findViewById(R.id.like_menu_hy);
		likeBxButton.setOnClickListener(new LikeBxClickListener(this));
		likeXwButton.setOnClickListener(new LikeXwClickListener(this));
		likeHyButton.setOnClickListener(new LikeHyClickListener(this));
		likeYcButton.setOnClickListener(new LikeYcClickListener(this));
	}

	PopupWindow likePopup;
	private Button likeBxButton,likeXwButton,likeYcButton,likeHyButton;
	private TextView titleText;

	private BaseAsyncTask.ResultListener loadCallback=new ConsultationDataCallback(
			this);

	@Override
	protected void onPause() {
		super.onPause();
		if (likePopup.isShowing()) {
			likePopup.dismiss();
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (likePopup.isShowing()) {
			likePopup.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.consultation);
		super.onCreate(savedInstanceState);
		initIntentFilter();
	}
}
