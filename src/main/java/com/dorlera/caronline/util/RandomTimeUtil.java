/*
 * Formats a clock time as "HH:mm" for now plus a random delay of 30 to 50 minutes, weighted toward
 * 30-39.
 */
package com.dorlera.caronline.util;

import java.util.Calendar;
import java.util.Random;

/** 随机时间工具类
 *  获取当前时间后的随机时间，最长50分钟内
 */
public class RandomTimeUtil {


    // 随机时间，大部分30-39分钟，少部分40-50分钟
    private static long randomDelayMillis(){

        Random random = new Random();
        int isFew = random.nextInt(10);
        // 随机分钟
        if (isFew<=7){
            return (30+random.nextInt(10))*60*1000;
        }else{
            return (40+random.nextInt(11))*60*1000;
        }

    }

    public static String currentTimeText() {

        long time = System.currentTimeMillis();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time+randomDelayMillis());

        // Calendar wraps past midnight, e.g. 23:50 plus 35 minutes gives "00:25".
        return padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))
                +":"+padTwoDigits(calendar.get(Calendar.MINUTE));

    }

    private static String padTwoDigits(int number){
        return number<10?"0"+number:String.valueOf(number);
    }

}
