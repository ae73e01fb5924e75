package unnamed;

/** The server environment the app runs against: the token picked in the debug panel, or the build's own. */
public class EnvConfig {

    public static String getEnvironment(boolean isRelease) {
        return StatReportUtils.getTokenOrDefault(isRelease);
    }
}
