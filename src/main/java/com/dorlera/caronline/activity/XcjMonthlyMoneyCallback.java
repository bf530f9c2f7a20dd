package com.dorlera.caronline.activity;

import android.content.SharedPreferences;
import android.text.Html;

import com.dorlera.caronline.MyApplication;
import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Result listener for XcjActivity's monthly bill query
 */
class XcjMonthlyMoneyCallback implements BaseAsyncTask.ResultListener {

    private final XcjActivity activity;

    /**
     * Totals the month's bill entries and shows the sum on the screen.
     */
    XcjMonthlyMoneyCallback(XcjActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String result) {

    }

    @Override
    public void onResult(Object result, Boolean success, String info) {
        // Failed queries leave the total and the list untouched.
        if (success) {
            @SuppressWarnings("unchecked")
            List<Map<String, String>> infos = (List<Map<String, String>>) result;
            if (infos != null) {
                long moneyCount = 0;
                for (int i = 0; i < infos.size(); i++) {
                    try {
                        // An entry whose "money" is missing or not an integer throws here and is
                        // skipped, so it adds nothing to the total.
                        int money = Integer.valueOf(infos.get(i).get("money"));
                        moneyCount += money;
                    } catch (Exception e) {
                    }
                }
                // Numbers each calendar month as year * 12 + month, so two times match only
                // when they fall in the same calendar month.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(activity.nowMillis);
                long shownMonth = cal.get(Calendar.YEAR) * 12L + cal.get(Calendar.MONTH);
                cal.setTimeInMillis(System.currentTimeMillis());
                long currentMonth = cal.get(Calendar.YEAR) * 12L + cal.get(Calendar.MONTH);
                // The total is saved only while the viewed period is the current month, so
                // browsing past months never overwrites it.
                if (shownMonth == currentMonth) {
                    SharedPreferences.Editor e = MyApplication.prefs.edit();
                    e.putLong("moneycount", moneyCount);
                    e.commit();
                }
                activity.totalText.setText(Html.fromHtml("<font color='#5f5f5f'>合计：</font><big><font color='#c1392b'>" + moneyCount
                        + "</font></big><font color='#5f5f5f'>&nbsp;&nbsp;元</font>"));
                activity.recordAdapter.setData(infos);
            }
        }
    }
}
