/*
 * Lists regions for address management. onCreate inflates the layout, fills an AddressListAdapter
 * through ListRegionsTask, whose result goes to loadCallback, and hands item taps to a listener
 * built with this activity. The static instance field then points at this activity.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.AddressListAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.task.ListRegionsTask;

public class ProvinceActivity extends BaseActivity {
    private TextView titleText;
    ListView addressList;
    AddressListAdapter addressAdapter;
    private ListRegionsTask addressTask;
    /**
     * This is set only at the end of onCreate, so it stays null until an instance has finished
     * initIntentFilter. Nothing in this class clears it.
     */
    public static ProvinceActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.addressmanagement);
        super.onCreate(savedInstanceState);
        initIntentFilter();
        instance = this;
    }

    public void initIntentFilter() {
        addressList = (ListView) findViewById(R.id.addmanagement_list);
        titleText = (TextView) findViewById(R.id.nav_bar_txt);
        titleText.setText("地址管理");
        addressAdapter = new AddressListAdapter();
        addressList.setAdapter(addressAdapter);
        addressList.setOnItemClickListener(new ProvinceItemClickListener(this));
        addressTask = new ListRegionsTask(loadCallback);
        addressTask.execute();
    }

    /**
     * **************************************加载地址回调*******************************************
     */
    private BaseAsyncTask.ResultListener loadCallback = new ProvinceLoadCallback(this);
}
