package unnamed;

/** Whether this is a debug run (the app's debug switch). */
public class DebugUtils {

    public static boolean isDebug() {
        return DebugSwitch.isDebug();
    }
}
