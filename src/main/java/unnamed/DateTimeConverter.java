package unnamed;

import org.joda.time.DateTimeZone;

public interface DateTimeConverter extends ChronologyBase {

    /**
     * Extracts a calendar system from an object and a supplied calendar system.
     *
     * @param object  the object to convert
     * @param chrono  the supplied calendar system
     * @return the calendar system
     */
    CalendarSystem toChronology(Object object, CalendarSystem chrono);

    /**
     * Extracts a calendar system from an object and a zone.
     *
     * @param object  the object to convert
     * @param zone  the zone to get the calendar system for
     * @return the calendar system
     */
    CalendarSystem toZone(Object object, DateTimeZone zone);

    /**
     * Extracts a time value from an object and a supplied calendar system.
     *
     * @param object  the object to convert
     * @param chrono  the supplied calendar system
     * @return the time value
     */
    long toMillis(Object object, CalendarSystem chrono);
}
