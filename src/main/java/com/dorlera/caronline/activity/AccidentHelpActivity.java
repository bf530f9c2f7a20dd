/*
 * Sets up the accident-help screen. After the layout is set and the base activity is created,
 * initIntentFilter titles the navigation bar, makes the share control visible and attaches click
 * listeners to it and to the call button.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.List;
import java.util.Map;

public class AccidentHelpActivity extends BaseActivity {
    private TextView titleView;

    private RelativeLayout shareLayout;
    private Button callButton;
    private BaseAsyncTask<String, Integer, List<Map<String, String>>> loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initIntentFilter runs only after setContentView, because each findViewById call needs
        // the inflated layout.
        setContentView(R.layout.sgb_main);
        super.onCreate(savedInstanceState);

        initIntentFilter();
    }

    public void initIntentFilter() {
        titleView = (TextView) findViewById(R.id.nav_bar_txt);
        titleView.setText("事故帮");
        // 分享
        shareLayout = (RelativeLayout) findViewById(R.id.share_btn);
        shareLayout.setVisibility(View.VISIBLE);
        shareLayout.setOnClickListener(new AccidentHelpClickListener(this));
        callButton = (Button) findViewById(R.id.sgb_call_btn);
        callButton.setOnClickListener(new AccidentHelpShareClickListener(this));
    }


}
