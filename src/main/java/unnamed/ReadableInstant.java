/*
 * Contract for a read-only instant: its millisecond value, Joda chronology and zone, field
 * lookups, conversion to Instant, and before, after and equal tests. It is Comparable, so instants
 * can be ordered.
 */
package unnamed;

import org.joda.time.Chronology;
import org.joda.time.DateTimeFieldType;
import org.joda.time.DateTimeZone;
import org.joda.time.Instant;

public interface ReadableInstant extends Comparable<ReadableInstant>
{
    Chronology getChronology();

    DateTimeZone getZone();

    long getMillis();

    Instant toInstant();

    int get(DateTimeFieldType field);

    boolean isSupported(DateTimeFieldType field);

    boolean isEqual(ReadableInstant instant);

    boolean isAfter(ReadableInstant instant);

    boolean isBefore(ReadableInstant instant);

    @Override
    boolean equals(Object readableInstant);

    @Override
    int hashCode();

    @Override
    String toString();

}
