/*
 * Keeps the last-run timestamps of features as longs in one private SharedPreferences file, one
 * key per feature. The lazily created singleton opens the file with the context from
 * Utils.getApp(). Every named setter and getter goes through putLong and getLong, while saveTime
 * and getTime accept any key. Some pairs share a key: setDeepCleanTime and setLastDeepCleanTime
 * write the same deep-clean entry, and getPowerSavingTime and getLastPowerSaveTime read the same
 * power-saving entry.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * 各功能最近一次执行的时间（加速、深度清理、病毒查杀…），存于 SharedPreferences，
 * 首页据此判断某项功能在一个时间段内是否已做过
 */
public class BoostStatsStore {

    /**
     * Name of the preferences file; changing it leaves the stored times behind in the old file.
     */
    private static final String PREFS = "boost_stats";
    private static final String KEY_BOOST = "boost_time";
    private static final String KEY_BOOST_FINISH = "boost_finish_time";
    private static final String KEY_DEEP_CLEAN = "deep_clean_time";
    private static final String KEY_EXIT = "result_exit_time";
    private static final String KEY_VIRUS_SCAN = "virus_scan_time";
    private static final String KEY_PROTECT = "protect_time";
    private static final String KEY_PERMISSION_TIP = "permission_tip_shown_time";
    private static final String KEY_POWER_SAVING = "power_saving_time";
    private static final String KEY_TOP_SCAN = "top_scan_time";
    private static final String KEY_WECHAT_SCAN = "wechat_scan_time";
    private static final String KEY_WIFI_SAVING = "wifi_saving_time";
    private static final String KEY_APP_MANAGE = "app_manage_time";
    private static final String KEY_CPU_COOL = "cpu_cool_time";

    private static volatile BoostStatsStore sInstance;

    private final SharedPreferences prefs;

    private BoostStatsStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field, so racing first calls still create only one
     * store.
     */
    public static BoostStatsStore getInstance() {
        if (sInstance == null) {
            synchronized (BoostStatsStore.class) {
                if (sInstance == null) {
                    sInstance = new BoostStatsStore(Utils.getApp());
                }
            }
        }
        return sInstance;
    }

    public void putLong(long value, String key) {
        // apply writes to disk in the background, but the new value is visible to getLong at once.
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        // Keys never written read as 0, so an elapsed time computed against them equals the whole
        // current epoch time.
        return prefs.getLong(key, 0L);
    }

    public void saveTime(long time, String key) {
        putLong(time, key);
    }

    public long getTime(String key) {
        return getLong(key);
    }

    public void setBoostTime(long time) {
        putLong(time, KEY_BOOST);
    }

    public long getBoostTime() {
        return getLong(KEY_BOOST);
    }

    public void setBoostFinishTime(long time) {
        putLong(time, KEY_BOOST_FINISH);
    }

    public void setDeepCleanTime(long time) {
        putLong(time, KEY_DEEP_CLEAN);
    }

    public void setLastDeepCleanTime(long time) {
        putLong(time, KEY_DEEP_CLEAN);
    }

    public void setLastExitTime(long time) {
        putLong(time, KEY_EXIT);
    }

    public void setLastVirusScanTime(long time) {
        putLong(time, KEY_VIRUS_SCAN);
    }

    public long getVirusScanTime() {
        return getLong(KEY_VIRUS_SCAN);
    }

    public long getLastProtectTime() {
        return getLong(KEY_PROTECT);
    }

    public long getPermissionTipShownTime() {
        return getLong(KEY_PERMISSION_TIP);
    }

    public long getPowerSavingTime() {
        return getLong(KEY_POWER_SAVING);
    }

    public long getLastPowerSaveTime() {
        return getLong(KEY_POWER_SAVING);
    }

    public long getTopScanTime() {
        return getLong(KEY_TOP_SCAN);
    }

    public long getWechatScanTime() {
        return getLong(KEY_WECHAT_SCAN);
    }

    public long getWifiSavingTime() {
        return getLong(KEY_WIFI_SAVING);
    }

    public long getLastAppManageTime() {
        return getLong(KEY_APP_MANAGE);
    }

    public long getLastCpuCoolTime() {
        return getLong(KEY_CPU_COOL);
    }
}
