/*
 * Connects java.util.Calendar objects to Joda-Time. h reads the instant as epoch millis, a chooses
 * a chronology, and b maps the calendar kind to a Joda chronology in a given zone. a returns any
 * chronology passed to it unchanged. Otherwise it converts the calendar's own time zone, uses the
 * default zone when Joda rejects that time zone, and hands off to b. j names Calendar as the
 * supported type.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.joda.time.DateTimeZone;
import org.joda.time.chrono.BuddhistChronology;
import org.joda.time.chrono.GJChronology;
import org.joda.time.chrono.GregorianChronology;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.JulianChronology;

/**
 * Converts a <code>Calendar</code> to millis and a chronology.
 */
public final class CalendarConverter extends BaseConverter
        implements DateTimeConverter, ConverterMarker {

    /**
     * Singleton instance.
     */
    public static final CalendarConverter INSTANCE = new CalendarConverter();

    //-----------------------------------------------------------------------
    @Override
    public long h(Object object, Chronology chrono) {
        return ((Calendar) object).getTime().getTime();
    }

    @Override
    public Chronology a(Object object, Chronology chrono) {
        if (chrono != null) {
            return chrono;
        }
        Calendar cal = (Calendar) object;
        DateTimeZone zone = null;
        try {
            zone = DateTimeZone.forTimeZone(cal.getTimeZone());
        } catch (IllegalArgumentException ex) {
            zone = DateTimeZone.getDefault();
        }
        return b(cal, zone);
    }

    @Override
    public Chronology b(Object object, DateTimeZone zone) {
        // Matches any class whose name ends in .BuddhistCalendar.
        if (object.getClass().getName().endsWith(".BuddhistCalendar")) {
            return BuddhistChronology.getInstance(zone);

        } else if (object instanceof GregorianCalendar) {
            GregorianCalendar gc = (GregorianCalendar) object;
            // The Gregorian cutover picks the chronology. Long.MIN_VALUE means Gregorian for all
            // dates and Long.MAX_VALUE means Julian for all dates. Any other instant builds a GJ
            // chronology that switches at that cutover.
            long cut = gc.getGregorianChange().getTime();
            if (cut == Long.MIN_VALUE) {
                return GregorianChronology.getInstance(zone);
            } else if (cut == Long.MAX_VALUE) {
                return JulianChronology.getInstance(zone);
            } else {
                return GJChronology.getInstance(zone, cut, 4);
            }

        } else {
            // Any other calendar type falls back to ISO.
            return ISOChronology.getInstance(zone);
        }
    }

    /**
     * @return Calendar.class
     */
    @Override
    public Class<?> j() {
        return Calendar.class;
    }

}
