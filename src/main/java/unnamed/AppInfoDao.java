/*
 * Stores per-app records in a local SQLite database and also builds the same AppInfo records from
 * the packages that PackageManager reports as installed. Write methods open a writable database
 * through dbHelper. When they handle a list, they run all of its inserts, deletes or updates
 * inside one transaction, and most of them close the database afterwards. Reads turn a cursor row
 * or a PackageInfo into an AppInfo through AppInfoParser. syncItems joins the two sources: it
 * copies stored ids and flags onto a fresh installed-app list, then deletes stored rows whose
 * package no longer appears. After close() clears the helper and context, each method does nothing
 * or returns null.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.lorvaria.cleaner.module.home.appmanager.consts.INotificationManageConsts;

import java.util.ArrayList;
import java.util.List;

public class AppInfoDao {

    /**
     * Set once in the constructor and nulled by close(); the database methods test it before
     * opening a connection.
     */
    private AppDbHelper dbHelper;

    /**
     * Holds the application context rather than the caller's, so the DAO does not keep an Activity
     * alive; nulled by close().
     */
    private Context context;

    public AppInfoDao(Context context) {
        this.context = context.getApplicationContext();
        dbHelper = new AppDbHelper(this.context);
    }

    /**
     * 添加应用
     *
     * @param info 应用信息
     */
    public void addItem(AppInfo info) {
        if (info == null) {
            return;
        }
        // Wraps the single item in a one-element list so it goes through the same transactional
        // batch insert.
        ArrayList<AppInfo> infos = new ArrayList<>();
        infos.add(info);
        addItems(infos);
    }

    /**
     * 添加应用
     *
     * @param infos 应用信息
     */
    public void addItems(ArrayList<AppInfo> infos) {

        if (infos == null || infos.isEmpty() || dbHelper == null || context == null) {
            return;
        }
        // Iterates a snapshot of the caller's list, so changes made to that list during the loop
        // do not change which rows are inserted.
        List<AppInfo> tempInfos = new ArrayList<>();
        tempInfos.addAll(infos);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        //使用预编译的 SQLiteStatement 插入
        db.beginTransaction();
        // One compiled statement is reused for every row, with its seven parameters bound by
        // position.
        SQLiteStatement stat = db.compileStatement(StringDecoder.decode(""));
        for (AppInfo item : tempInfos) {
            //清空预编译中的所有参数
            stat.clearBindings();
            stat.bindString(1, item.getAppName());
            stat.bindString(2, item.getPackageName());
            stat.bindLong(3, item.getVersionCode());
            stat.bindString(4, item.getVersionName());
            // Booleans are stored as the integers 1 or 0, the same encoding updateEnabledState
            // writes.
            stat.bindLong(5, item.isVisible() ? 1 : 0);
            stat.bindLong(6, item.getInstallTime());
            stat.bindLong(7, item.getUpdateTime());
            stat.executeInsert();
        }

        //设置是事务的标志为成功，在事务结束的时候才会提交事务
        db.setTransactionSuccessful();
        // Commits the whole batch at once because the success flag was set just before.
        db.endTransaction();
        // The connection is closed after each batch; the next call reopens it through dbHelper.
        db.close();
    }

    /**
     * 添加新安装应用信息
     *
     * @param info 应用信息
     */
    public void insertItem(AppInfo info) {
        if (info == null) {
            return;
        }

        ArrayList<AppInfo> infoList = new ArrayList<>();
        infoList.add(info);
        insertItems(infoList);
    }

    /**
     * 添加新安装应用信息
     *
     * @param infos 应用信息
     */
    public void insertItems(ArrayList<AppInfo> infos) {

        if (infos == null || infos.isEmpty() || dbHelper == null || context == null) {
            return;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        //使用预编译的 SQLiteStatement 插入
        db.beginTransaction();
        // Same statement and bindings as addItems, but this loop iterates the caller's list
        // directly instead of a copy.
        SQLiteStatement stat = db.compileStatement(StringDecoder.decode(""));
        for (AppInfo item : infos) {
            //清空预编译中的所有参数
            stat.clearBindings();
            stat.bindString(1, item.getAppName());
            stat.bindString(2, item.getPackageName());
            stat.bindLong(3, item.getVersionCode());
            stat.bindString(4, item.getVersionName());
            stat.bindLong(5, item.isVisible() ? 1 : 0);
            stat.bindLong(6, item.getInstallTime());
            stat.bindLong(7, item.getUpdateTime());
            stat.executeInsert();
        }

        //设置是事务的标志为成功，在事务结束的时候才会提交事务
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

    }

    /**
     * 删除应用信息
     *
     * @param info 应用信息
     */
    public void deleteItem(AppInfo info) {

        if (info == null || dbHelper == null || context == null) {
            return;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The where clause is built by appending the item's id to the decoded text, with no
        // selection arguments.
        db.delete(StringDecoder.decode(""), StringDecoder.decode("") + info.getId(), null);
        db.close();

    }

    /**
     * 删除应用信息
     *
     * @param infos 应用信息
     */
    public void deleteItems(ArrayList<AppInfo> infos) {

        if (infos == null || infos.isEmpty() || dbHelper == null || context == null) {
            return;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // All deletions share one transaction, so a long list commits once instead of once per
        // row.
        db.beginTransaction();
        for (AppInfo item : infos) {
            // Here the id is passed as a selection argument, converted to a string.
            db.delete(StringDecoder.decode(""), StringDecoder.decode(""), new String[]{String.valueOf(item.getId())});
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        db.close();

    }

    /**
     * 数据库使用完毕，释放引用
     */
    public void close() {
        // Only drops the references; later calls see the nulls and return early.
        dbHelper = null;
        context = null;
    }

    /**
     * 同步应用信息到数据库
     *
     * @param apps 当前应用列表
     */
    public void syncItems(ArrayList<AppInfo> apps) {
        if (dbHelper == null || context == null) {
            return;
        }

        // Matched entries are removed from this list as the loop runs, so what is left at the end
        // are stored packages absent from apps.
        ArrayList<AppInfo> dbApps = queryAll();

        if (apps != null && !apps.isEmpty()
                && dbApps != null && !dbApps.isEmpty()) {
            List<AppInfo> tempApps = new ArrayList<>();
            tempApps.addAll(apps);
            for (AppInfo app : tempApps) {
                // Scans backwards and stops at the first package match, so each stored row is
                // claimed by at most one app. Example: apps [a, b] and stored [b, c]: a finds no
                // match, b copies its id and flags from stored b, stored b is removed, and c is
                // left for deletion.
                for (int i = dbApps.size() - 1; i >= 0; i--) {
                    AppInfo dbApp = dbApps.get(i);
                    if (app.getPackageName().equals(dbApp.getPackageName())) {
                        // Carries over the stored id and the enabled, enabled-time and switch
                        // values, so the app objects keep settings saved earlier while name,
                        // version and times stay as the caller gave them.
                        app.setId(dbApp.getId());
                        app.setEnabled(dbApp.isEnabled());
                        app.setEnabledTime(dbApp.getEnabledTime());
                        app.setSwitchOn(dbApp.isSwitchOn());
                        dbApps.remove(dbApp);
                        break;
                    }
                }
            }
        }

        //删除数据库中多余的应用
        if (dbApps != null && !dbApps.isEmpty()) {
            // If apps is null or empty, no matching happens and every stored row is deleted.
            deleteItems(dbApps);
        }

    }

    /**
     * 查找并加载手机上安装应用
     *
     * @param packageName 包名
     * @return 应用信息
     */
    public AppInfo getInstalledAppInfo(String packageName) {
        AppInfo info = null;
        if (context == null) {
            return info;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // Flags 0 requests no extra package data. A package that is not installed throws
            // NameNotFoundException, which is caught here, so the method then returns null.
            PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
            info = AppInfoParser.fromPackageInfo(pm, pInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return info;
    }

    /**
     * 根据包名从数据库中查询单条数据
     *
     * @param packageName 包名
     * @return 应用信息
     */
    public AppInfo queryByPackageName(String packageName) {
        AppInfo info = null;
        // Both a null and an empty name skip the query and return null.
        if (dbHelper != null && packageName != null && !TextUtils.isEmpty(packageName)) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query(StringDecoder.decode(""), null, StringDecoder.decode(""), new String[]{packageName}, null, null, null);
            // Only the first matching row is parsed; any further rows are ignored.
            if (cursor.moveToFirst()) {
                info = AppInfoParser.fromCursor(cursor);
            }
            cursor.close();
        }
        return info;
    }

    /**
     * 从数据库获取保存的应用信息
     *
     * @return 应用列表
     */
    public ArrayList<AppInfo> queryAll() {

        // Returns null after close(); an empty list instead means no parsable rows were read.
        if (dbHelper == null || context == null) {
            return null;
        }

        ArrayList<AppInfo> apps = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query(StringDecoder.decode(""),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);

            if (cursor.moveToFirst()) {
                AppInfo info;
                do {
                    info = AppInfoParser.fromCursor(cursor);
                    // Rows the parser maps to null are skipped, so the list can be shorter than
                    // the cursor.
                    if (info != null) {
                        apps.add(info);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            //出错时仍返回已读取的列表
        }

        return apps;

    }

    /**
     * 查找并加载手机上安装应用
     *
     * @return 应用信息列表
     */
    public ArrayList<AppInfo> loadInstalledApps() {
        if (context == null) {
            return null;
        }
        ArrayList<AppInfo> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        // Null entries and packages the parser rejects are skipped, so the result can be shorter
        // than this list.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                if (packageInfo == null) {
                    continue;
                }
                AppInfo appInfo = AppInfoParser.fromPackageInfo(pm, packageInfo);
                if (appInfo == null) {
                    continue;
                }
                apps.add(appInfo);
            }
        }
        return apps;
    }

    /**
     * 更新应用Switch状态
     *
     * @param infos 应用信息
     */
    public void updateSwitchFlags(ArrayList<AppInfo> infos) {
        if (infos == null || infos.isEmpty() || dbHelper == null || context == null) {
            return;
        }

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            for (AppInfo item : infos) {
                // A null package name leaves isOpen true and does not touch the item's own switch,
                // yet its row is still updated to on.
                boolean isOpen = true;
                if (item.getPackageName() != null) {
                    // The switch is off exactly when the package is in the constant package set: a
                    // listed package gets false, any other package gets true.
                    isOpen = !INotificationManageConsts.PACKAGENAME.packageNames.contains(item.getPackageName());
                    item.setSwitchOn(isOpen);
                }
                ContentValues values = new ContentValues();
                values.put(StringDecoder.decode(""), isOpen);
                // Each row is matched by appending its id to the where text.
                db.update(StringDecoder.decode(""), values, StringDecoder.decode("") + item.getId(), null);
            }
            db.setTransactionSuccessful();
            db.endTransaction();

            db.close();
        } catch (Exception e) {
            //忽略更新异常
        }
    }

    /**
     * 更新后台管控状态
     *
     * @param infos 应用信息
     * @param enabled 是否启用
     */
    public void updateEnabledState(ArrayList<AppInfo> infos, boolean enabled) {
        if (infos == null || infos.isEmpty() || dbHelper == null || context == null) {
            return;
        }

        // One timestamp is taken for the whole batch, so every item gets the same enabled time in
        // the database and in memory.
        long time = System.currentTimeMillis();

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // The same values object serves every row because nothing in it depends on the item.
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), enabled ? 1 : 0);
        values.put(StringDecoder.decode(""), time);

        db.beginTransaction();
        for (AppInfo item : infos) {
            db.update(StringDecoder.decode(""), values, StringDecoder.decode("") + item.getId(), null);
            // In-memory objects are updated to match what was written, so callers need not query
            // again.
            item.setEnabled(enabled);
            item.setEnabledTime(time);
        }

        db.setTransactionSuccessful();
        db.endTransaction();

        db.close();

    }

    /**
     * 根据包名更新后台管控状态
     *
     * @param packageName 包名
     * @param enabled 是否启用
     */
    public void updateEnabledByPackage(String packageName, boolean enabled) {
        if (dbHelper == null || packageName == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), enabled ? 1 : 0);
            // Matches rows by package name through a selection argument rather than by id, and
            // unlike updateEnabledState it writes a single value and records no time.
            db.update(StringDecoder.decode(""), values, StringDecoder.decode(""), new String[]{packageName});
        } catch (Exception e) {
            //忽略更新异常
        }

    }
}
