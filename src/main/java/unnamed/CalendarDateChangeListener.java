/*
 * Callback contract reporting a calendar page change: the calendar, old and new positions, the new
 * page's date and the change behavior.
 */
package unnamed;

import com.necer.calendar.BaseCalendar;
import com.necer.enumeration.DateChangeBehavior;

import org.joda.time.LocalDate;

public interface CalendarDateChangeListener {
    public void onDateChanged(BaseCalendar  baseCalendar, int currentPosition, int newPosition, LocalDate newPagerDate, DateChangeBehavior dateChangeBehavior);
}
