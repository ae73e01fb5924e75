package unnamed;

/** Whether the app's ad flow has started: once the app-start info is in, and whether the user's launch was recorded. */
public class AdStateManager {
    private static final AdStateManager INSTANCE = new AdStateManager();

    private volatile boolean enabled;
    private volatile boolean launched;

    public static AdStateManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLaunchFlag() {
        launched = true;
    }

    public boolean isLaunched() {
        return launched;
    }
}
