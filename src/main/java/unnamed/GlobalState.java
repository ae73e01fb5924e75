/*
 * Process-wide mutable static fields, with no initialization or synchronization shown here.
 */
package unnamed;

public class GlobalState {
	public static boolean enabled;

	public static String lastSessionId;

	public static int sessionCount;
	public static long lastTimestamp;
	public static int errorCount;
	public static String lastMessage;
}
