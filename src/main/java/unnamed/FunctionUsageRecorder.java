/*
 * Gathers the last-use times of the boost, clean and power-saving functions behind one instance.
 * Boost and power-saving times come from BoostStatsStore, and the clean time comes from
 * AdTimeStore.
 */
package unnamed;

/**
 * 各功能上次使用的时间 (读自各功能记录时间的存储)
 */
public class FunctionUsageRecorder {
    private static final FunctionUsageRecorder INSTANCE = new FunctionUsageRecorder();

    public static FunctionUsageRecorder getInstance() {
        return INSTANCE;
    }

    public long getLastBoostTime() {
        return BoostStatsStore.getInstance().getBoostTime();
    }

    public long getLastCleanTime() {
        return AdTimeStore.getLastTime();
    }

    public long getLastPowerSavingTime() {
        return BoostStatsStore.getInstance().getPowerSavingTime();
    }
}
