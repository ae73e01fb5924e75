/*
 * Reads storage figures for the data directory through StatFs. Each method builds a fresh StatFs,
 * so each value reflects the moment of its call.
 */
package unnamed;

import android.os.Environment;
import android.os.StatFs;

/**
 * 手机存储空间: 总大小, 已占用大小, 占用百分比
 */
public class CleanSpaceStats {

    private static StatFs stat() {
        return new StatFs(Environment.getDataDirectory().getPath());
    }

    public static long getTotalSize() {
        return stat().getTotalBytes();
    }

    /** 已占用 */
    public static long getClearedSize() {
        StatFs stat = stat();
        return stat.getTotalBytes() - stat.getAvailableBytes();
    }

    /** 已占用的百分比 0..100 */
    public static int getCleanProgress() {
        StatFs stat = stat();
        long total = stat.getTotalBytes();
        // The total <= 0 guard avoids dividing by zero. Multiplying before dividing keeps the
        // result from truncating to 0: total 64 GB with 16 GB available gives 48 * 100 / 64 = 75.
        return total <= 0 ? 0 : (int) ((total - stat.getAvailableBytes()) * 100 / total);
    }
}
