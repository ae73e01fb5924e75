package unnamed;

import android.os.Environment;

/**
 * 存储路径: rootDir 为设备的外部存储根目录
 */
public class StoragePaths {

    public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
}
