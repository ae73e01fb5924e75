/*
 * Keeps a clock aligned to server time. setServerTime pins a server timestamp to the device's
 * elapsed-realtime counter, and currentTime adds the time elapsed since then, using the device
 * wall clock until the first sync. isSameSlot sorts timestamps into day slots that roll over at
 * 16:00 UTC.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class ServerClock {
    private static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    private static final long HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);

    /**
     * Integer.MIN_VALUE marks that no sync has happened yet, and currentTime checks both fields
     * for it.
     */
    private static long serverTimeBase = Integer.MIN_VALUE;
    private static long uptimeBase = Integer.MIN_VALUE;


    public static long currentTime() {
        if (serverTimeBase != Integer.MIN_VALUE && uptimeBase != Integer.MIN_VALUE) {
            // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so a
            // user editing the device clock does not shift the result.
            long uptime = SystemClock.elapsedRealtime() - uptimeBase;
            return serverTimeBase + uptime;
        } else {
            return System.currentTimeMillis();
        }
    }

    public static boolean isSameSlot(long firstTime, long secondTime) {
        // Floors each timestamp to midnight UTC of its epoch-based day.
        long firstTimeBase = firstTime / DAY_MILLIS * DAY_MILLIS;
        long secondTimeBase = secondTime / DAY_MILLIS * DAY_MILLIS;
        long firstSlot = firstTimeBase;
        long secondSlot = secondTimeBase;
        // 16点及以后的时间归入下一天
        if (firstTime % DAY_MILLIS / HOUR_MILLIS >= 16)
            firstSlot += DAY_MILLIS;
        if (secondTime % DAY_MILLIS / HOUR_MILLIS >= 16)
            secondSlot += DAY_MILLIS;
        // For example, 17:00 UTC on day N and 10:00 UTC on day N+1 both land in slot N+1, so they
        // count as the same slot.
        return firstSlot == secondSlot;
    }

    public static void setServerTime(long serverTime) {
        ServerClock.serverTimeBase = serverTime;
        ServerClock.uptimeBase = SystemClock.elapsedRealtime();
    }
}
