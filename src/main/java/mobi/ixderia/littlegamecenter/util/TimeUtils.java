/*
 * Turns timestamps into display strings: relative Chinese phrases chosen by elapsed time, fixed
 * date patterns in the default locale, and conversions between epoch seconds and milliseconds. The
 * String overloads expect epoch seconds and scale them by 1000 through getUnixTime. The Long
 * overloads take milliseconds directly. isPassNDay keeps a per-key deadline in preferences through
 * SpApi, so it returns true at most once per N days.
 */
package mobi.ixderia.littlegamecenter.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mobi.ixderia.littlegamecenter.GameApplication;
import mobi.ixderia.littlegamecenter.api.SpApi;

public class TimeUtils {
    /**
     * Built once at class load with the default locale and reused by getNoticeTime; every other
     * formatter here is created per call.
     */
    private static SimpleDateFormat noticeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Millisecond units; ONE_WEEK only feeds the 48-week month/year cutoff in format(Date).
     */
    private final static long ONE_MINUTE = 60000L;
    private final static long ONE_HOUR = 60 * ONE_MINUTE;
    private final static long ONE_DAY = 24 * ONE_HOUR;
    private final static long ONE_WEEK = 7 * ONE_DAY;

    private final static String ONE_SECOND_AGO = "秒前";
    private final static String ONE_MINUTE_AGO = "分钟前";
    private final static String ONE_HOUR_AGO = "小时前";
    private final static String ONE_DAY_AGO = "天前";
    private final static String ONE_MONTH_AGO = "月前";
    private final static String ONE_YEAR_AGO = "年前";

    /**
     * Parses epoch seconds, e.g. "1700000000" becomes 1700000000000 ms. Any failure, including
     * null or non-numeric text, falls back to now, which format(Date) renders as "1秒前".
     */
    public static String format(String timeMill) {
        try {
            Long timeLong = Long.parseLong(timeMill) * 1000;
            Date d = new Date(timeLong);
            return format(d);
        } catch (Exception e) {
           return format(new Date());
        }
    }

    public static String format(Date date) {
        // A future date gives a negative delta, which falls into the first branch and is clamped
        // to 1, so it shows "1秒前".
        long delta = new Date().getTime() - date.getTime();
        if (delta < 1 * ONE_MINUTE) {
            long seconds = toSeconds(delta);
            return (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        }
        // Minutes are used only below 45. From 45 to 60 minutes toHours yields 0, so e.g. 50
        // minutes is clamped to "1小时前".
        if (delta < 45 * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            return (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        }
        if (delta < 24 * ONE_HOUR) {
            long hours = toHours(delta);
            return (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        }

        // 24 to 48 hours shows "昨天" instead of a count, so the day branch effectively starts at
        // "2天前".
        if(delta < 2 * ONE_DAY){
            return "昨天";
        }
        if (delta < 30 * ONE_DAY) {
            long days = toDays(delta);
            return (days <= 0 ? 1 : days) + ONE_DAY_AGO;
        }
        // 48 weeks is 336 days. Below that, months are whole 30-day blocks: 40 days gives 1 and
        // 330 days gives 11. Above it, years are days/30/12 with truncation, so 340 days gives
        // months 11, years 0, clamped to "1年前", and 400 days gives 1.
        if (delta < 12 * 4 * ONE_WEEK) {
            long months = toMonths(delta);
            return (months <= 0 ? 1 : months) + ONE_MONTH_AGO;
        } else {
            long years = toYears(delta);
            return (years <= 0 ? 1 : years) + ONE_YEAR_AGO;
        }
    }

    /**
     * Each step truncates, so toYears is integer division by 1000·60·60·24·30·12.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 12L;
    }

    /**
     * The throwaway SimpleDateFormat only supplies its pattern string, and getTime builds the
     * formatter that is used. time is in milliseconds and must not be null, since getTime unboxes
     * it.
     */
    public static String getTime(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd   HH:mm",
                Locale.getDefault());
        return getTime(time, format.toPattern());
    }

    public static String getDayTime(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd",
                Locale.getDefault());
        return getTime(time, format.toPattern());
    }

    public static String getYearTime(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        return getTime(time, format.toPattern());
    }

    /**
     * Unlike the Long overload, this takes epoch seconds as text and goes through getTime(String,
     * String).
     */
    public static String getYearTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        return getTime(time, format.toPattern());
    }

