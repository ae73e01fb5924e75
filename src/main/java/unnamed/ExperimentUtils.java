package unnamed;

/** The start-up check the bootstrap runs 10 s after start: whether it has run, and its status for the reports. */
public final class ExperimentUtils {
    private static volatile boolean ready;
    private static volatile boolean checked;

    private ExperimentUtils() {
    }

    public static void setReady(boolean value) {
        ready = value;
    }

    public static void check() {
        checked = ready;
    }

    public static boolean isChecked() {
        return checked;
    }

    public static String getStatus() {
        return checked ? "checked" : "unchecked";
    }
}
