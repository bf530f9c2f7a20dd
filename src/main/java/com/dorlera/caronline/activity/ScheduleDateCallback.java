/*
 * Turns the server's list of bookable days into calendar rows for the date picker. Each day map
 * holds a "date" string in yyyy年MM月dd日 form. Days are grouped by year and month, and each group is
 * headed by an HTML-colored year-month label. The first week of a group is padded with blank cells
 * so the first day lands in its weekday column, Monday first, and the days are then split into
 * weeks of seven. The flat list goes to scheduleAdapter, and the first label is also shown in
 * dateText.
 */
package com.dorlera.caronline.activity;

import android.annotation.SuppressLint;
import android.text.Html;
import android.util.Log;

import com.dorlera.caronline.base.BaseAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ScheduleDateCallback implements BaseAsyncTask.ResultListener {
    final ScheduleDateActivity activity;

    ScheduleDateCallback(ScheduleDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String sUrl) {
        activity.showProgressDialog();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onResult(Object result, Boolean rsCode, String method) {
        activity.dismissProgressDialog();
        if (rsCode) {
            // Unchecked cast: when rsCode is true, result is expected to be a list of day maps.
            List<Map<String, Object>> lists = (List<Map<String, Object>>) result;
            List<Object> dateLists = new ArrayList<Object>();
            List<Object> newlist = new ArrayList<Object>();
            if (lists != null && lists.size() > 0) {
                Log.d("driverInfo", "uichange");
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                try {
                    // First pass collects the distinct year-month labels in input order; the label
                    // string itself is the grouping key, so days of one month that are not
                    // adjacent still fall into one group.
                    for (int i = 0; i < lists.size(); i++) {
                        calendar.setTime(sdf.parse((String) lists.get(i).get("date")));
                        int month = calendar.get(Calendar.MONTH) + 1;
                        String dateStr = "<font color='#c9c9c9'>" + calendar.get(Calendar.YEAR) + "  -  </font>" +
                                "<font color='#f8c230'>" + month + "</font>";
                        if (!dateLists.contains(dateStr)) {
                            dateLists.add(dateStr);
                        }
                    }
                    if (dateLists.size() > 0) {
                        activity.dateText.setText(Html.fromHtml((String) dateLists.get(0)));
                    }
                    // Second pass rescans every day for each label, so the cost is labels times
                    // days, and days inside a group keep their input order.
                    for (int i = 0; i < dateLists.size(); i++) {
                        List<Object> day = new ArrayList<Object>();
                        for (int j = 0; j < lists.size(); j++) {
                            calendar.setTime(sdf.parse((String) lists.get(j).get("date")));
                            int month = calendar.get(Calendar.MONTH) + 1;
                            String dateStr = "<font color='#c9c9c9'>" + calendar.get(Calendar.YEAR) + "  -  </font>" +
                                    "<font color='#f8c230'>" + month + "</font>";
                            if (dateStr.equals(dateLists.get(i))) {
                                Log.d("driverInfo", "day:" + dateStr);
                                day.add(lists.get(j));
                            }
                        }
                        // newlist is flat: a header string, then one map per week whose "list" key
                        // holds up to seven cells, then the next header.
                        newlist.add(dateLists.get(i));
                        if (day != null && day.size() > 0) {
                            calendar.setTime(sdf.parse((String) (
                                    (Map<String, Object>) day.get(0)).get("date")));
                            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the next
                            // lines remap it to 1 for Monday through 7 for Sunday. A group
                            // starting on Wednesday gives 4, becomes 3, and gets two blank cells;
                            // one starting on Sunday becomes 7 and gets six.
                            int fristday = calendar.get(Calendar.DAY_OF_WEEK);
                            Log.d("calendarView", "fristday=" + fristday);
                            if (fristday == 1) {
                                fristday = 7;
                            } else {
                                fristday -= 1;
                            }
                            for (int a = 0; a < fristday - 1; a++) {
                                // Blank padding cell: name "0", an empty date and isuse "0".
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("name", "0");
                                map.put("date", "");
                                map.put("isuse", "0");
                                day.add(a, map);
                            }
                            List<Object> weeklist = new ArrayList<Object>();
                            for (int j = 0; j < day.size(); j++) {
                                weeklist.add(day.get(j));
                                // A week closes at every seventh cell or at the last cell, so 3
                                // blanks plus 10 days (13 cells) give one row of 7 and one of 6.
                                if ((j + 1) % 7 == 0 || j == day.size() - 1) {
                                    Log.d("calendarView", "b=" + j);
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("list", weeklist);
                                    newlist.add(map);
                                    weeklist = new ArrayList<Object>();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("driverInfo", "newlist:" + newlist.size());
                if (newlist.size() > 0) {
                    activity.scheduleAdapter.setItems(newlist);
                }
            }
        }
    }
}
