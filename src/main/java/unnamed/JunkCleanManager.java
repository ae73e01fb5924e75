/*
 * Scans storage, app caches, installed packages and running apps for junk by category (IJunkType),
 * reports progress to registered handlers, and deletes whatever the user leaves selected.
 * startScan and startScanWithoutHandler either replay a result stored less than five minutes ago
 * or start a worker from createScanThread on the shared executor. APK and memory results instead
 * arrive as messages on the main-looper handler. Each finished category stores a ScanFileBean in
 * scanResults, sends the full list, drops its scanThreads entry and calls notifyIfIdle.
 * clearScanResultsAsync consumes scanResults; the remaining public methods read the local junk
 * database or exchange package and path records with the cloud client.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;
import com.lorvaria.cleaner.module.home.junkclean.IJunkType;
import com.lorvaria.cleaner.module.home.junkclean.bean.AppJunkJsonObject;
import com.lorvaria.cleaner.module.home.junkclean.bean.JunkCleanInfo;
import com.lorvaria.cleaner.module.home.junkclean.bean.ScanFileBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton whose fields are shared between the calling thread, up to ten executor
 * threads and the main-looper handler, so per-category state sits in concurrent maps.
 */
public class JunkCleanManager extends BaseJunkManager {
    /**
     * Monitor used only by getInstance while it creates the single instance.
     */
    private static Object instanceLock = new Object();
    /**
     * Created on the first getInstance call; it keeps that first Context for as long as the
     * process runs.
     */
    private static JunkCleanManager instance;
    /**
     * Pool of ten threads that runs scan workers, the delayed replays of cached results, the clean
     * job and every upload job.
     */
    private ScheduledExecutorService executor;
    /**
     * Package name to a value from the ignore file, or null for this app's own packages; it is
     * filled once by loadIgnoredPackages, and refineItems deselects any group whose package is one
     * of its keys.
     */
    private HashMap<String, String> ignoredPackages;
    /**
     * One entry per category still being worked on. Every completion path removes its own entry
     * before notifyIfIdle, so an empty map is what triggers the idle message; the BIG_FILE worker
     * also compares itself with its entry.
     */
    private ConcurrentHashMap<IJunkType, Thread> scanThreads;
    /**
     * Latest result per category. Its scan time decides whether startScan may reuse it,
     * clearResult empties and removes it, and clearScanResultsAsync deletes from it.
     */
    private ConcurrentHashMap<IJunkType, ScanFileBean> scanResults;
    private AppInfoDao appInfoStore;
    private Context context;
    /**
     * Time of the last system cache clean, with 0 meaning none; the CACHE worker leaves out system
     * cache entries for 60 seconds after it on API 23 and above.
     */
    private long lastCacheCleanTime = 0;
    private Handler handler;
    /**
     * Decides whether clearScanResultsAsync runs the memory boost for the MEMORY result.
     */
    private boolean memoryCleanAllowed = true;
    private CloudApiClient cloudClient;
    private JunkDatabase junkDatabase;
    /**
     * Set to false when an APK scan is armed, and set to true when the APK list arrives or a
     * handler is unregistered; startApkScan does nothing while it is true. It is volatile because
     * the main looper and other threads write it.
     */
    private volatile boolean scanning;

    /**
     * 单例构造方法
     */
    private JunkCleanManager(Context context) {
        // The singleton keeps this context for its whole life and uses it for resources, the
        // database helpers, MessageBus and BoostManager.
        this.context = context;
        scanThreads = new ConcurrentHashMap<IJunkType, Thread>();
        scanResults = new ConcurrentHashMap<IJunkType, ScanFileBean>();
        // Ten threads, so up to ten workers, replays or uploads can run at once; any more wait in
        // the pool queue.
        executor = Executors.newScheduledThreadPool(10);
        appInfoStore = new AppInfoDao(context);
        cloudClient = new CloudApiClient(context);
        junkDatabase = new JunkDatabase(context);
        // The handler has to exist before any scan, because the APK and MEMORY branches of
        // createScanThread register it with other managers.
        initHandler();
    }

