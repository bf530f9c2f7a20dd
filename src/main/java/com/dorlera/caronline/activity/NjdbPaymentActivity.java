/*
 * Shows the annual-inspection service order screen with a fixed fee notice, car number and
 * fine-count fields, a pay button and an online-consult button. When the launching intent carries
 * an order number, a load task fills the screen through NjdbOrderPayCallback. Activity results and
 * teardown are passed to payHelper only after something has assigned it.
 */
package com.dorlera.caronline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.api.ViolationApi2;
import com.dorlera.caronline.base.BaseAsyncTask;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.util.PayMethodPopup;

import java.util.Map;

public class NjdbPaymentActivity extends BaseActivity {
    private TextView titleText;
    private BaseAsyncTask<String, Integer, Map<String,String>> orderTask;
    private BaseAsyncTask<String, Integer, Map<String,String>> loader;
    private BaseAsyncTask.ResultListener taskCallback;
    PayMethodPopup payHelper = null;
    private Button payButton;
    private Button onlineQueryButton;
    TextView carNumText;
    TextView illegalFineCountText;
    String orderNum;
    ViolationApi2 yearCheckOrder;
    private TextView illegalPayText;



    /**
     * The callback is created before onCreate so it can be passed to the order task during setup.
     */
    public NjdbPaymentActivity() {
        this.taskCallback = new NjdbOrderPayCallback(NjdbPaymentActivity.this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.njdb_pay_main);
        super.onCreate(savedInstanceState);
        this.initIntentFilter();
    }

    public void initIntentFilter() {
        yearCheckOrder=new ViolationApi2();
        titleText = (TextView) findViewById(R.id.nav_bar_txt);
        titleText.setText("年检代办");
        illegalPayText=(TextView)findViewById(R.id.illegal_pay_text);
        illegalPayText.setText("\"年检费收取：年检结束后根据实际发票金额交车时收取\n" +
                "预计130元左右\"");
        carNumText = (TextView) findViewById(R.id.yearcheck_car_num);
        illegalFineCountText = (TextView) findViewById(R.id.illegal_finepaycount);
        // The extra must be present and non-empty. Otherwise no order is loaded and orderNum stays
        // null.
        if (intent.getStringExtra("orderNum") != null && intent.getStringExtra("orderNum").length() > 0) {
            orderNum = intent.getStringExtra("orderNum");
            orderTask = new NjdbOrderTask(NjdbPaymentActivity.this, taskCallback);
            // The task receives no arguments and gets its order number from the activity's
            // orderNum field, which is set just above.
            orderTask.execute();
        }
        payButton = (Button) findViewById(R.id.illegal_pay_btn);
        payButton.setOnClickListener(new PayButtonClickListener(NjdbPaymentActivity.this));
        onlineQueryButton = (Button) findViewById(R.id.other_btn);
        onlineQueryButton.setText("在线咨询");
        onlineQueryButton.setVisibility(View.VISIBLE);
        onlineQueryButton.setOnClickListener(new OnlineQueryClickListener(NjdbPaymentActivity.this));
    }

    /**
     * payHelper starts as null. Until it is assigned, results returned to this screen are ignored.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (payHelper != null) {
            payHelper.handlePayResult(requestCode, resultCode, data);
        }
    }

    /**
     * The pay receiver is unregistered only if a pay helper was created.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (payHelper != null) {
            this.payHelper.unregisterPayReceiver();
        }
    }

}
