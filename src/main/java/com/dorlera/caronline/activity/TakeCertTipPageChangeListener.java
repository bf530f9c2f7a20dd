/*
 * Keeps the three page indicators of TakeCertTipActivity in step with its ViewPager. Only page
 * selection is handled; the scroll callbacks are left empty.
 */
package com.dorlera.caronline.activity;

import android.support.v4.view.ViewPager;

import com.dorlera.caronline.R;

class TakeCertTipPageChangeListener implements ViewPager.OnPageChangeListener {

    final TakeCertTipActivity activity;

    TakeCertTipPageChangeListener(TakeCertTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one indicator gets indicator_1 and the other two get indicator_0; for example,
        // selecting page 1 highlights the second. Any position outside 0 to 2 leaves all three as
        // they were.
        switch (position) {
            case 0:
                activity.firstIndicator.setBackgroundResource(R.drawable.indicator_1);
                activity.secondIndicator.setBackgroundResource(R.drawable.indicator_0);
                activity.thirdIndicator.setBackgroundResource(R.drawable.indicator_0);
                break;
            case 1:
                activity.firstIndicator.setBackgroundResource(R.drawable.indicator_0);
                activity.secondIndicator.setBackgroundResource(R.drawable.indicator_1);
                activity.thirdIndicator.setBackgroundResource(R.drawable.indicator_0);
                break;
            case 2:
                activity.firstIndicator.setBackgroundResource(R.drawable.indicator_0);
                activity.secondIndicator.setBackgroundResource(R.drawable.indicator_0);
                activity.thirdIndicator.setBackgroundResource(R.drawable.indicator_1);
                break;
            default:
                break;
        }
    }

}
