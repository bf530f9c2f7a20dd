/*
 * Lays out a month-by-month calendar from a flat list of day records, each a string map with the
 * keys "date" (formatted yyyy年MM月dd日), "name" and "isuse". buildView groups the records by month
 * with groupByMonth, which asks listMonths for every month between the first and last record.
 * buildCalendar then turns each month into a title view plus a grid of day cells, placed by
 * margins inside a RelativeLayout. Selectable days get click and touch listeners that report back
 * through the CalendarListener given to the constructor. The input list is expected in date order,
 * since only its first and last entries fix the month range.
 */
package com.dorlera.caronline.view;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlera.caronline.R;
import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * カレンダークラス
 *
 * 
 *
 */
public class CalendarBuilder {
    private static String TAG = "calendarView";
    /**
     * Day records given to the constructor; groupByMonth puts these same map objects into its
     * per-month lists, and buildCalendar later inserts padding entries into those per-month lists.
     */
    private List<Map<String, String>> dataList;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Package-visible so CalendarClickListener and CalendarTouchListener can forward cell events
     * to it.
     */
    CalendarListener listener;

    /**
     * constructor
     * @param context コンテキスト
     * @param initList　表示するリスト
     * @param inflater inflater
     * @param listener　カレンダー用リスナー
     */
    public CalendarBuilder(Context context, List<Map<String, String>> initList, LayoutInflater inflater, CalendarListener listener) {
        this.context = context;
        this.dataList = initList;
        this.inflater = inflater;
        this.listener = listener;
    }

    /**
     * カレンダーのview部品を作成
     * @return カレンダーのview部品
     */
    public View buildView() {
        // groupByMonth returns null when the data list is empty, and buildCalendar then returns
        // null as well.
        Map<String, List<Map<String, String>>> mapList = groupByMonth();
        return buildCalendar(mapList);
    }