    public static String getHourTime(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm",
                Locale.getDefault());
        return getTime(time, format.toPattern());
    }

    public static String getDayHourTime(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                Locale.getDefault());
        return getTime(time, format.toPattern());
    }

    public static String getTimeNew(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日",
                Locale.getDefault());
        return getTime(time, format.toPattern());
    }

    public static String getMonthHourTime(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("dd日 HH:mm",
                Locale.getDefault());
        return getTime(time, format.toPattern());
    }

    public static String getDayHourTimeNew(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm",
                Locale.getDefault());
        return getTime(time, format.toPattern());
    }

    /**
     * 将时间转换为指定格式的字符串
     *
     * @param time   时间
     * @param format 格式， 例如：{@code SimpleDateFormat} 用 "yyyy-MM-dd"表示 年-月-日，
     *               "yyyy-M-d"表示 年-月份-日，"HH:mm"表示 时：分
     */

    public static String getTime(Long time, String format) {
        // Zero is treated as unset and gives an empty string. A null Long throws
        // NullPointerException here on unboxing.
        if (time == 0)
            return "";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date date = new Date(time);
        return sdf.format(date);
    }

    public static String getTime(String time, String format) {
        // Only the exact text "0" maps to empty. Non-numeric text becomes -1 from getUnixTime and
        // formats as one millisecond before the epoch.
        if ("0".equals(time))
            return "";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date date = new Date(getUnixTime(time));
        return sdf.format(date);
    }

    /**
     * Strict comparison: equal times return false.
     */
    public static boolean checkEndTime(Date startTime, Date endTime) {
        return startTime.after(endTime);
    }

    /**
     * Converts seconds to milliseconds. Null or non-numeric input returns -1 instead of throwing.
     */
    public static long getUnixTime(String strTime) {
        long time;
        try {
            time = Long.parseLong(strTime);
        } catch (NumberFormatException e) {
            return -1;
        }
        return time * 1000;
    }

    public static String getNoticeTime(String strTime) {
        return noticeFormat.format(new Date(getUnixTime(strTime)));
    }

    /**
     * Converts milliseconds to seconds, the reverse of getUnixTime. Bad input prints the stack
     * trace and returns -1.
     */
    public static long format2UnixTime(String timeStr) {
        try {
            return Long.parseLong(timeStr) / 1000;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }
    public static long format2UnixTime(long time) {
        return time / 1000;
    }
    /**
     * There is no catch here, so non-numeric text throws NumberFormatException to the caller.
     */
    public static String format2UnixTime2String(String timeStr){
         return String.valueOf(Long.parseLong(timeStr)/1000);
    }
    public static String format2UnixTime2String(long time){
        return String.valueOf(time/1000);
    }

    /**
     * The stored value is a deadline in epoch milliseconds. When nothing is stored or the deadline
     * has passed, this returns true and moves the deadline dayCount days ahead; otherwise it
     * returns false. With dayCount 1, the first call is true and calls in the next 24 hours are
     * false. dayCount 0 stores now, so the next call is true again.
     */
    public static boolean isPassNDay(String key,int dayCount){
        String tmp=SpApi.getStringByKey(GameApplication.getsInstance(),key,"");
        long curTime=System.currentTimeMillis();
        long socTime=SafeParseUtils.parseLong(tmp);
        // A negative count ignores the stored value. It sets the deadline 2·24·60·60·1000 =
        // 172,800,000 ms times 1000, which is 2000 days ahead, and returns false.
        if(dayCount<0){

            SpApi.putStringByKey(GameApplication.getsInstance(),key,String.valueOf(curTime+2*24*60*60*1000*1000L));
            return false;
        }
       if(TextUtils.isEmpty(tmp)){
           // 24L makes the product long arithmetic, so a large dayCount does not wrap as int.
           SpApi.putStringByKey(GameApplication.getsInstance(),key,String.valueOf(curTime+dayCount*24L*60*60*1000));
           return true;
       }else {
          if((socTime-curTime)>0){
              return false;
          }else {
              SpApi.putStringByKey(GameApplication.getsInstance(),key,String.valueOf(curTime+dayCount*24L*60*60*1000));
              return true;
          }
       }
    }

}
