/*
 * Holds a year and a 1-based month, where January is 1, built from a Date, a Calendar or explicit
 * numbers. getDays lists every day of the month as a CalendarDay, and offsetMonths moves by whole
 * months, leaving Calendar to handle the year rollover.
 */
package unnamed;

import com.nlf.calendar.util.SolarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarMonth {


    private int month;



    private int year;

    public CalendarMonth() {
        this(new Date());
    }

    public static CalendarMonth fromCalendar(Calendar nowCalendar) {
        return new CalendarMonth(nowCalendar);
    }

    public static CalendarMonth fromDate(Date date) {
        return new CalendarMonth(date);
    }

    public static CalendarMonth of(int year, int month){
        return new CalendarMonth(year,month);
    }

    public List<CalendarDay> getDays() {
        final List<CalendarDay> days = new ArrayList<>(31);
        final CalendarDay day = new CalendarDay(year, month, 1);
        days.add(day);
        final int totalDays = SolarUtil.a(year, month);
        // Adds offsets 1 through totalDays minus 1 from day 1, so together with day 1 the list
        // holds totalDays entries.
        for (int i = 1; i < totalDays; i++) {
            days.add(day.offsetDays(i));
        }
        return days;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * Offset this month by a specified amount, returning a new month object
     */
    public CalendarMonth offsetMonths(int delta) {
        final Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, hence month - 1. Pinning the day to 1 means adding months
        // never clamps a day. For example, 2023 month 12 with delta 1 becomes January 2024, which
        // yields year 2024, month 1.
        calendar.set(year, month - 1, 1);
        calendar.add(Calendar.MONTH, delta);
        return new CalendarMonth(calendar);
    }

    public String getKey() {
        // No separator is used, so 2023 with month 1 gives "20231" and 2023 with month 11 gives
        // "202311".
        return year + "" + month + "";
    }

    @Override
    public String toString() {
        return year + "-" + month;
    }

    public CalendarMonth(Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; adding 1 keeps this field 1-based.
        month = calendar.get(Calendar.MONTH) + 1;
    }

    public CalendarMonth(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * Both values are stored as given, with no range check on month.
     */
    public CalendarMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }
}
