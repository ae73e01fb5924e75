/*
 * Reads device memory through ActivityManager.MemoryInfo, and the space of the data directory
 * through StatFs, giving each result in bytes.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 获取设备的磁盘信息和内存信息
 */
public class DeviceStorageInfo {


    /**
     * 获取当前可用内存，返回数据以字节为单位。
     *
     * @param context 可传入应用程序上下文。
     * @return 当前可用内存。
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed MemoryInfo object, and availMem or totalMem is read from
        // it afterwards.
        am.getMemoryInfo(mi);
        return mi.availMem;

    }

    /**
     * 获取系统总内存,返回数据以字节为单位。
     *
     * @param context 可传入应用程序上下文。
     * @return 系统总内存。
     */
    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.totalMem;
    }

    /**
     * 获取当前可用存储空间，返回数据以字节为单位。
     *
     * @return 当前可用存储空间。
     */
    public static long getAvailableStorage() {
        File path = Environment.getDataDirectory();
        // Counts refer to the file system that holds Environment.getDataDirectory, not external
        // storage.
        StatFs stat = new StatFs(path.getPath());
        // Block size and count are kept in long locals so the product is computed in 64 bits; e.g.
        // 4096-byte blocks times 1,000,000 blocks is 4,096,000,000 bytes, which is beyond int
        // range.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    /**
     * 获取总存储空间，返回数据以字节为单位。
     *
     * @return 总存储空间。
     */
    public static long getTotalStorage() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long blockCount = stat.getBlockCount();
        return blockSize * blockCount;
    }
}
