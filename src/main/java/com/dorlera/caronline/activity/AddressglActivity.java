/*
 * Lists the user's addresses. initIntentFilter binds an AddressAdapter to the list, starts a
 * ListDriversTask with the user type whose result goes to addressCallback, and wires the add
 * button and item clicks. The same reload, a new ListDriversTask with the same argument, also runs
 * when a child activity returns RESULT_CANCELED and when ReloadHandler, registered on app,
 * receives message 0.
 */
package com.dorlera.caronline.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ListView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.AddressAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.ListDriversTask;

/**
 * 地址管理
 */
@SuppressLint("HandlerLeak")
public class AddressglActivity extends BaseActivity {

	ListView addressList;
	AddressAdapter addressAdapter;
	private Button addButton;

	private ListDriversTask addressTask;
	private ReloadHandler reloadHandler;
	// 回调监听
	private BaseAsyncTask.ResultListener addressCallback = new AddressCallback(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.addressgl);
		super.onCreate(savedInstanceState);

		initIntentFilter();
	}

	public void initIntentFilter() {
		addressList = (ListView) findViewById(R.id.addgl_list);
		addButton = (Button) findViewById(R.id.addgl_add_btn);
		addressAdapter = new AddressAdapter();
		addressList.setAdapter(addressAdapter);

		// Every reload builds a new task object rather than executing addressTask again, and the
		// field keeps only the latest one.
		addressTask = new ListDriversTask(addressCallback);
		addressTask.execute(String.valueOf(MyApplication.getUserType()));

		addButton.setOnClickListener(new AddressClickListener(this));
		addressList.setOnItemClickListener(new AddressItemClickListener(this));

		// The handler is handed to app so that a message with what == 0 refreshes this list; any
		// other what value is ignored.
		reloadHandler = new ReloadHandler();
		app.setHandler(reloadHandler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only resultCode is checked, so any child that returns RESULT_CANCELED, whatever the
		// requestCode, triggers a reload; other results leave the list as it is.
		switch (resultCode) {
		case RESULT_CANCELED:
			addressTask = new ListDriversTask(addressCallback);
			addressTask.execute(String.valueOf(MyApplication.getUserType()));
			break;
		}

	}

	class ReloadHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				addressTask = new ListDriversTask(addressCallback);
				addressTask.execute(String.valueOf(MyApplication.getUserType()));
				break;

			}
		}
	}

}
