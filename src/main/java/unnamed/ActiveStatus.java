package unnamed;

/** Whether an activity of the app is in the foreground. */
public final class ActiveStatus {
    private static volatile boolean active;

    public static void setActive(boolean value) {
        active = value;
    }

    public static boolean isActive() {
        return active;
    }
}
