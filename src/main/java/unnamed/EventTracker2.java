package unnamed;

import android.util.Log;

import java.util.ArrayDeque;

/**
 * Keeps the latest chosen log lines (debug builds) in memory and in logcat.
 */
public class EventTracker2 {

    private static final int MAX = 200;
    private static final EventTracker2 INSTANCE = new EventTracker2();

    private final ArrayDeque<String> records = new ArrayDeque<>();

    public static EventTracker2 getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String message) {
        if (records.size() == MAX) {
            records.removeFirst();
        }
        records.addLast(message);
        Log.d("EventTracker2", message);
    }
}
