package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * Reports a step of the app's launch to the analytics SDK.
 */
public class LaunchTracker {

    public static void track(String step) {
        SensorsDataAPI.sharedInstance().track(step);
    }
}
