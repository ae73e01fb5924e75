/*
 * Measures how long each home tab stays shown and how many touches land on it, and sends one
 * home_tab_stay event per stay to the Sensors Data SDK. Selecting a tab or starting the page
 * resets the clock and the touch count, while unselecting a tab or stopping the page reports. The
 * single shared instance keeps the current tab, start time and count in plain unsynchronized
 * fields.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Time spent and touches on each home tab, reported to the analytics SDK when the tab is left or the screen stops.
 */
public class TabActionTracker {

    private static final TabActionTracker INSTANCE = new TabActionTracker();

    private String currentTab;
    /**
     * Zero means there is nothing to report: report sets it to 0 after sending, so a second report
     * for the same stay is skipped until restart.
     */
    private long startTime;
    private int touches;

    public static TabActionTracker getInstance() {
        return INSTANCE;
    }

    public void onTabSelected(String title) {
        currentTab = title;
        restart();
    }

    public void onTabUnselected(String title) {
        report(title);
        // Report runs first with the title passed in; currentTab is cleared only when that title
        // is the current tab.
        if (title != null && title.equals(currentTab)) {
            currentTab = null;
        }
    }

    public void onTouchEvent(MotionEvent event) {
        if (event != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Counts only ACTION_DOWN, so a tap or a swipe counts once however many move events
            // follow.
            touches++;
        }
    }

    public void onPageStart() {
        restart();
    }

    public void onPageStop() {
        report(currentTab);
    }

    private void restart() {
        startTime = SystemClock.elapsedRealtime();
        touches = 0;
    }

    private void report(String title) {
        // With onTabUnselected followed by onPageStop, only one event is sent, because the first
        // report zeroed startTime.
        if (title == null || startTime == 0) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("tab", title);
            // Milliseconds from elapsedRealtime, so changes to the wall clock do not affect it.
            properties.put("duration", SystemClock.elapsedRealtime() - startTime);
            properties.put("touches", touches);
        } catch (JSONException e) {
            // When a property cannot be added, nothing is sent and startTime stays set.
            return;
        }
        SensorsDataAPI.sharedInstance().track("home_tab_stay", properties);
        startTime = 0;
    }
}
