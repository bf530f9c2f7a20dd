/*
 * Toggles the popup in ConsultationActivity. A tap hides the popup if it is showing; otherwise the
 * popup is made focusable and dismissible by an outside touch, then shown.
 */
package com.dorlera.caronline.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.dorlera.caronline.R;
import com.dorlera.caronline.util.AppUtils;

class ConsultationPopupListener implements View.OnClickListener {

    ConsultationPopupListener(ConsultationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if(activity.likePopup.isShowing())
        {
            activity.likePopup.dismiss();
        } else
        {
            activity.likePopup.setFocusable(true);
            activity.likePopup.setOutsideTouchable(true);
            activity.likePopup.update();
            activity.likePopup.setBackgroundDrawable(new BitmapDrawable());
            // Gravity 85 is Gravity.BOTTOM (80) plus Gravity.RIGHT (5), so the popup is placed 20
            // px from the right and 50 dp, converted to px, from the bottom.
            activity.likePopup.showAtLocation((View) activity.findViewById(R.id.consultation_list), 85, 20, AppUtils.dipToPx(50F));
        }
    }

    final ConsultationActivity activity;
}
