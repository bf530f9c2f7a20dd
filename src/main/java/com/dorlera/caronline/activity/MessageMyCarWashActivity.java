/*
 * Shows the user's coupon list. onCreate sets the layout and calls initIntentFilter, which titles
 * the screen, binds a CarWashAdapter to the list, attaches the item click listener and starts a
 * single CouponLoadTask whose results go to CouponLoadCallback. onDestroy cancels that task.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.adapter.CarWashAdapter;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.api.WashService;

import java.util.List;
import java.util.Map;

public class MessageMyCarWashActivity extends BaseActivity {
    private RelativeLayout noDataTitleLayout;
    private TextView titleText;
    ListView carWashList;
    WashService carWashDataSource;
    RelativeLayout noCarwashLayout;

    CarWashAdapter carWashAdapter;
    private BaseAsyncTask<Map<String, String>, Integer, List<Map<String, String>>> carWashTask;
    private BaseAsyncTask.ResultListener carWashTaskCallback = new CouponLoadCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_carwash);
        super.onCreate(savedInstanceState);

        initIntentFilter();

    }

    public void initIntentFilter() {
        carWashDataSource = new WashService();
        ((TextView) findViewById(R.id.nav_bar_txt)).setText("我的券");
        noCarwashLayout = (RelativeLayout) findViewById(R.id.no_carwash_layout);
        carWashAdapter = new CarWashAdapter();
        carWashList = (ListView) findViewById(R.id.carwash_list);
        carWashList.setAdapter(carWashAdapter);
        // The task runs once per activity instance, from onCreate, so returning to this screen
        // does not reload the list.
        carWashTask = new CouponLoadTask(this, carWashTaskCallback);
        carWashTask.execute();
        carWashList.setOnItemClickListener(new MyCarWashCouponItemClickListener(this));

    }

    @Override
    protected void onDestroy() {
        if (carWashTask != null) {
            // Stops a load still in flight when the screen goes away; the true flag allows a
            // running worker to be interrupted.
            carWashTask.cancel(true);
        }
        super.onDestroy();
    }
}
