/*
 * Keeps the last junk-clean record in private SharedPreferences. Each value reads back as 0 or its
 * default when absent. setTime also stamps a separate scan time that clear() leaves in place.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * 最近一次垃圾清理的记录: 时间, 清理大小, 是否与扫描大小一致
 */
public class ScanTimeRecord {
    private static final String PREFS = "scan_time_record";
    private static final String KEY_TIME = "last_time";
    private static final String KEY_SIZE = "last_size";
    private static final String KEY_MATCHED = "matched";
    /** 不随 clear() 清除, 供通知栏判断多久没清理 */
    private static final String KEY_SCAN_TIME = "last_scan_time";

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static long getLastScanTime() {
        return prefs().getLong(KEY_SCAN_TIME, 0L);
    }

    public static long getLastTime() {
        return prefs().getLong(KEY_TIME, 0L);
    }

    public static long getLastSize() {
        return prefs().getLong(KEY_SIZE, 0L);
    }

    public static void setTime(long time) {
        // Both keys get the same time in one edit, but only the scan-time copy survives clear(),
        // so getLastScanTime still answers after a reset.
        prefs().edit().putLong(KEY_TIME, time).putLong(KEY_SCAN_TIME, time).apply();
    }

    public static void setSize(long size) {
        prefs().edit().putLong(KEY_SIZE, size).apply();
    }

    public static void setMatched(boolean matched) {
        prefs().edit().putBoolean(KEY_MATCHED, matched).apply();
    }

    public static void clear() {
        // Removes the last time, size and matched flag, after which getLastTime and getLastSize
        // read 0.
        prefs().edit().remove(KEY_TIME).remove(KEY_SIZE).remove(KEY_MATCHED).apply();
    }
}
