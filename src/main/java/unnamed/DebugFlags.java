/*
 * Two global mutable switches, both off until code sets them.
 */
package unnamed;

public class DebugFlags {

    public static boolean debugEnabled = false;
    public static boolean verboseEnabled = false;
}