    /**
     * 获取实例
     */
    public static JunkCleanManager getInstance(Context context) {
        // Double-checked creation: the lock is taken only while no instance exists, and the
        // Context passed on any later call is ignored.
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new JunkCleanManager(context);
                }
            }
        }
        return instance;
    }

    private void initHandler() {
        // Bound to the main looper, so APK and memory results are converted on the main thread, as
        // is the delayed startApkScan fallback.
        handler = new Handler(Looper.getMainLooper()) {
            @SuppressWarnings({ "unchecked", "rawtypes" })
            @Override
            public void handleMessage(Message msg) {
                // Code 20401 carries a list of ApkFileInfo. Each entry becomes a preselected
                // APK_FILE group with no child list, and the whole result is published at once
                // with no item messages.
                if (msg.what == 20401) {
                    ArrayList<ApkFileInfo> itemList = (ArrayList<ApkFileInfo>) msg.obj;
                    if (itemList != null) {
                        ArrayList<JunkCleanInfo> arrayList = new ArrayList<JunkCleanInfo>();
                        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> hashMap = new HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>>();
                        for (ApkFileInfo apkFileInfo : itemList) {
                            JunkCleanInfo junkCleanInfo = new JunkCleanInfo();
                            String packageName = apkFileInfo.getName();
                            String path = apkFileInfo.getPath();
                            long fileSize = apkFileInfo.getFileSize();
                            junkCleanInfo.setName(packageName);
                            junkCleanInfo.setPath(path);
                            junkCleanInfo.setFileSize(fileSize);
                            junkCleanInfo.setIsChoosed(true);
                            junkCleanInfo.setType(IJunkType.APK_FILE);
                            arrayList.add(junkCleanInfo);
                            // A null child list marks the group itself as the thing to delete;
                            // deleteSelectedFiles then uses the group's own path.
                            hashMap.put(junkCleanInfo, null);
                        }
                        ScanFileBean scanFileBean = new ScanFileBean();
                        IJunkType type = IJunkType.APK_FILE;
                        scanFileBean.setJunkType(type);
                        scanFileBean.setItemList(arrayList);
                        scanFileBean.setSecondItemList(hashMap);
                        // Unlike the results the workers build, this one gets no scan time here.
                        scanResults.put(type, scanFileBean);
                        sendListMessage(type, arrayList, hashMap);
                        scanThreads.remove(type);
                        notifyIfIdle();
                    }
                    // Marks the APK list as delivered so the posted startApkScan fallback returns
                    // without overwriting it, and detaches this handler from code 20401 on the
                    // bus. A null list skips publishing but still does both.
                    scanning = true;
                    MessageBus.get(context).removeHandler(20401, handler);
                } else if (msg.what == 30102) {
                    ArrayList<BoostAppInfo> itemList = (ArrayList<BoostAppInfo>) msg.obj;
                    ArrayList<JunkCleanInfo> arrayList = new ArrayList<JunkCleanInfo>();
                    HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> hashMap = new HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>>();
                    for (BoostAppInfo appInfo : itemList) {
                        JunkCleanInfo junkCleanInfo = new JunkCleanInfo();
                        junkCleanInfo.setPackageName(appInfo.getPackageName());
                        junkCleanInfo.setFileSize(appInfo.getFileSize());
                        junkCleanInfo.setName(appInfo.getName());
                        if (appInfo.isSystem()) {
                            junkCleanInfo.setIsSystem(true);
                            junkCleanInfo.setIsChoosed(false);
                        } else {
                            junkCleanInfo.setIsSystem(false);
                            junkCleanInfo.setIsChoosed(true);
                        }
                        junkCleanInfo.setType(IJunkType.MEMORY);
                        arrayList.add(junkCleanInfo);
                        hashMap.put(junkCleanInfo, null);
                    }
                    // Deselects ignored packages, removes packages that match the filter patterns
                    // and sends one item message per remaining group. These groups have no
                    // children, so their reported sizes are kept.
                    refineItems(hashMap, false);
                    ScanFileBean scanFileBean = new ScanFileBean();
                    IJunkType type = IJunkType.MEMORY;
                    scanFileBean.setJunkType(type);
                    scanFileBean.setItemList(arrayList);
                    scanFileBean.setSecondItemList(hashMap);
                    scanResults.put(type, scanFileBean);
                    sendListMessage(type, arrayList, hashMap);
                    // MEMORY is never put into scanThreads by startScan, so this removal usually
                    // finds nothing; notifyIfIdle still sends the idle message if no workers
                    // remain.
                    scanThreads.remove(type);
                    notifyIfIdle();
                }
            }
        };
    }

    /**
     * Reads the ignore file only on the first call. Each line is split into fields, lines with
     * fewer than two fields are skipped, the second field becomes the key and the first becomes
     * the value.
     */
    private void loadIgnoredPackages() {
        if (ignoredPackages == null) {
            ignoredPackages = new HashMap<String, String>();
            String content = BytesUtils.read(context, StringDecoder.decode(""));
            String[] data = content.split("\n");
            for (String str : data) {
                String[] items = str.split(StringDecoder.decode(""));
                if (items.length < 2) {
                    continue;
                }
                ignoredPackages.put(items[1], items[0]);
            }
            String currentPkgName = SelfPackageInfo.getPackageName(context);
            String extPkgName = SelfPackageInfo.getSecondaryPackage(context);
            // This app's own package names are added with null values so that refineItems always
            // deselects their groups.
            ignoredPackages.put(currentPkgName, null);
            ignoredPackages.put(extPkgName, null);
        }
    }

    /**
     * Registers the caller's handler for the item (10004), list (10001), idle (10002), clean-done
     * (10003) and 30506 codes before any worker starts, so no early message is sent before the
     * handler is listening.
     */
    public void startScan(Handler activityHandler, List<IJunkType> junkTypeList) {
        this.addHandler(10004, activityHandler);
        this.addHandler(10001, activityHandler);
        this.addHandler(10002, activityHandler);
        this.addHandler(10003, activityHandler);
        this.addHandler(30506, activityHandler);
        loadIgnoredPackages();
        int index = 1;
        if (!junkTypeList.contains(IJunkType.BIG_FILE) && AdTimeStore.isEnabled(context)) {
            createScanThread(IJunkType.BIG_FILE);
        }
        for (final IJunkType junkType : junkTypeList) {// 遍历扫描项类型
            ScanFileBean junkResult = scanResults.get(junkType);
            // A stored result is reused only when it has a positive scan time no more than 300000
            // ms (five minutes) old. For example, a result stored 299 s ago is replayed, while one
            // stored 301 s ago is scanned again.
            if (junkResult != null && junkResult.getScanTime() > 0 && (System.currentTimeMillis() - junkResult.getScanTime() <= 300000L)) {
                final ScanFileBean cachedResult = junkResult;
                // Replays the stored result: selection flags are reset with applySelection, the
                // same list objects are sent again and the category is marked done.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        applySelection(junkType);
                        sendListMessage(junkType, cachedResult.getItemList(), cachedResult.getSecondItemList());
                        scanThreads.remove(junkType);
                        notifyIfIdle();
                    }
                };
                scanThreads.put(junkType, thread);
                // Replays are staggered by one second each, so the first reused category is
                // delivered after 1 s, the second after 2 s and so on; fresh scans do not advance
                // the counter.
                executor.schedule(thread, index, TimeUnit.SECONDS);
                index++;
            } else {
                // createScanThread starts APK_FILE and MEMORY scans itself and returns null for
                // them, so those two categories are not added to scanThreads here.
                Thread runnable = createScanThread(junkType);
                if (runnable != null) {
                    scanThreads.put(junkType, runnable);
                    executor.execute(runnable);
                }
            }
        }
    }

    /**
     * Works the same way as startScan but registers no handler, so results go only to handlers
     * that are already registered.
     */
    public void startScanWithoutHandler(List<IJunkType> junkTypeList) {
        loadIgnoredPackages();
        int index = 1;
        if (!junkTypeList.contains(IJunkType.BIG_FILE) && AdTimeStore.isEnabled(context)) {
            createScanThread(IJunkType.BIG_FILE);
        }
        for (final IJunkType junkType : junkTypeList) {// 遍历扫描项类型
            ScanFileBean junkResult = scanResults.get(junkType);
            if (junkResult != null && junkResult.getScanTime() > 0 && (System.currentTimeMillis() - junkResult.getScanTime() <= 300000L)) {
                final ScanFileBean cachedResult = junkResult;
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        applySelection(junkType);
                        sendListMessage(junkType, cachedResult.getItemList(), cachedResult.getSecondItemList());
                        scanThreads.remove(junkType);
                        notifyIfIdle();
                    }
                };
                scanThreads.put(junkType, thread);
                executor.schedule(thread, index, TimeUnit.SECONDS);
                index++;
            } else {
                Thread runnable = createScanThread(junkType);
                if (runnable != null) {
                    scanThreads.put(junkType, runnable);
                    executor.execute(runnable);
                }
            }
        }
    }

    /**
     * 根据已有扫描结果重新设置选中状态
     */
    private void applySelection(IJunkType junkType) {
        // Called only from a replay, after startScan has checked that a result exists for this
        // category. It mutates that stored result in place.
        ScanFileBean junkFileBean = scanResults.get(junkType);
        ArrayList<JunkCleanInfo> itemList = junkFileBean.getItemList();
        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemList = junkFileBean.getSecondItemList();
        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> junkGroup = new HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>>();
        switch (junkType) {
            case CACHE:
                for (JunkCleanInfo junkCleanInfo : itemList) {
                    // The synthetic system cache group is selected only when it has at least one
                    // per-app entry; its list is created empty by the CACHE worker, never null.
                    if (junkCleanInfo.isSystem()) {
                        if (secondItemList.get(junkCleanInfo).size() == 0) {
                            junkCleanInfo.setIsChoosed(false);
                        } else {
                            junkCleanInfo.setIsChoosed(true);
                        }
                    } else {
                        // App cache groups are gathered into a temporary map, so any group
                        // refineItems removes leaves only that map, while itemList and
                        // secondItemList keep it.
                        junkGroup.put(junkCleanInfo, secondItemList.get(junkCleanInfo));
                    }
                }
                refineItems(junkGroup, false);
                break;
            // Big files are always reset to unselected, so the user must pick them each time.
            case BIG_FILE:
                for (JunkCleanInfo junkCleanInfo : itemList) {
                    junkCleanInfo.setIsChoosed(false);
                }
                break;
            // Residual files are always reset to selected.
            case RESIDUAL_FILE:
                for (JunkCleanInfo junkCleanInfo : itemList) {
                    junkCleanInfo.setIsChoosed(true);
                }
                break;
            // Refines the stored map directly, so groups that refineItems removes disappear from
            // secondItemList but stay in itemList.
            case AD_JUNK:
                refineItems(secondItemList, false);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the worker for one category. The CACHE, BIG_FILE, RESIDUAL_FILE and AD_JUNK workers
     * each build their lists, store a timestamped result, pass a one-millisecond sleep as an
     * interrupt check, send the list, drop their scanThreads entry and call notifyIfIdle. APK_FILE
     * and MEMORY start asynchronous work here and return null, as does any other type.
     */
    private Thread createScanThread(final IJunkType junkType) {
        Thread runnable = null;
        switch (junkType) {
            case CACHE:// 缓存垃圾
                runnable = new Thread(StringDecoder.decode("")) {
                    @Override
                    public void run() {
                        // 清除已扫描的结果
                        clearResult(IJunkType.CACHE);
                        // itemList holds the top-level rows in display order, and secondItemList
                        // maps each row to its child rows, or to null when it has none.
                        ArrayList<JunkCleanInfo> itemList = new ArrayList<JunkCleanInfo>();
                        final HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemList = new HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>>();
                        // 系统缓存垃圾项
                        final ArrayList<JunkCleanInfo> systemList = new ArrayList<JunkCleanInfo>();
                        // Synthetic group that collects per-app system cache sizes reported by
                        // CacheCleaner. It is announced at once so it appears before any sizes are
                        // known, and it is dropped later if nothing is added to it.
                        final JunkCleanInfo systemItem = new JunkCleanInfo();
                        systemItem.setType(IJunkType.CACHE);
                        systemItem.setIsSystem(true);
                        systemItem.setName(context.getResources().getString(R.string.junk_clean_system_cache));
                        systemItem.setIcon(R.mipmap.junk_clean_system_cache);
                        systemItem.setIsChoosed(true);
                        itemList.add(systemItem);
                        secondItemList.put(systemItem, systemList);
                        sendItemMessage(IJunkType.CACHE, systemItem, null);
                        // 加载缓存垃圾
                        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> cachedItems = loadCachedJunk(IJunkType.CACHE);
                        ArrayList<AppInfo> installedApps = appInfoStore.loadInstalledApps();
                        // Compares each group against the full installed list, so the cost grows
                        // with groups times installed apps.
                        for (Iterator<JunkCleanInfo> iterator = cachedItems.keySet().iterator(); iterator.hasNext();) {
                            JunkCleanInfo info = iterator.next();
                            boolean isFound = false;
                            for (AppInfo appInfo : installedApps) {
                                String installedPkgName = appInfo.getPackageName();
                                if (info.getPackageName().equals(installedPkgName)) {
                                    isFound = true;
                                    break;
                                }
                            }
                            if (!isFound) {
                                iterator.remove();
                            }
                        }
                        // 已扫描到的文件增加，无用则删掉
                        refineItems(cachedItems, true);
                        for (Iterator<JunkCleanInfo> iterator = cachedItems.keySet().iterator(); iterator.hasNext();) {
                            JunkCleanInfo junkCleanInfo = iterator.next();
                            // Remaining app cache groups follow the system group in itemList;
                            // zero-size groups are removed from the map so that secondItemList
                            // matches itemList.
                            if (junkCleanInfo.getFileSize() <= 0) {
                                iterator.remove();
                            } else {
                                itemList.add(junkCleanInfo);
                            }
                        }
                        secondItemList.putAll(cachedItems);
                        // 距上次清理系统缓存超过1分钟或6.0以下才统计系统缓存
                        final boolean includeSystem = System.currentTimeMillis() - lastCacheCleanTime > 60000L || Build.VERSION.SDK_INT < 23;
                        // 扫描系统缓存
                        CacheCleaner.scan(context, new CacheCleaner.Callback() {
                            @Override
                            public void onResult(CacheCleanResult result, boolean finished) {
                                // Called once per package and then once with finished set. Only
                                // positive sizes are recorded, and only when system cache counts.
                                if (result.size > 0 && includeSystem) {// 系统缓存垃圾不为0且需要扫描系统缓存
                                    JunkCleanInfo cacheItem = new JunkCleanInfo();
                                    cacheItem.setPackageName(result.packageName);
                                    // 获取app安装信息
                                    AppInfo appInfo = appInfoStore.getInstalledAppInfo(result.packageName);
                                    String name = null;
                                    if (appInfo != null) {
                                        name = appInfo.getName();
                                    }
                                    cacheItem.setName(name);
                                    cacheItem.setIsChoosed(true);
                                    cacheItem.setType(IJunkType.CACHE);
                                    cacheItem.setFileSize(result.size);
                                    cacheItem.setIsSystem(true);
                                    // The system group's size is recomputed as the sum of its
                                    // children after each addition; for example, entries of 3 MB
                                    // and 5 MB give 8 MB.
                                    ArrayList<JunkCleanInfo> systemKey = secondItemList.get(systemItem);
                                    systemKey.add(cacheItem);
                                    long totalSize = 0;
                                    for (JunkCleanInfo systemJunk : systemKey) {
                                        totalSize += systemJunk.getFileSize();
                                    }
                                    systemItem.setFileSize(totalSize);
                                    sendItemMessage(IJunkType.CACHE, systemItem, cacheItem);
                                }
                                // On the final callback an empty system group is removed from
                                // itemList, but its empty entry stays in secondItemList.
                                if (finished) {
                                    if (secondItemList.get(systemItem).size() == 0) {
                                        itemList.remove(systemItem);
                                    }
                                    ScanFileBean junkResult = new ScanFileBean();
                                    junkResult.setScanTime(System.currentTimeMillis());
                                    junkResult.setJunkType(IJunkType.CACHE);
                                    junkResult.setItemList(itemList);
                                    junkResult.setSecondItemList(secondItemList);
                                    scanResults.put(IJunkType.CACHE, junkResult);
                                    // If the current thread has been interrupted, sleep throws at
                                    // once and the worker returns after storing its result but
                                    // before sending the list or clearing its scanThreads entry.
                                    try {
                                        Thread.currentThread().sleep(1);
                                    } catch (InterruptedException e) {
                                        return;
                                    }
                                    sendListMessage(IJunkType.CACHE, itemList, secondItemList);
                                    scanThreads.remove(IJunkType.CACHE);
                                    notifyIfIdle();
                                }
                            }

                            @Override
                            public void onStart() {
                            }
                        });;
                    }
                };
                break;
            case BIG_FILE:
                runnable = new Thread(StringDecoder.decode("")) {
                    @Override
                    public void run() {
                        clearResult(IJunkType.BIG_FILE);
                        // Read once at the start; it decides both whether per-file item messages
                        // are sent and whether an unregistered worker reports at the end.
                        final boolean scanAllowed = AdTimeStore.isEnabled(context);
                        // 对扫演的结果进行处理
                        final ArrayList<JunkCleanInfo> itemList = new ArrayList<JunkCleanInfo>();
                        final HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemList = new HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>>();
                        // Only files at the 1024 * 1024 * 100 = 104,857,600 byte threshold are
                        // passed to the callback, each with its path and size.
                        FileUtils2.walkLargerFilesWithCallback(1024 * 1024 * 100, new FileUtils2.FileSizeCallback() {
                            @Override
                            public void onFile(String path, long size) {
                                // The display name is the last segment of the path, so
                                // "/a/b/movie.mp4" gives "movie.mp4"; the path is still stored in
                                // full for deletion.
                                String[] paths = path.split(File.separator);
                                JunkCleanInfo cleanInfo = new JunkCleanInfo();
                                if (paths.length > 0) {
                                    cleanInfo.setName(paths[paths.length - 1]);
                                }
                                cleanInfo.setPath(path);
                                cleanInfo.setFileSize(size);
                                cleanInfo.setIcon(R.mipmap.junk_clean_big_files);
                                cleanInfo.setType(IJunkType.BIG_FILE);
                                cleanInfo.setIsChoosed(false);
                                itemList.add(cleanInfo);
                                secondItemList.put(cleanInfo, null);
                                // Per-file progress is sent only when scanAllowed is false;
                                // otherwise the list arrives only as the final list message.
                                if (!scanAllowed) {
                                    // 发送单项结果
                                    sendItemMessage(IJunkType.BIG_FILE, cleanInfo, null);
                                }
                            }
                        });
                        ScanFileBean junkResult = new ScanFileBean();
                        junkResult.setScanTime(System.currentTimeMillis());
                        junkResult.setJunkType(IJunkType.BIG_FILE);
                        junkResult.setItemList(itemList);
                        junkResult.setSecondItemList(secondItemList);
                        scanResults.put(IJunkType.BIG_FILE, junkResult);
                        // When scanAllowed is true, a worker that is not the one registered for
                        // BIG_FILE in scanThreads stores its result and returns without messaging,
                        // so it cannot mark the category done.
                        if (scanAllowed && scanThreads.get(IJunkType.BIG_FILE) != this) {
                            return;
                        }
                        try {
                            Thread.currentThread().sleep(1);
                        } catch (InterruptedException e) {
                            return;
                        }
                        sendListMessage(IJunkType.BIG_FILE, itemList, secondItemList);
                        scanThreads.remove(IJunkType.BIG_FILE);
                        notifyIfIdle();
                    }
                };
                break;
            case RESIDUAL_FILE:
                runnable = new Thread(StringDecoder.decode("")) {
                    @Override
                    public void run() {
                        ArrayList<JunkCleanInfo> itemList = new ArrayList<JunkCleanInfo>();
                        // Null filter and arguments read every row of the package table; each
                        // group carries its joined full paths and a null child list.
                        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemList = queryPackageJunk(null, null);
                        Set<JunkCleanInfo> packageNameSet = secondItemList.keySet();
                        ArrayList<AppInfo> installedApps = appInfoStore.loadInstalledApps();
                        // Groups for installed packages are removed, so only packages whose apps
                        // are no longer installed remain as residual files.
                        for (Iterator<JunkCleanInfo> iterator = packageNameSet.iterator(); iterator.hasNext();) {
                            JunkCleanInfo junkCleanInfo = iterator.next();
                            boolean isFound = false;
                            for (AppInfo appInfo : installedApps) {
                                if (appInfo.getPackageName().equals(junkCleanInfo.getPackageName())) {
                                    isFound = true;
                                    break;
                                }
                            }
                            if (isFound) {
                                iterator.remove();
                            }
                        }
                        for (Iterator<JunkCleanInfo> iterator = packageNameSet.iterator(); iterator.hasNext();) {
                            JunkCleanInfo junkCleanInfo = iterator.next();
                            junkCleanInfo.setIsChoosed(true);
                            junkCleanInfo.setType(IJunkType.RESIDUAL_FILE);
                            // The size is measured from the group's joined paths. Groups with data
                            // are announced and listed, and groups that measure zero are removed
                            // from the map as well.
                            computeFileSize(junkCleanInfo);
                            if (junkCleanInfo.getFileSize() > 0) {
                                sendItemMessage(IJunkType.RESIDUAL_FILE, junkCleanInfo, null);
                                itemList.add(junkCleanInfo);
                            } else {
                                iterator.remove();
                            }
                        }
                        ScanFileBean junkResult = new ScanFileBean();
                        junkResult.setScanTime(System.currentTimeMillis());
                        junkResult.setJunkType(IJunkType.RESIDUAL_FILE);
                        junkResult.setItemList(itemList);
                        junkResult.setSecondItemList(secondItemList);
                        scanResults.put(IJunkType.RESIDUAL_FILE, junkResult);
                        try {
                            Thread.currentThread().sleep(1);
                        } catch (InterruptedException e) {
                            return;
                        }
                        sendListMessage(IJunkType.RESIDUAL_FILE, itemList, secondItemList);
                        scanThreads.remove(IJunkType.RESIDUAL_FILE);
                        notifyIfIdle();
                    }
                };
                break;
            case AD_JUNK:// 广告垃圾
                runnable = new Thread(StringDecoder.decode("")) {
                    @Override
                    public void run() {
                        // itemList is filled before refineItems runs, so groups that refineItems
                        // removes from the map still appear in itemList.
                        ArrayList<JunkCleanInfo> itemList = new ArrayList<JunkCleanInfo>();
                        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemList = loadCachedJunk(IJunkType.AD_JUNK);
                        if (secondItemList != null) {
                            for (JunkCleanInfo junkCleanInfo : secondItemList.keySet()) {
                                itemList.add(junkCleanInfo);
                            }
                        }
                        refineItems(secondItemList, false);
                        ScanFileBean junkResult = new ScanFileBean();
                        junkResult.setScanTime(System.currentTimeMillis());
                        junkResult.setJunkType(IJunkType.AD_JUNK);
                        junkResult.setItemList(itemList);
                        junkResult.setSecondItemList(secondItemList);
                        scanResults.put(IJunkType.AD_JUNK, junkResult);
                        try {
                            Thread.currentThread().sleep(1);
                        } catch (InterruptedException e) {
                            return;
                        }
                        sendListMessage(IJunkType.AD_JUNK, itemList, secondItemList);
                        scanThreads.remove(IJunkType.AD_JUNK);
                        notifyIfIdle();
                    }
                };
                break;
            case APK_FILE:
                // APK results come from the bus rather than a thread. scanning is reset so the
                // 2000 ms fallback may publish an empty result if no 20401 message arrives first.
                scanning = false;
                clearResult(IJunkType.APK_FILE);
                final MessageBus messageBus = MessageBus.get(context);
                messageBus.addHandler(20401, handler);
                messageBus.setEnabled(false);
                // Posted on the main-looper handler; it is cancelled by removePendingMessages and
                // ignored once scanning is true.
                handler.postDelayed(() -> startApkScan(), 2000);
                break;
            case MEMORY:
                clearResult(IJunkType.MEMORY);
                // The internal handler listens for 30102 and 30101 from BoostManager; only 30102
                // is handled, and it builds the MEMORY result.
                BoostManager boostManager = BoostManager.getInstance(context);
                boostManager.addHandler(30102, handler);
                boostManager.addHandler(30101, handler);
                boostManager.startScan();
                break;
        }
        return runnable;
    }

    /**
     * Fallback for an APK scan with no reply: it stops listening on the bus and stores and sends
     * an empty APK list. It removes the scanThreads entry without calling notifyIfIdle.
     */
    private void startApkScan() {
        if (scanning) {
            return;
        }
        MessageBus messageBus = MessageBus.get(context);
        messageBus.removeHandler(20401, handler);
        ArrayList<JunkCleanInfo> itemList = new ArrayList<JunkCleanInfo>();
        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemList = new HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>>();
        ScanFileBean junkFileBean = new ScanFileBean();
        junkFileBean.setJunkType(IJunkType.APK_FILE);
        junkFileBean.setItemList(itemList);
        junkFileBean.setSecondItemList(secondItemList);
        scanResults.put(IJunkType.APK_FILE, junkFileBean);
        sendListMessage(IJunkType.APK_FILE, itemList, secondItemList);
        scanThreads.remove(IJunkType.APK_FILE);
    }

    /**
     * Turns each row into a group with package name, display name, network icon and a joined
     * string of full paths, all mapped to null children. Parsing stops at the first exception, and
     * rows already read are kept.
     */
    private HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> queryPackageJunk(String filter, String[] args) {
        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> junkGroup = new HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>>();
        Cursor cursor = junkDatabase.query(StringDecoder.decode(""), filter, args);
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    JunkCleanInfo junkGroupItem = new JunkCleanInfo();
                    String packageName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    String pathStr = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    String name = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    String netIcon = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    JSONArray paths = new JSONArray(pathStr);
                    StringBuffer pathBuffer = new StringBuffer();
                    for (int i = 0, len = paths.length(); i < len; i++) {
                        String path = (String) paths.get(i);
                        // Each stored path is relative and joined to the storage root, so an entry
                        // "x/y" becomes rootDir/x/y.
                        String fullPath = StoragePaths.rootDir + File.separator + path;
                        // Entries that resolve outside the root, for example through "..", are
                        // left out of the joined path.
                        if (!isInsideRoot(fullPath)) {
                            continue;
                        }
                        pathBuffer.append(fullPath);
                        pathBuffer.append(StringDecoder.decode(""));
                    }
                    if (pathBuffer.length() > 0) {
                        // Deletes the one trailing separator character left after the last
                        // appended path.
                        pathBuffer = pathBuffer.delete(pathBuffer.length() - 1, pathBuffer.length());
                    }
                    junkGroupItem.setPackageName(packageName);
                    junkGroupItem.setPath(pathBuffer.toString());
                    // With no stored name, the last piece of the package name after splitting it
                    // is used as the display name.
                    if (name == null || name.isEmpty()) {
                        String[] names = packageName.split(StringDecoder.decode(""));
                        if (names.length > 0) {
                            name = names[names.length - 1];
                        }
                    }
                    junkGroupItem.setName(name);
                    junkGroupItem.setNetIcon(netIcon);
                    junkGroup.put(junkGroupItem, null);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return junkGroup;
    }


    /**
     * Code 10003 tells handlers that clearScanResultsAsync has finished.
     */
    private void notifyScanDone() {
        Message msg = new Message();
        msg.what = 10003;
        this.sendMessage(msg);
    }

    /**
     * Code 10004 sends one progress update holding the category, the group and an optional child,
     * which is null when only the group changed.
     */
    private void sendItemMessage(IJunkType junkType, JunkCleanInfo junkGroupItem, JunkCleanInfo junkItem) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putSerializable(StringDecoder.decode(""), junkType);
        data.putSerializable(StringDecoder.decode(""), junkGroupItem);
        data.putSerializable(StringDecoder.decode(""), junkItem);
        msg.what = 10004;
        msg.setData(data);
        this.sendMessage(msg);
    }

    /**
     * Code 10001 sends a category's complete result; the lists are handed over as Serializable
     * objects in a Bundle.
     */
    private void sendListMessage(IJunkType junkType, ArrayList<JunkCleanInfo> itemList, HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemList) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putSerializable(StringDecoder.decode(""), junkType);
        data.putSerializable(StringDecoder.decode(""), itemList);
        data.putSerializable(StringDecoder.decode(""), secondItemList);
        msg.what = 10001;
        msg.setData(data);
        this.sendMessage(msg);
    }

    /**
     * Sends code 10002 whenever scanThreads is empty at the time of the call, so it can fire once
     * per late-finishing category.
     */
    private void notifyIfIdle() {
        if (scanThreads.size() <= 0) {
            Message msg = new Message();
            msg.what = 10002;
            this.sendMessage(msg);
        }
    }

    /**
     * Reads the cache table rows for one category, selected by its index. It returns null when the
     * query gives no cursor, and otherwise a map that may be empty. Each row becomes a selected
     * group whose children are tag folders that exist under the root, and whose size is the sum of
     * the children's sizes.
     */
    private HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> loadCachedJunk(IJunkType junkType) {// 解析数据库中的数据
        Cursor cursor = junkDatabase.query(StringDecoder.decode(""), StringDecoder.decode("") + junkType.getIndex(), null);
        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> junkGroup = null;
        if (cursor != null) {
            try {
                junkGroup = new HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>>();
                while (cursor.moveToNext()) {
                    JunkCleanInfo junkGroupItem = new JunkCleanInfo();
                    String packageName = cursor.getString(
                            cursor.getColumnIndex(StringDecoder.decode("")));
                    String appName = cursor.getString(
                            cursor.getColumnIndex(StringDecoder.decode("")));
                    String cacheItems = cursor.getString(
                            cursor.getColumnIndex(StringDecoder.decode("")));
                    junkGroupItem.setName(appName);
                    junkGroupItem.setPackageName(packageName);
                    junkGroupItem.setType(junkType);
                    junkGroupItem.setIsChoosed(true);
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(cacheItems);
                        int cacheTypeCount = jsonArray.length();
                        ArrayList<JunkCleanInfo> junkItems = null;
                        // A row with an empty tag array keeps a null child list, which the
                        // single-file refine later treats as nothing to clean.
                        if (cacheTypeCount > 0) {
                            junkItems = new ArrayList<JunkCleanInfo>();
                        }
                        long junkGroupSize = 0;
                        for (int i = 0; i < cacheTypeCount; i++) {
                            JSONObject obj = (JSONObject) jsonArray.get(i);
                            // Each array element holds a tag name and an array of relative paths
                            // that make up that tag's folder set.
                            String tagName = (String) obj.get(StringDecoder.decode(""));
                            StringBuffer totalPath = new StringBuffer();
                            // 将相对路径拼接为完整路径
                            long junkItemSize = 0;            // 垃圾项大小
                            JSONArray tagArrays = obj.getJSONArray(StringDecoder.decode(""));
                            if (tagArrays != null) {
                                int tagCount = tagArrays.length();
                                for (int j = 0; j < tagCount; j++) {
                                    String tag = (String) tagArrays.get(j);
                                    if (tag != null) {
                                        String joinedString = StoragePaths.rootDir + File.separator + tag;
                                        // Only paths that are inside the root and exist are kept,
                                        // and each one is measured with getFolderSize. For
                                        // example, two existing folders of 2 KB and 6 KB give a
                                        // child size of 8 KB.
                                        if (isInsideRoot(joinedString) && (new File(joinedString)).exists()) {
                                            totalPath.append(joinedString);
                                            totalPath.append(StringDecoder.decode(""));
                                            junkItemSize += FileUtils2.getFolderSize(joinedString);
                                        }
                                    }
                                }
                                if (totalPath.length() > 0) {
                                    totalPath = totalPath.delete(totalPath.length() - 1, totalPath.length());
                                }
                            }
                            // A child is created only when at least one path survived; a tag with
                            // no surviving path contributes zero to the group total.
                            if (totalPath.length() > 0) {
                                JunkCleanInfo junkItem = new JunkCleanInfo();
                                junkItem.setName(tagName);
                                junkItem.setPackageName(packageName);
                                junkItem.setPath(totalPath.toString());
                                junkItem.setIcon(R.mipmap.junk_clean_folder);
                                junkItem.setType(junkType);
                                junkItem.setFileSize(junkItemSize);
                                junkItems.add(junkItem);
                            }
                            junkGroupSize += junkItemSize;
                        }
                        junkGroupItem.setFileSize(junkGroupSize);
                        junkGroup.put(junkGroupItem, junkItems);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return junkGroup;
    }

    /**
     * 对扫描的文件进行过滤
     */
    private HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> refineItems(HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> junkGroup, boolean isSingleFile) {
        // Mutates and returns the given map. For each group it deselects ignored packages, removes
        // packages that match the two filter patterns, recomputes sizes according to isSingleFile
        // and announces each group it keeps.
        Set<JunkCleanInfo> junkGroups = junkGroup.keySet();
        // The ignore check is skipped until loadIgnoredPackages has filled the map with at least
        // one entry.
        boolean isFromSaveData = (ignoredPackages != null && ignoredPackages.size() > 0);
        for (Iterator<JunkCleanInfo> iterator = junkGroups.iterator(); iterator.hasNext();) {
            JunkCleanInfo junkGroupItem = iterator.next();
            String itemPackage = junkGroupItem.getPackageName();
            if (itemPackage != null && isFromSaveData) {
                for (Iterator<String> iterator1 = ignoredPackages.keySet().iterator(); iterator1.hasNext();) {
                    String ignoredItem = iterator1.next();
                    if (ignoredItem != null && ignoredItem.equals(itemPackage)) {
                        junkGroupItem.setIsChoosed(false);
                        break;
                    }
                }
            }
            // Groups whose package starts with or contains one of the filter patterns are removed
            // without any item message.
            if (itemPackage.startsWith(StringDecoder.decode("")) || itemPackage.contains(StringDecoder.decode(""))) {
                iterator.remove();
            } else {
                ArrayList<JunkCleanInfo> junkItems = junkGroup.get(junkGroupItem);
                // Single-file mode: a group with no child list is removed, children that measure
                // zero are removed, and a group whose remaining children sum to zero is removed.
                // For example, children of 0 B and 4096 B leave one child and keep the group. A
                // group with an empty, non-null list is kept.
                if (isSingleFile) {
                    if (junkItems == null) {
                        iterator.remove();
                        continue;
                    } else if (junkItems != null && junkItems.size() > 0) {
                        long groupFileSize = 0;
                        for (Iterator<JunkCleanInfo> iterator1 = junkItems.iterator(); iterator1.hasNext();) {
                            JunkCleanInfo junkCleanInfo = iterator1.next();
                            computeFileSize(junkCleanInfo);
                            if (junkCleanInfo.getFileSize() <= 0) {
                                iterator1.remove();
                            } else {
                                groupFileSize += junkCleanInfo.getFileSize();
                            }
                        }
                        if (groupFileSize == 0) {
                            iterator.remove();
                            continue;
                        }
                    }
                } else {
                    // Otherwise nothing is removed: children are remeasured, the group size
                    // becomes their sum, and a zero total only deselects the group.
                    if (junkItems != null && junkItems.size() > 0) {// 缓存垃圾项处理
                        long groupFileSize = 0;
                        for (JunkCleanInfo junkItem : junkItems) {
                            computeFileSize(junkItem);
                            groupFileSize += junkItem.getFileSize();
                        }
                        junkGroupItem.setFileSize(groupFileSize);  // 获取缓存垃圾项的总文件大小
                        if (groupFileSize == 0) {
                            junkGroupItem.setIsChoosed(false);   // 如果大小为0，则不被选择
                        }
                    }
                }
                // In both modes the group size is set here from the remaining children; groups
                // without children keep the size they already had.
                if (junkItems != null && junkItems.size() > 0) {// 缓存垃圾项处理
                    long groupFileSize = 0;
                    for (JunkCleanInfo junkItem : junkItems) {
                        computeFileSize(junkItem);
                        groupFileSize += junkItem.getFileSize();
                    }
                    junkGroupItem.setFileSize(groupFileSize);  // 获取缓存垃圾项的总文件大小
                    if (groupFileSize == 0) {
                        junkGroupItem.setIsChoosed(false);   // 如果大小为0，则不被选择
                    }
                }
                // Every group that survives is announced under its own type with a null child.
                sendItemMessage(junkGroupItem.getType(), junkGroupItem, null);
            }
        }
        return junkGroup;
    }

    /**
     * 重新计算文件大小
     */
    private void computeFileSize(JunkCleanInfo junkGroupItem) {
        // Splits the item's path string into paths and sums their folder sizes. It overwrites the
        // size and deselects the item at zero, and an item with a null path keeps its current size
        // and selection.
        long fileSize = 0;
        String pathStr = junkGroupItem.getPath();
        if (pathStr != null) {
            String[] paths = pathStr.split(StringDecoder.decode(""));
            for (String path : paths) {
                fileSize += FileUtils2.getFolderSize(path);
            }
            junkGroupItem.setFileSize(fileSize);
            if (fileSize == 0) {
                junkGroupItem.setIsChoosed(false);
            }
        }
    }

    /**
     * 判断路径是否位于存储根目录之下
     */
    private static boolean isInsideRoot(String fullPath) {
        // Canonical paths resolve "." and ".." segments and symbolic links. The target must start
        // with the root plus a separator and be longer than that, so with root /r, /r/a/../b
        // passes, while /r/../x, /rx and /r itself fail. An IOException counts as outside.
        try {
            String base = new File(String.valueOf(StoragePaths.rootDir)).getCanonicalPath();
            String target = new File(fullPath).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix) && target.length() > prefix.length();
        } catch (IOException e) {
            return false;
        }
    }

    private void clearResult(IJunkType junkType) {
        // Removes the stored result and also empties its lists in place, so anyone still holding
        // those same list objects sees them empty.
        ScanFileBean junkFileBean = scanResults.remove(junkType);
        if (junkFileBean != null) {
            ArrayList<JunkCleanInfo> itemList = junkFileBean.getItemList();
            if (itemList != null) {
                itemList.clear();
            }
            HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemList = junkFileBean.getSecondItemList();
            if (secondItemList != null) {
                secondItemList.clear();
            }
        }
    }

    /**
     * Runs on the executor. For each stored category it deletes the selected files or boosts the
     * selected apps, then clears the categories it handled and sends code 10003.
     */
    public void clearScanResultsAsync() {
        Thread thread = new Thread(StringDecoder.decode("")) {
            @Override
            public void run() {
                ArrayList<IJunkType> junkTypes = new ArrayList<IJunkType>();
                for (Iterator<IJunkType> iterator = scanResults.keySet().iterator(); iterator.hasNext();) {
                    IJunkType junkType = iterator.next();
                    ScanFileBean junkFileBean = scanResults.get(junkType);
                    if (junkFileBean != null) {
                        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemList = junkFileBean.getSecondItemList();
                        switch (junkFileBean.getJunkType()) {
                            case CACHE:// 清除缓存垃圾项
                                // Runs before file deletion and removes the system group from the
                                // map, so only app cache groups reach deleteSelectedFiles.
                                cleanSystemCache(secondItemList);
                                deleteSelectedFiles(secondItemList);
                                junkTypes.add(IJunkType.CACHE);
                                break;
                            case BIG_FILE:// 清除大文件垃圾
                                deleteSelectedFiles(secondItemList);
                                junkTypes.add(IJunkType.BIG_FILE);
                                break;
                            case RESIDUAL_FILE:// 清除残留文件
                                deleteSelectedFiles(secondItemList);
                                junkTypes.add(IJunkType.RESIDUAL_FILE);
                                break;
                            case AD_JUNK:// 删除广告垃圾
                                deleteSelectedFiles(secondItemList);
                                junkTypes.add(IJunkType.AD_JUNK);
                                break;
                            case APK_FILE:// 删除安装包
                                deleteSelectedFiles(secondItemList);
                                junkTypes.add(IJunkType.APK_FILE);
                                break;
                            case MEMORY:// 进行一键加速
                                // Collects the selected packages that have a name and hands them
                                // to BoostManager.cleanPackages with code 30600.
                                if (memoryCleanAllowed && secondItemList != null && secondItemList.size() > 0) {
                                    Set<JunkCleanInfo> memoryBoostItems = secondItemList.keySet();
                                    ArrayList<String> packageNames = new ArrayList<String>();
                                    for (JunkCleanInfo boostItem : memoryBoostItems) {
                                        if (boostItem.isChoosed() && boostItem.getPackageName() != null) {
                                            packageNames.add(boostItem.getPackageName());
                                        }
                                    }
                                    BoostManager boostManager = BoostManager.getInstance(context);
                                    boostManager.cleanPackages(packageNames, 30600);
                                }
                                break;
                        }
                    }
                }
                // Clears only the categories recorded above; a category with a null result is
                // skipped.
                for (IJunkType junkType : junkTypes) {
                    if (junkType == IJunkType.MEMORY) {
                        if (memoryCleanAllowed) {
                            clearResult(junkType);
                        }
                    } else {
                        clearResult(junkType);
                    }
                }
                // Sent even when nothing was selected or deleted.
                notifyScanDone();
            }
        };
        executor.execute(thread);
    }

    /**
     * 清理选中的系统缓存，并移除系统缓存项
     */
    private void cleanSystemCache(HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemList) {
        // Finds the first CACHE system group. When it is selected, CacheCleaner.clean is called
        // with an empty callback and the clean time is recorded; the group is removed either way.
        // The loop stops right after the removal, so iteration never continues over the changed
        // key set.
        if (secondItemList == null) {
            return;
        }
        Set<JunkCleanInfo> keys = secondItemList.keySet();
        for (JunkCleanInfo key : keys) {
            if (key.getType() == IJunkType.CACHE && key.isSystem()) {
                if (key.isChoosed()) {
                    CacheCleaner.clean(context, new CacheCleaner.Callback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onResult(CacheCleanResult result, boolean finished) {
                        }
                    });
                    // The time is recorded when the clean is requested, not when it finishes, and
                    // it starts the CACHE scan's 60-second window.
                    lastCacheCleanTime = System.currentTimeMillis();
                }
                keys.remove(key);
                break;
            }
        }
    }

    /**
     * 删除所有选择的文件
     */
    private void deleteSelectedFiles(HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemList) {
        // Only selected groups are touched. Every child's paths are deleted whatever the child's
        // own flag, and a group without children has its own paths deleted. For example, a
        // residual group whose path string joins a and b deletes both.
        if (secondItemList != null) {
            for (JunkCleanInfo firstItem : secondItemList.keySet()) {
                if (firstItem.isChoosed()) {
                    ArrayList<JunkCleanInfo> secondItems = secondItemList.get(firstItem);
                    if (secondItems != null && secondItems.size() > 0) {
                        for (JunkCleanInfo secondItem : secondItems) {
                            String pathStr = secondItem.getPath();
                            if (pathStr != null) {
                                String[] paths = pathStr.split(StringDecoder.decode(""));
                                for (String path : paths) {
                                    BytesUtils.delete(path);
                                }
                            }
                        }
                    } else {
                        String pathStr = firstItem.getPath();
                        if (pathStr != null) {
                            String[] paths = pathStr.split(StringDecoder.decode(""));
                            for (String path : paths) {
                                BytesUtils.delete(path);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sums only top-level item sizes across all categories, so the system group counts once
     * through its summed size and its children are not added again.
     */
    private long totalScannedSize() {
        if (scanResults == null || scanResults.isEmpty()) {
            return 0;
        }
        long allSize = 0;
        for (Map.Entry<IJunkType, ScanFileBean> entries : scanResults.entrySet()) {
            ScanFileBean junkFileBean = entries.getValue();
            ArrayList<JunkCleanInfo> itemList = junkFileBean.getItemList();
            if (itemList != null && itemList.size() > 0) {
                for (JunkCleanInfo junkCleanInfo : itemList) {
                    allSize += junkCleanInfo.getFileSize();
                }
            }
        }
        return allSize;
    }

    /**
     * Builds one selection clause per package with the package names bound as arguments. It
     * deletes every stored path of each matching row that resolves inside the root, and returns
     * false on a null cursor or any exception. It returns true even when no row matched.
     */
    public boolean deleteFilesByPackages(String[] packageNames) {
        StringBuffer filterBuffer = new StringBuffer();
        for (int i = 0; i < packageNames.length; i++) {
            filterBuffer.append(StringDecoder.decode(""));
            filterBuffer.append(StringDecoder.decode(""));
            if (i < packageNames.length - 1) {
                filterBuffer.append(StringDecoder.decode(""));
            }
        }
        Cursor cursor = junkDatabase.query(StringDecoder.decode(""), filterBuffer.toString(), packageNames);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String pathStr = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    if (pathStr == null) {
                        continue;
                    }
                    JSONArray paths = new JSONArray(pathStr);
                    for (int i = 0, len = paths.length(); i < len; i++) {
                        String path = (String) paths.get(i);
                        String fullPath = StoragePaths.rootDir + File.separator + path;
                        if (!isInsideRoot(fullPath)) {
                            continue;
                        }
                        BytesUtils.delete(fullPath);
                    }
                }
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * Runs on the executor. It posts the package names from a table as an array of JSON objects,
     * then replaces local cache rows with the server's answer. The post is made even when the
     * cursor is null or empty, in which case the array is empty.
     */
    public void uploadCacheRecords() {
        Thread thread = new Thread(StringDecoder.decode("")) {
            @Override
            public void run() {
                JSONArray jsonArray = new JSONArray();
                Cursor cursor = junkDatabase.query(StringDecoder.decode(""), null, null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String packageName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                            cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                            cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(StringDecoder.decode(""), packageName);
                            jsonArray.put(jsonObject);
                        }
                    } catch (Exception e) {
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                cloudClient.postCacheRecords(jsonArray, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ResponseParser.parse(response, new ResponseParser.Callback() {
                            @Override
                            public void onParsed(JSONObject jsonObject) {
                                try {
                                    JSONArray jsonArray = (JSONArray) jsonObject.get(StringDecoder.decode(""));
                                    int length = jsonArray.length();
                                    List<ContentValues> valueList = new ArrayList<ContentValues>();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject item = jsonArray.getJSONObject(i);
                                        String packageName = item.get(StringDecoder.decode("")).toString();
                                        String appName = item.get(StringDecoder.decode("")).toString();
                                        HashMap<IJunkType, String> sizeMap = new HashMap<IJunkType, String>();
                                        if (item.has(StringDecoder.decode(""))) {
                                            String systemCacheSize = item.get(StringDecoder.decode("")).toString();
                                            sizeMap.put(IJunkType.CACHE, systemCacheSize);
                                        }
                                        if (item.has(StringDecoder.decode(""))) {
                                            String adJunkSize = item.get(StringDecoder.decode("")).toString();
                                            sizeMap.put(IJunkType.AD_JUNK, adJunkSize);
                                        }
                                        // Each response item gives one row per size field present,
                                        // so an item with both fields yields a CACHE row and an
                                        // AD_JUNK row, and an item with neither yields nothing.
                                        for (IJunkType junkType : sizeMap.keySet()) {
                                            ContentValues contentValues = new ContentValues();
                                            contentValues.put(StringDecoder.decode(""), appName);
                                            contentValues.put(StringDecoder.decode(""), packageName);
                                            contentValues.put(StringDecoder.decode(""), junkType.getIndex());
                                            contentValues.put(StringDecoder.decode(""), sizeMap.get(junkType));
                                            valueList.add(contentValues);
                                        }
                                    }
                                    // All rows built from the response are written in one
                                    // replaceAll call; a JSON error in any item skips the whole
                                    // write.
                                    junkDatabase.replaceAll(StringDecoder.decode(""), valueList);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                    }
                });
            }
        };
        executor.execute(thread);
    }

    /**
     * Posts the names returned by FileUtils2.listSubDirectories and writes one row per response
     * item into a table, holding whichever of the four optional fields the item has; an item with
     * none of them still adds an empty row.
     */
    public void uploadInstalledPackages() {
        Thread thread = new Thread(StringDecoder.decode("")) {
            @Override
            public void run() {
                List<String> dataPackages = FileUtils2.listSubDirectories();
                JSONArray jsonArray = new JSONArray();
                for (String packageName : dataPackages) {
                    jsonArray.put(packageName);
                }
                cloudClient.postInstalledPackages(jsonArray, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ResponseParser.parse(response, new ResponseParser.Callback() {
                            @Override
                            public void onParsed(JSONObject jsonObject) {
                                try {
                                    JSONArray jsonArray = (JSONArray) jsonObject.get(StringDecoder.decode(""));
                                    int length = jsonArray.length();
                                    List<ContentValues> valueList = new ArrayList<ContentValues>();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject item = jsonArray.getJSONObject(i);
                                        ContentValues contentValues = new ContentValues();
                                        if (item.has(StringDecoder.decode(""))) {
                                            String packageName = item.get(StringDecoder.decode("")).toString();
                                            contentValues.put(StringDecoder.decode(""), packageName);
                                        }
                                        if (item.has(StringDecoder.decode(""))) {
                                            String appName = item.get(StringDecoder.decode("")).toString();
                                            contentValues.put(StringDecoder.decode(""), appName);
                                        }
                                        if (item.has(StringDecoder.decode(""))) {
                                            String netIcon = item.get(StringDecoder.decode("")).toString();
                                            contentValues.put(StringDecoder.decode(""), netIcon);
                                        }
                                        if (item.has(StringDecoder.decode(""))) {
                                            String userClean = item.get(StringDecoder.decode("")).toString();
                                            contentValues.put(StringDecoder.decode(""), userClean);
                                        }
                                        valueList.add(contentValues);
                                    }
                                    junkDatabase.replaceAll(StringDecoder.decode(""), valueList);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                    }
                });
            }
        };
        executor.execute(thread);
    }

    /**
     * Sums top-level item sizes across every stored category; scanResults itself is never null.
     */
    public long getTotalSize() {
        long allSize = 0;
        for (IJunkType type : scanResults.keySet()) {
            ScanFileBean scanFileBean = scanResults.get(type);
            ArrayList<JunkCleanInfo> itemList = scanFileBean.getItemList();
            if (itemList != null && itemList.size() > 0) {
                for (JunkCleanInfo junkCleanInfo : itemList) {
                    allSize += junkCleanInfo.getFileSize();
                }
            }
        }
        return allSize;
    }

    /**
     * Returns distinct package names, in order of first sight. A selected system cache group
     * contributes its children's packages, selected app cache groups and selected memory items
     * contribute their own, and the other categories contribute none.
     */
    public ArrayList<String> getSelectedPackageNames() {
        ArrayList<String> packageNames = new ArrayList<String>();
        for (IJunkType type : scanResults.keySet()) {
            ScanFileBean junkFileBean = scanResults.get(type);
            if (junkFileBean != null) {
                HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemList = junkFileBean.getSecondItemList();
                switch (junkFileBean.getJunkType()) {
                    case CACHE:// 缓存垃圾项
                        for (JunkCleanInfo junkItem : secondItemList.keySet()) {
                            if (junkItem.isChoosed()) {
                                if (junkItem.isSystem()) {
                                    ArrayList<JunkCleanInfo> items = secondItemList.get(junkItem);
                                    for (JunkCleanInfo item : items) {
                                        if (item.getPackageName() != null && !packageNames.contains(item.getPackageName())) {
                                            packageNames.add(item.getPackageName());
                                        }
                                    }
                                } else {
                                    if (junkItem.getPackageName() != null && !packageNames.contains(junkItem.getPackageName())) {
                                        packageNames.add(junkItem.getPackageName());
                                    }
                                }
                            }
                        }
                        break;
                    case BIG_FILE:// 大文件垃圾
                        break;
                    case AD_JUNK:// 广告垃圾
                        break;
                    case APK_FILE:// 安装包
                        break;
                    case MEMORY:// 内存加速项
                        for (JunkCleanInfo junkItem : secondItemList.keySet()) {
                            if (junkItem.isChoosed() && junkItem.getPackageName() != null && !packageNames.contains(junkItem.getPackageName())) {
                                packageNames.add(junkItem.getPackageName());
                            }
                        }
                        break;
                }
            }
        }
        return packageNames;
    }

    /**
     * Uses the same per-package selection as deleteFilesByPackages but sums folder sizes instead
     * of deleting. An exception stops the loop and returns the total reached so far.
     */
    public long getCachedSizeOf(String[] packageNames) {
        StringBuffer filterBuffer = new StringBuffer();
        for (int i = 0; i < packageNames.length; i++) {
            filterBuffer.append(StringDecoder.decode(""));
            filterBuffer.append(StringDecoder.decode(""));
            if (i < packageNames.length - 1) {
                filterBuffer.append(StringDecoder.decode(""));
            }
        }
        long totalSize = 0;
        Cursor cursor = junkDatabase.query(StringDecoder.decode(""), filterBuffer.toString(), packageNames);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String pathStr = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));

                    if (pathStr == null) {
                        continue;
                    }
                    JSONArray paths = new JSONArray(pathStr);
                    for (int i = 0, len = paths.length(); i < len; i++) {
                        String path = (String) paths.get(i);
                        String fullPath = StoragePaths.rootDir + File.separator + path;
                        if (!isInsideRoot(fullPath)) {
                            continue;
                        }
                        totalSize += FileUtils2.getFolderSize(fullPath);
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return totalSize;
    }

    /**
     * Reads the stored clean record and then clears it, so the record is returned only once. It
     * includes the size and time only when they are under 300000 ms old; for example, a record 2
     * minutes old is returned and a later call gets an empty map.
     */
    public Map<String, Long> getLastScanInfo() {
        Map<String, Long> map = new HashMap<String, Long>();
        long time = ScanTimeRecord.getLastTime();
        long lastSize = ScanTimeRecord.getLastSize();
        ScanTimeRecord.clear();
        if (System.currentTimeMillis() - time < 300000L) {
            map.put(StringDecoder.decode(""), lastSize);
            map.put(StringDecoder.decode(""), time);
        }
        return map;
    }

    public ConcurrentHashMap<IJunkType, ScanFileBean> getScanResults() {
        // Returns the live map, so any change a caller makes alters what later scans reuse and
        // what clearScanResultsAsync deletes.
        return scanResults;
    }

    public void unregisterHandler(Handler currentHandler) {
        if (currentHandler == null) {
            return;
        }
        // Stops a pending APK fallback, then removes the item, list and idle registrations but
        // keeps 10003 and 30506, so clean completion can still reach this handler.
        scanning = true;
        this.removeHandler(10004, currentHandler);
        this.removeHandler(10001, currentHandler);
        this.removeHandler(10002, currentHandler);
        // Empties scanThreads for every category and interrupts any tracked thread that is alive.
        for (IJunkType junkType : IJunkType.values()) {
            Thread thread = scanThreads.remove(junkType);
            if (thread != null && thread.isAlive()) {
                thread.interrupt();
            }
        }
        // Detaches the caller's handler from the bus and BoostManager; the internal handler's
        // registrations are left as they are.
        MessageBus messageBus = MessageBus.get(context);
        messageBus.removeHandler(20401, currentHandler);
        BoostManager boostManager = BoostManager.getInstance(context);
        boostManager.removeHandler(30102, currentHandler);
        boostManager.removeHandler(30101, currentHandler);
    }

    public void removePendingMessages() {
        if (handler != null) {
            // Drops every pending message and post on the internal handler, including a scheduled
            // startApkScan.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void recordCleanResult(long freedSize) {
        // Reads the current results, so it has to run while they are still stored. It records now,
        // the freed size, and whether that size equals the scanned total; for example, 50 MB
        // scanned and 50 MB freed records a match.
        long scannedSize = totalScannedSize();
        ScanTimeRecord.setTime(System.currentTimeMillis());
        ScanTimeRecord.setSize(freedSize);
        ScanTimeRecord.setMatched(scannedSize == freedSize);
    }

    public void setMemoryCleanAllowed(boolean cleanAllowed) {
        memoryCleanAllowed = cleanAllowed;
    }

    /**
     * Undoes all five registrations made by startScan, then stops tracked work and detaches from
     * the bus and BoostManager in the same way as unregisterHandler.
     */
    public void unregisterHandlerAndStopScan(Handler currentHandler) {
        if (currentHandler == null) {
            return;
        }
        scanning = true;
        this.removeHandler(10004, currentHandler);
        this.removeHandler(10001, currentHandler);
        this.removeHandler(10002, currentHandler);
        this.removeHandler(10003, currentHandler);
        this.removeHandler(30506, currentHandler);
        for (IJunkType junkType : IJunkType.values()) {
            Thread thread = scanThreads.remove(junkType);
            if (thread != null && thread.isAlive()) {
                thread.interrupt();
            }
        }
        MessageBus messageBus = MessageBus.get(context);
        messageBus.removeHandler(20401, currentHandler);
        BoostManager boostManager = BoostManager.getInstance(context);
        boostManager.removeHandler(30102, currentHandler);
        boostManager.removeHandler(30101, currentHandler);
    }

    /**
     * Runs on the executor. For each row it builds a directory tree for each in-root path and
     * posts one request, skipping rows whose trees are all empty. Any exception, including bad
     * JSON or an interrupt during the pause, ends the whole loop, and the cursor is closed.
     */
    public void uploadCleanRecords() {
        Thread thread = new Thread(StringDecoder.decode("")) {
            @Override
            public void run() {
                Cursor cursor = junkDatabase.query(StringDecoder.decode(""), null, null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            JSONObject param = new JSONObject();
                            JSONObject package2PathItem = new JSONObject();
                            String packageName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                            String pathStr = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                            JSONArray paths = new JSONArray(pathStr);
                            StringBuffer pathBuffer = new StringBuffer();
                            for (int i = 0, len = paths.length(); i < len; i++) {
                                String path = (String) paths.get(i);
                                String fullPath = StoragePaths.rootDir + File.separator + path;
                                if (!isInsideRoot(fullPath)) {
                                    continue;
                                }
                                pathBuffer.append(fullPath);
                                pathBuffer.append(StringDecoder.decode(""));
                            }
                            if (pathBuffer.length() > 0) {
                                pathBuffer = pathBuffer.delete(pathBuffer.length() - 1, pathBuffer.length());
                            }
                            boolean hasDirs = false;
                            try {
                                package2PathItem.put(StringDecoder.decode(""), packageName);
                                JSONArray dirTreeArray = new JSONArray();
                                String[] splittedPaths = pathBuffer.toString().split(StringDecoder.decode(""));
                                for (String subPath : splittedPaths) {
                                    JSONObject dirTree = FileUtils2.buildDirectoryTree(subPath);
                                    if (dirTree.length() > 0) {
                                        dirTreeArray.put(dirTree);
                                    }
                                }
                                param.put(StringDecoder.decode(""), package2PathItem);
                                param.put(StringDecoder.decode(""), dirTreeArray);
                                // A row is posted only when at least one path produced a non-empty
                                // tree; otherwise the loop moves to the next row without pausing.
                                if (dirTreeArray.length() > 0) {
                                    hasDirs = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!hasDirs) {
                                continue;
                            }
                            cloudClient.postCleanRecords(param, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    ResponseParser.parse(response, new ResponseParser.Callback() {
                                        @Override
                                        public void onParsed(JSONObject jsonObject) {
                                            // 接收成功，不需要任何操作
                                        }
                                    });
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }
                            });
                            // Waits one second after each posted request, so requests are spaced
                            // out instead of being sent all at once.
                            Thread.currentThread().sleep(1000);
                        }
                    } catch (Exception e) {
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        };
        executor.execute(thread);
    }

    /**
     * Runs on the executor. It posts the installed apps converted by AppJunkJsonObject together
     * with the sub-directory names; apps that fail to convert are skipped, and the parsed response
     * is not used.
     */
    public void uploadAppInfos() {
        Thread thread = new Thread(StringDecoder.decode("")) {
            @Override
            public void run() {
                JSONArray infos = new JSONArray();
                ArrayList<AppInfo> appInfos = appInfoStore.loadInstalledApps();
                for (AppInfo appInfo : appInfos) {
                    try {
                        infos.put(AppJunkJsonObject.parseAppInfoBean(appInfo));
                    } catch (JSONException e) {
                    }
                }
                List<String> dataPackages = FileUtils2.listSubDirectories();
                JSONArray jsonArray = new JSONArray();
                for (String packageName : dataPackages) {
                    jsonArray.put(packageName);
                }
                cloudClient.postAppInfos(infos, jsonArray, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ResponseParser.parse(response, new ResponseParser.Callback() {
                            @Override
                            public void onParsed(JSONObject jsonObject) {
                            }
                        });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                    }
                });
            }
        };
        executor.execute(thread);
    }
}
