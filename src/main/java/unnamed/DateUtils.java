/*
 * Static date helpers built on Calendar and SimpleDateFormat in the default time zone. They read
 * fields from a Date, format the current date, give a start-of-today timestamp and check cache
 * expiry and same-day pairs.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static boolean isExpired(long time, int cacheMin) {
        // Expired when the time plus cacheMin minutes lies strictly before now; e.g. time 0 with
        // cacheMin 5 expires once the clock passes 300000 ms.
        return time + cacheMin * 60 * 1000 < System.currentTimeMillis();
    }

    public static int getDayOfMonth(Date date) {
        return getDateField(date, Calendar.DAY_OF_MONTH);
    }

    private static int getDateField(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        // A null date yields 0 for any field instead of throwing.
        int value = 0;
        if (date != null) {
            calendar.setTime(date);
            value = calendar.get(field);
        }

        return value;
    }

    public static int getMonth(Date date) {
        // Calendar.MONTH counts from zero, so January (0) returns 1; a null date also returns 1
        // because the 0 fallback is incremented.
        return getDateField(date, Calendar.MONTH) + 1;
    }

    public static String getCurrentDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(currentTime);
    }

    /**
     * 今天的日期，与 getCurrentDate 同格式
     */
    public static String getToday() {
        return getCurrentDate();
    }

    public static String getCurrentDateTime() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return formatter.format(currentTime);
    }

    public static long getTodayStartMillis() {
        Calendar todayStart = Calendar.getInstance();
        // Only hours, minutes and seconds are cleared; all other fields keep the current values.
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        return todayStart.getTimeInMillis();
    }
    public static int getYear(Date date) {
        return getDateField(date, Calendar.YEAR);
    }
    /**
     * 日期是否相同
     * @param milis1 时间毫秒1
     * @param milis2 时间毫秒2
     * @return 是否为同一天
     */
    public static boolean isSameDay(long milis1, long milis2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // format takes each long as epoch milliseconds, and the two local dates are compared as
        // strings, so 23:59 and 00:01 of the next day differ.
        String shot1 = simpleDateFormat.format(milis1);
        String shot2 = simpleDateFormat.format(milis2);
        return shot1.equals(shot2);
    }

    public static boolean isAfterToday(long milis) {
        Calendar now = Calendar.getInstance();

        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.YEAR, now.get(Calendar.YEAR));
        todayStart.set(Calendar.MONTH, now.get(Calendar.MONTH));
        todayStart.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DATE));
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);

        Calendar theTime = Calendar.getInstance();
        theTime.setTimeInMillis(milis);

        // True for any instant strictly after the start of today, later days included; earlier
        // days return false.
        return theTime.after(todayStart);
    }
}
