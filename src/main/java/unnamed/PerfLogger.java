/*
 * Measures elapsed milliseconds for several stages and one network phase, and reports each as a
 * duration event plus a tracked log line. startTiming and startNetworkTiming store the current
 * time in shared static start fields and switch on the shared timingEnabled flag. stopTiming
 * switches the flag off, and every logger then does nothing until a start call runs again. Each
 * logger subtracts its start time from now and picks a label from its success flag; four of the
 * six also add a label chosen by whether AdTimeStore sees the network as alive.
 */
package unnamed;

public class PerfLogger {

    private static final String logTag = StringDecoder.decode("");
    /**
     * Set only by startTiming; every logger except logNetworkElapsed measures from it.
     */
    private static long startTime;
    private static long networkStartTime;
    /**
     * Shared by both timers: either start call enables every logger, so a stage logger called
     * after only startNetworkTiming measures from startTime's default of 0.
     */
    private static boolean timingEnabled;

    public static void stopTiming() {
        timingEnabled = false;
    }

    public static void logStageElapsed(boolean isSuccess) {
        if (timingEnabled) {
            // Example: startTime 1000 and a current time of 1250 give 250, which goes both to
            // trackDuration and into the formatted log line.
            long time = System.currentTimeMillis() - startTime;
            boolean network_alive = AdTimeStore.isNetworkAlive(AppUtils3.getContext());
            ReportHelper.trackDuration(StringDecoder.decode(""), StringDecoder.decode(isSuccess ? "" : ""), time, StringDecoder.decode(network_alive ? "" : ""));
            LogHelper.logWithTrack(logTag, String.format(StringDecoder.decode(""), time));
        }
    }

    public static void logStageElapsedSimple(boolean isSuccess) {
        if (timingEnabled) {
            // Same measurement as logStageElapsed, but without querying whether the network is
            // alive.
            long time = System.currentTimeMillis() - startTime;
            ReportHelper.trackDuration(StringDecoder.decode(""), StringDecoder.decode(isSuccess ? "" : ""), time, "");
            LogHelper.logWithTrack(logTag, String.format(StringDecoder.decode(""), time));
        }
    }

    public static void logStageElapsedFlagged(boolean isSuccess) {
        if (timingEnabled) {
            long time = System.currentTimeMillis() - startTime;
            boolean network_alive = AdTimeStore.isNetworkAlive(AppUtils3.getContext());
            ReportHelper.trackDuration(StringDecoder.decode(""), StringDecoder.decode(isSuccess ? "" : ""), time, StringDecoder.decode(network_alive ? "" : ""));
            LogHelper.logWithTrack(logTag, String.format(StringDecoder.decode(""), time));
        }
    }

    public static void logStageElapsedDetail(boolean isSuccess) {
        if (timingEnabled) {
            long time = System.currentTimeMillis() - startTime;
            boolean network_alive = AdTimeStore.isNetworkAlive(AppUtils3.getContext());
            ReportHelper.trackDuration(StringDecoder.decode(""), StringDecoder.decode(isSuccess ? "" : ""), time, StringDecoder.decode(network_alive ? "" : ""));
            LogHelper.logWithTrack(logTag, String.format(StringDecoder.decode(""), time));
        }
    }

    public static void logNetworkElapsed(boolean isSuccess) {
        if (timingEnabled) {
            // Measured from networkStartTime, so startNetworkTiming has to run first for the
            // result to cover the network phase.
            long time = System.currentTimeMillis() - networkStartTime;
            ReportHelper.trackDuration(StringDecoder.decode(""), StringDecoder.decode(isSuccess ? "" : ""), time, "");
            LogHelper.logWithTrack(logTag, String.format(StringDecoder.decode(""), time));
        }
    }

    public static void logElapsedTotal() {
        if (timingEnabled) {
            long time = System.currentTimeMillis() - startTime;
            boolean network_alive = AdTimeStore.isNetworkAlive(AppUtils3.getContext());
            // Takes no success flag, so its second trackDuration argument is fixed.
            ReportHelper.trackDuration(StringDecoder.decode(""), "", time, StringDecoder.decode(network_alive ? "" : ""));
            LogHelper.logWithTrack(logTag, String.format(StringDecoder.decode(""), time));
        }
    }

    public static void startNetworkTiming() {
        // Restarting only the network timer leaves startTime as it was.
        networkStartTime = System.currentTimeMillis();
        timingEnabled = true;
    }

    public static void startTiming() {
        startTime = System.currentTimeMillis();
        timingEnabled = true;
    }

}
