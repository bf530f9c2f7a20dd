/*
 * Shows the message list. onCreate wires the empty-state views, a MessageListAdapter and an item
 * click listener. Each onResume starts a new QueryCarsTask with the application's message-center
 * last time, whose results go to MyMessageLoadCallback, and onDestroy cancels the latest task
 * through AppUtils.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.MessageListAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask.ResultListener;
import com.dorlera.caronline.task.QueryCarsTask;
import com.dorlera.caronline.util.AppUtils;

public class MessageMyMessageActivity extends BaseActivity{
	private TextView titleText;
	private RelativeLayout emptyLayout;

	
	ListView orderListView;
	RelativeLayout noOrderMaintainLayout;
	TextView noOrderMaintainText;
	private Button noOrderMaintainBtn;
	com.dorlera.caronline.adapter.MessageListAdapter orderAdapter;
	private QueryCarsTask messageTask;
	/**
	 * One callback instance is shared by every task this screen starts.
	 */
	private ResultListener messageTaskCallback = new MyMessageLoadCallback(this);
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_message);
		super.onCreate(savedInstanceState);
		
		initIntentFilter();
	}

	
	private void initIntentFilter(){
		((TextView) findViewById(R.id.nav_bar_txt)).setText("消息");
		noOrderMaintainLayout=(RelativeLayout)findViewById(R.id.no_order_maintain_layout);
		noOrderMaintainText=(TextView)findViewById(R.id.no_order_maintain_text);
		noOrderMaintainBtn=(Button)findViewById(R.id.no_order_maintain_btn);
		orderListView=(ListView)findViewById(R.id.order_listview);
		orderAdapter=new MessageListAdapter();
		orderListView.setAdapter(orderAdapter);
		orderListView.setOnItemClickListener(new MessageItemClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A fresh task is built on every resume, so the messages are queried again each time the
		// user comes back to the screen.
		messageTask = new QueryCarsTask(messageTaskCallback);
		messageTask.execute(MyApplication.getCenterLastTime());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field holds only the task from the most recent onResume, so that is the one
		// cancelled.
		if(messageTask!=null){
			AppUtils.cancelTask(messageTask);
		}
	}
	
	
}
