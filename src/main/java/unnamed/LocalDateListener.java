/*
 * Callback interface that delivers a Joda-Time LocalDate to onDate.
 */
package unnamed;

import org.joda.time.LocalDate;

public interface LocalDateListener {
    void onDate(LocalDate date);
}
