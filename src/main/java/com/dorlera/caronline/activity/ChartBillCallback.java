/*
 * Turns the bill summary loaded for XcjChartActivity into chart data. Category totals reach
 * updateStats as rounded integers, and yearText is filled only when the result carries
 * "yearmoney".
 */
package com.dorlera.caronline.activity;

import android.text.Html;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.util.List;
import java.util.Map;

/**
 * Sums the month's bills into the five chart categories; bills of any other type count as
 * "other". An empty month shows the screen's "no spending" dialog.
 */
class ChartBillCallback implements BaseAsyncTask.ResultListener {

    private final XcjChartActivity activity;

    ChartBillCallback(XcjChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String tag) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(Object result, Boolean success, String tag) {
        // A failed or null result leaves the chart as it was.
        if (!success || result == null) return;
        Map<String, Object> summary = (Map<String, Object>) result;
        List<Map<String, String>> bills = (List<Map<String, String>>) summary.get("bill");
        double[] sums = new double[5];
        if (bills != null) {
            for (Map<String, String> bill : bills) {
                double money;
                // A bill whose money is missing or not a number is skipped, not counted as zero.
                try {
                    money = Double.parseDouble(bill.get("money"));
                } catch (Exception e) {
                    continue;
                }
                String type = bill.get("type");
                // Types are compared exactly, so a type such as "加油费" is not "加油" and ends up in
                // sums[4].
                if ("加油".equals(type)) sums[0] += money;
                else if ("停车".equals(type)) sums[1] += money;
                else if ("过路".equals(type)) sums[2] += money;
                else if ("维保".equals(type)) sums[3] += money;
                else sums[4] += money;
            }
        }
        // Rounding follows summing: two bills of 10.4 total 20.8 and show as 21, not 20.
        activity.updateStats((int) Math.round(sums[0]), (int) Math.round(sums[1]), (int) Math.round(sums[2]),
                (int) Math.round(sums[3]), (int) Math.round(sums[4]));
        if (summary.get("yearmoney") != null) {
            activity.yearText.setText(Html.fromHtml("<font>" + activity.formatDate(activity.nowMillis, "yyyy")
                    + "年支出总计</font><br><font color='#e84c3d'>" + summary.get("yearmoney") + "</font><font>元</font>"));
        }
        // This runs after the totals are set, so an empty month still shows all-zero stats.
        if (bills == null || bills.size() == 0) {
            activity.showProgressDialog();
        }
    }
}
