/*
 * Caches an integer bit-mask level in a ConfigStore under "plc001_c_h_c". It refreshes the level
 * from ErrorReporter4.getLevel() on construction and on every flag check, and reports each failure
 * to ErrorReporter instead of throwing it.
 */
package unnamed;

public class PlcCache {

    public int cachedLevel = 0;

    public ConfigStore storage;

    public PlcCache(ConfigStore configStore) {
        try {
            storage = configStore;
            cachedLevel = configStore.getInt("plc001_c_h_c", 0);
            syncLevel();
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    private void syncLevel() {
        try {
            int levelByConfig = ErrorReporter4.getLevel();

            if (cachedLevel != levelByConfig) {
                cachedLevel = levelByConfig;
                storage.putInt("plc001_c_h_c", levelByConfig);
            }
        } catch (Throwable t) {
            ErrorReporter.report(t);
        }
    }

    /**
     * Returns true if any bit of {@code flag} is not set in the current level.
     */
    public boolean hasMissingFlag(int flag) {
        syncLevel();
        // Every bit of flag must be set. With level 5 (101), flag 3 (011) gives 1, not 3, so the
        // result is true; flag 4 gives false; flag 0 always gives false.
        if ((cachedLevel & flag) != flag) {
            return true;
        }
        return false;
    }
}
