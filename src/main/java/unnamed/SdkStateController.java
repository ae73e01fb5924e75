package unnamed;

/** Whether the SDK's features (ads, tracking) are switched on for this user. */
public final class SdkStateController {
    private static final SdkStateController INSTANCE = new SdkStateController();
    private volatile boolean enabled = true;

    private SdkStateController() {
    }

    public static SdkStateController getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
