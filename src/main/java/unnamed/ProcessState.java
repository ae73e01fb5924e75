package unnamed;

/** Whether the channel activation was settled in this install, else an inactive start is to be reported. */
public final class ProcessState {
    private ProcessState() {
    }

    public static boolean isHandled() {
        return PrefsConfig.isEnabled();
    }

    public static boolean needsReport() {
        return !PrefsConfig.isFlagOn();
    }
}
