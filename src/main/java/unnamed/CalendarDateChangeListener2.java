/*
 * Single-method callback for a calendar date change that receives the calendar, two ints, two date
 * lists and a DateChangeBehavior.
 */
package unnamed;

import com.necer.calendar.BaseCalendar;
import com.necer.enumeration.DateChangeBehavior;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * 日期改变监听
 */
public interface CalendarDateChangeListener2 {
    void onDateChanged(BaseCalendar baseCalendar, int currentShowFirstDateYear, int nextShowFirstDateMonth, List<LocalDate> datetimeList, List<LocalDate> nextPagerCurrentDateList, DateChangeBehavior dateChangeBehavior);

}
