package unnamed;

/** A calendar system (joda's Chronology). */
public abstract class CalendarSystem extends org.joda.time.Chronology {
}
