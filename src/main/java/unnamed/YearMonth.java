/*
 * Holds a year and month (expected 1–12) and groups months into two half-years of six cells each
 * for a calendar layout. The half index drives getCells, the 上/下 label and toString. shiftMonths
 * moves in whole half-years through Calendar, which carries the month into the year.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class YearMonth {

    /**
     * 日历布局每半年有6个框
     */
    public static final int CELLS_PER_GRID = 6;

    private int year;

    /**
     * 月份，值为1~12，即1月份的值为1
     */
    private int month;


    public YearMonth() {
        this(new Date());
    }

    public YearMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        this.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to keep month in the 1–12 range.
        this.month = calendar.get(Calendar.MONTH) + 1;
    }

    public YearMonth(Calendar calendar) {
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH) + 1;
    }

    public YearMonth(int year, int month) {
        this.year = year;
        this.month = month;
    }


    public static YearMonth fromDate(Date date) {
        return new YearMonth(date);
    }

    public static YearMonth fromCalendar(Calendar calendar) {
        return new YearMonth(calendar);
    }

    public static YearMonth of(int year, int month) {
        return new YearMonth(year, month);
    }

    /**
     * 获取本年的第几个半年
     */
    public int getHalfIndex(){
        // Dividing by 6 and rounding up gives 1 for months 1–6 and 2 for months 7–12. For example,
        // month 7 gives 7/6 ≈ 1.17, which rounds up to 2.
        double index = month * 1.0 / CELLS_PER_GRID;
        return (int)Math.ceil(index);
    }

    public int getMonth() {
        return month;
    }

    /**
     * 获取该半年里的所有cell
     */
    public List<CalendarMonth> getCells(){
        List<CalendarMonth> cells = new ArrayList<>();
        int index = getHalfIndex();
        index--;
        for(int i=0; i<CELLS_PER_GRID; i++){
            // Months are numbered from the first month of the half. For half 2 this gives (2−1)×6
            // + i + 1, so months 7 to 12.
            CalendarMonth cell = new CalendarMonth(year, index*CELLS_PER_GRID + i + 1);
            cells.add(cell);
        }
        return cells;
    }

    public int getYear() {
        return year;
    }

    /**
     * 以半年为单位位移
     * @param deltaHalfYear 半年份数，正数表示往后，负数表示往前
     * @return 新的YearMonth实例
     */
    public YearMonth shiftMonths(int deltaHalfYear) {
        if (deltaHalfYear == 0) {
            // A zero shift still returns a new object, so callers never share the instance.
            return new YearMonth(this.year, this.month);
        }
        Calendar calendar = Calendar.getInstance();
        // The day is fixed at 1 so that adding months cannot spill into the next month. The call
        // moves 6 months per step, and Calendar rolls the year. For example, 2023 month 9 shifted
        // by −2 moves −12 months and gives 2022 month 9.
        calendar.set(this.year, this.month - 1, 1);
        calendar.add(Calendar.MONTH, deltaHalfYear * CELLS_PER_GRID);
        return new YearMonth(calendar);
    }

    public String getHalfYearLabel(){
        // Builds the year followed by 上 for the first half or 下 for the second, then 半年.
        return new StringBuilder().append(year).append("年").append(getHalfIndex() == 1 ? "上" : "下").append("半年").toString();
    }



    @Override
    public String toString() {
        // Renders the year and half index joined by a dot, such as 2024.2.
        return year +"." + getHalfIndex();
    }
}
