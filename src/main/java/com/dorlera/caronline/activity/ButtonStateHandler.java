/*
 * Handler callback that resets the web view screen's bottom buttons from a type string carried in
 * the message. It hides the double-button layout and the share area, then turns the single
 * other_btn into either a consult button or a share button. The click listeners it installs reach
 * the activity through this handler.
 */
package com.dorlera.caronline.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlera.caronline.R;
import com.dorlera.caronline.util.AppUtils;

class ButtonStateHandler implements Handler.Callback {
    final WebViewActivity activity;
    ButtonStateHandler(WebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean handleMessage(Message msg) {

            // Messages whose obj is not a String change nothing.
            if(msg.obj instanceof String){
            Button mainAddCarBtn = (Button)activity.findViewById(R.id.other_btn);
            LinearLayout this_btn_layout = (LinearLayout)activity.findViewById(R.id.double_btn_layout);
            RelativeLayout share = (RelativeLayout)activity.activity.findViewById(R.id.share_btn);
            this_btn_layout.setVisibility(View.GONE);
            share.setVisibility(View.GONE);
            Log.d("TAG", "type="+msg.obj);

            // Type "1" with a valid type shows the consult label and wires ConsultClickListener.
            if(AppUtils.isValidType(msg.obj.toString())&&msg.obj.toString().equals("1")){
                Log.d("TAG", "12312");
                mainAddCarBtn.setText("在线咨询");
                mainAddCarBtn.setVisibility(View.VISIBLE);
                mainAddCarBtn.setOnClickListener(new ConsultClickListener(this));
            }else if(!AppUtils.isValidType(msg.obj.toString())||!msg.obj.toString().equals("2")){
                Log.d("TAG", "12313434");
                mainAddCarBtn.setText("分享");
                mainAddCarBtn.setVisibility(View.VISIBLE);
                mainAddCarBtn.setOnClickListener(new ShareClickListener(this));
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
