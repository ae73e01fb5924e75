/*
 * Builds AppInfo objects from one of two sources: a PackageInfo together with its PackageManager,
 * or a table row read by column position. Both methods return null on unusable input rather than
 * throwing. Neither fills the enabled time or the switch field.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

import java.io.File;

/**
 * AppInfo 的来源: PackageManager 的 PackageInfo, 或应用表的一行 (列序同 AppInfoDao 的插入语句)
 */
public class AppInfoParser {

    public static AppInfo fromPackageInfo(PackageManager pm, PackageInfo packageInfo) {
        if (packageInfo == null) {
            return null;
        }
        AppInfo info = new AppInfo();
        info.setPackageName(packageInfo.packageName);
        info.setVersionCode(packageInfo.getLongVersionCode());
        info.setVersionName(packageInfo.versionName == null ? "" : packageInfo.versionName);
        info.setInstallTime(packageInfo.firstInstallTime);
        info.setUpdateTime(packageInfo.lastUpdateTime);
        ApplicationInfo app = packageInfo.applicationInfo;
        if (app != null) {
            // The label comes from loadLabel, so it follows the app's own resources. When
            // ApplicationInfo is missing, the package name stands in as the name below.
            info.setAppName(String.valueOf(app.loadLabel(pm)));
            info.setSystem((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
            info.setEnabled(app.enabled);
            if (app.sourceDir != null) {
                // File.length returns 0 for a file it cannot read, so the size falls back to zero
                // rather than failing.
                info.setFileSize(new File(app.sourceDir).length());
            }
        } else {
            info.setAppName(packageInfo.packageName);
        }
        return info;
    }

    /** 行: id, 应用名, 包名, 版本号, 版本名, 是否可见, 安装时间, 更新时间 */
    public static AppInfo fromCursor(Cursor cursor) {
        // A row with fewer than eight columns cannot be mapped by position, so null is returned;
        // extra columns are ignored.
        if (cursor == null || cursor.getColumnCount() < 8) {
            return null;
        }
        AppInfo info = new AppInfo();
        info.setId(cursor.getLong(0));
        info.setAppName(cursor.getString(1));
        info.setPackageName(cursor.getString(2));
        info.setVersionCode(cursor.getLong(3));
        info.setVersionName(cursor.getString(4));
        // Any non-zero integer in column 5 counts as visible.
        info.setVisible(cursor.getInt(5) != 0);
        info.setInstallTime(cursor.getLong(6));
        info.setUpdateTime(cursor.getLong(7));
        return info;
    }
}
