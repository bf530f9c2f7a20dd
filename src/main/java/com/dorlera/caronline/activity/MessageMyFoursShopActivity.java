/*
 * Shows the 4S-shop placeholder screen, titling it and choosing the placeholder message from the
 * application's check state and user grade.
 */
package com.dorlera.caronline.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.R;
import com.dorlera.caronline.base.BaseActivity;

public class MessageMyFoursShopActivity extends BaseActivity{
	private TextView noFoursshopText;
	private RelativeLayout placeholderLayout;
	private TextView statusText;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_foursshop);
		super.onCreate(savedInstanceState);
		
		initIntentFilter();
	}

	
	private void initIntentFilter(){
		((TextView) findViewById(R.id.nav_bar_txt)).setText("我的4S店");
		noFoursshopText=(TextView)findViewById(R.id.no_foursshop_text);
		// State 3 shows the driving-license-under-review text, and state 1 with a grade of zero or
		// less shows the model-matching text. Any other combination keeps the text the layout
		// already has.
		if(MyApplication.getCheckState()==3)
        {
        		noFoursshopText.setText("行驶证正在审核中！");
        }
      	else if(MyApplication.getCheckState()==1&&MyApplication.getUserGrade()<=0)
       	{
       		noFoursshopText.setText("正在匹配您的车型！");
     		} 
	}
	
}
