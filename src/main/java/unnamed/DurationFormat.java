/*
 * Formats a millisecond span as days, hours, minutes and seconds with Chinese unit labels and
 * drops any leftover milliseconds. For example, 90061000 becomes 1天1时1分1秒.
 */
package unnamed;

import java.util.Date;

public class DurationFormat {
    private DurationFormat() {
    }

    public static String format(long duration) {
        long day = duration / (24L * 3600 * 1000);
        long hour = duration % (24L * 3600 * 1000) / (3600 * 1000);
        long minute = duration % (3600 * 1000) / (60 * 1000);
        long second = duration % (60 * 1000) / 1000;
        return day + "天" + hour + "时" + minute + "分" + second + "秒";
    }

    public static String formatBetween(Date start, Date end) {
        // Subtracts start from end, so an end before start gives negative parts.
        return format(end.getTime() - start.getTime());
    }
}
