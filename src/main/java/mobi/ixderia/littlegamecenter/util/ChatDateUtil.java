/*
 * Formats chat timestamps relative to today and decides whether two message times are close enough
 * to share one time label.
 */
package mobi.ixderia.littlegamecenter.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChatDateUtil {

    private static final long INTERVAL_IN_MILLISECONDS = 5 * 60 * 1000;

    /**
     * The checks run from widest to narrowest. Another year gives the full date, the same day of
     * the year gives only the time, one day earlier gives the yesterday prefix, and any other day
     * this year gives month and day. A message from 31 December seen on 1 January falls into the
     * first branch.
     */
    public static String getTimestampString(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) == 1) {
            pattern = "昨天 HH:mm";
        } else {
            pattern = "MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Close means within 5 minutes in either direction: times 299999 ms apart count as close,
     * times exactly 300000 ms apart do not.
     */
    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < INTERVAL_IN_MILLISECONDS;
    }
}