    /**
     * カレンダーView構築
     * @param dayList カレンダーのリスト
     * @return カレンダーのview部品
     */
    public View buildCalendar(Map<String, List<Map<String, String>>> dayList) {
        LinearLayout view = null;
        if (dayList != null) {
            int sizeWidth = AppUtils.getScreenWidth();
            // Each cell is a square one seventh of the screen width plus one pixel; a 1080 px
            // screen gives 1080 / 7 + 1 = 155 px wide and high.
            int width = sizeWidth / 7 + 1;
            int height = width;

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

            view = new LinearLayout(context);
            view.setLayoutParams(new LinearLayout.LayoutParams(
                     LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

            // The yyyy-MM keys are sorted, so months appear in calendar order.
            Set<String> dateKeys = new TreeSet<String>(dayList.keySet());

            Iterator<String> dateIt = dateKeys.iterator();
            while (dateIt.hasNext()) {
                // Month key in yyyy-MM form, also used as the title text.
                String date = String.valueOf(dateIt.next());

                View topView = inflater.inflate(R.layout.calendar_title,null);
                ((TextView)topView.findViewById(R.id.calendar_date_text)).setText(Html.fromHtml(date));
                view.addView(topView);

                List<Map<String, String>> dateList = dayList.get(date);
                RelativeLayout dayView = new RelativeLayout(context);
                dayView.setPadding(0, 0, 0, 0);

                if (dateList != null) {

                    // If the first date cannot be parsed, the exception is swallowed and the month
                    // is drawn with no leading blanks.
                    try {
                        if (dateList.size() > 0) {
                            // The first record of the month decides which weekday column the month
                            // starts in.
                            Date start = sdf.parse(dateList.get(0).get("date"));
                            calendar.setTime(start);

                            // Calendar numbers Sunday as 1 through Saturday as 7; the mapping
                            // below turns this into a Monday-first index, Monday 1 through Sunday
                            // 7.
                            int nowDay = calendar.get(Calendar.DAY_OF_WEEK);
                            if (nowDay == 1) {
                                nowDay = 7;
                            }
                            else {
                                nowDay--;
                            }

                            // nowDay - 1 blank entries fill the week before the first day: a month
                            // starting on Wednesday gives nowDay 3 and two blanks, and one
                            // starting on Sunday gives six.
                            for (int i = 0; i < nowDay- 1; i++) {//月が開始する日に達するまでに、データを作成する
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("name", "0");
                                map.put("date", "");
                                dateList.add(i, map);
                            }
                        }
                    } catch (Exception e) {
                    }

                    for (int k = 0 ; k <  dateList.size() ; k++) {
                        Map<String, String> map = dateList.get(k);

                        String dateStr = map.get("date");
                        String holiday = map.get("name");
                        String isUse = map.get("isuse");

                        View dateView = inflater.inflate(R.layout.day_layout, null);
                        LinearLayout back_layout = (LinearLayout) dateView.findViewById(R.id.day_layout);

                        TextView day_num = (TextView) dateView.findViewById(R.id.day_num);
                        TextView day_holiday = (TextView) dateView.findViewById(R.id.day_holiday);

                        String day = "";
                        // Padding entries carry an empty date, so their cells show no day number.
                        if (!dateStr.equals("")) {
                            day = DateUtil.formatDate(dateStr, "dd");
                        }
                        day_num.setText(day);
                        day_holiday.setText(holiday);

                        // Only records whose isuse is "1" get the dark text colour and the
                        // listeners; all other cells are drawn but ignore taps.
                        if ("1".equals(isUse)) { //1は選択するできる、0にできません
                            day_num.setTextColor(0xff4a4a4a);
                            day_num.setOnTouchListener(new CalendarTouchListener(this));
                            // The record's own date string is captured here and handed back
                            // through onDayClick.
                            day_num.setOnClickListener(new CalendarClickListener(this, dateStr));
                        }

                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
                        // Cell k goes to row k / 7 and column k % 7; cell 9 lands in row 1, column
                        // 2, so its top margin is one cell height and its left margin two cell
                        // widths.
                        params.topMargin = (k / 7) * height;
                        params.leftMargin = (k % 7) * width;

                        dayView.addView(dateView, params);
                    }
                }

                view.addView(dayView);

            }
        }
        return view;
    }

    /**
     * 月で集計する
     * @return 集計されたデータを、月ごとに
     */
    private Map<String, List<Map<String, String>>> groupByMonth() {
        Log.d(TAG,"initList.size=" + dataList.size());
        Map<String, List<Map<String, String>>> map = null;
        // The range runs from the first entry to the last, so the records must already be sorted
        // by date.
        if (dataList != null && dataList.size() > 0) {
            String start = dataList.get(0).get("date");
            String end = dataList.get(dataList.size() - 1).get("date");
            List<String> listDate = listMonths(start, end);
            map = new HashMap<String, List<Map<String, String>>>();
            // Each month in the range gets a list, which stays empty when no record falls in it;
            // the whole data list is scanned once per month.
            for (int i = 0 ; i < listDate.size() ; i++ ) {
                List<Map<String, String>> dayList = new ArrayList<Map<String, String>>();
                for (int j = 0 ; j < dataList.size() ; j++) {
                    Map<String, String> orgMap = dataList.get(j);
                    String date = orgMap.get("date");
                    // Reduces a record's date to its yyyy-MM key so it can be matched against the
                    // month list.
                    String dateStr = DateUtil.convertDate(date, "yyyy年MM月dd日", "yyyy-MM");
                    if (listDate.get(i).equals(dateStr)) {
                        dayList.add(orgMap);
                    }
                }
                map.put(listDate.get(i),dayList);
            }
        }

        return map;
    }

    /**
     * 開始日と終了日から月のリストを作成する
     * @param start
     * @param end
     * @return 月のリスト
     */
    private List<String> listMonths(String start, String end) {
        List<String> dateList = new ArrayList<String>();

        long startTime = DateUtil.parseTime(start, "yyyy年MM月dd日");
        long endTime = DateUtil.parseTime(end, "yyyy年MM月dd日");

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        // Months are counted as year * 12 + month, so the span is endMonth - startMonth + 1; a
        // start in November of year Y (12Y + 11) and an end in February of Y + 1 (12Y + 14) give
        // four months.
        long startMonth = calendar.get(Calendar.YEAR) * 12L + calendar.get(Calendar.MONTH) + 1;
        calendar.setTimeInMillis(endTime);
        long endMonth= calendar.get(Calendar.YEAR) * 12L + calendar.get(Calendar.MONTH) + 1;

        calendar.setTimeInMillis(startTime);
        for (int i = 0 ; i < (endMonth - startMonth) + 1 ; i++) {
            // Only year and month are formatted, so Calendar clamping the day of month when a
            // month is added does not change the keys.
            dateList.add(DateUtil.formatTime(calendar.getTimeInMillis(), "yyyy-MM"));
            calendar.add(Calendar.MONTH, 1);
        }
        return dateList;
    }

    /**
     * カレンダー用のリスナー
     *
     */
    public interface CalendarListener {
        /**
         * Both callbacks come from the day number view of a selectable cell.
         */
        public void onDayTouch (View view, MotionEvent event);
        public void onDayClick(View view, String date);
    }
}
