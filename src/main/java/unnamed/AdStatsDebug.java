package unnamed;

/** Whether the ad statistics trace lines are written: follows the app's debug log switch. */
public final class AdStatsDebug {

    public static boolean isEnabled() {
        return DebugLog.isEnabled();
    }
}
