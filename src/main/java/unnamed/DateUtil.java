/*
 * Passes same-day checks to DateUtils, with both times given in milliseconds.
 */
package unnamed;

public class DateUtil {

    public static boolean isSameDay(long millis1, long millis2) {
        return DateUtils.isSameDay(millis1, millis2);
    }
}
