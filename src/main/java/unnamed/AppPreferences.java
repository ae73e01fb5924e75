package unnamed;

/**
 * The app's saved records read by the live wallpaper: the time of the last phone boost
 * (written by the boost screen into {@link BoostStatsStore}).
 */
public final class AppPreferences {
    private static final AppPreferences INSTANCE = new AppPreferences();

    private AppPreferences() {
    }

    public static AppPreferences getInstance() {
        return INSTANCE;
    }

    /** Last boost time in ms, 0 if never boosted. */
    public long getRecord() {
        return BoostStatsStore.getInstance().getBoostTime();
    }
}
