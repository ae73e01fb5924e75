// Stand-in for net.app.ApplicationDataIsland (process SDK, not served): holds the current process name.
package net.app;

public final class ApplicationDataIsland {

    private static volatile String processName;

    private ApplicationDataIsland() {
    }

    public static String getProcessName() {
        return processName;
    }

    public static void setProcessName(String name) {
        processName = name;
    }
}
