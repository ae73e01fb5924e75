/*
 * Places files under Robolectric's external storage, scans them with JunkCleanManager over every
 * junk type JunkGroupProvider.createGroups yields, then cleans. The manager reports by posting to
 * the ui handler, whose message codes land in received. A scan counts as finished once its CACHE
 * and BIG_FILE results carry a scan time. Each test starts from a new manager, a storage root
 * reset to the external storage folder, and an installed com.example.game, whose Android/data
 * folder holds the caches.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorvaria.cleaner.module.home.junkclean.IJunkType;
import com.lorvaria.cleaner.module.home.junkclean.bean.JunkCleanInfo;
import com.lorvaria.cleaner.module.home.junkclean.bean.ScanFileBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The junk scan and clean as JunkCleanActivity drives it: the groups of JunkGroupProvider scanned by
 * JunkCleanManager.startScan, then JunkCleaningView's clean (clearScanResultsAsync), over files placed on the
 * device's storage. (The activity itself cannot take the results: see README, hidden Bundle keys.)
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanManagerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The what codes of every message the manager sent to ui, in arrival order; clean waits for
     * 10003 in it and the storage-access test for 10002.
     */
    private final List<Integer> received = new ArrayList<>();
    private final Handler ui = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received.add(msg.what);
        }
    };

    @Before
    public void freshDevice() throws Exception {
        // the manager is a process-wide singleton and the storage root a static: each test has a new device
        Field instance = JunkCleanManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        StoragePaths.rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Installing the package lets the scan name it as the owner of the caches placed under its
        // Android/data folder.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(game);
    }

    private static File place(String path, long bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // Files over 1 MiB get their size from setLength alone, with no bytes written; smaller
        // ones are written out as zeros, so the int cast never overflows.
        if (bytes > 1 << 20) {
            try (RandomAccessFile big = new RandomAccessFile(file, "rw")) {
                big.setLength(bytes);
            }
        } else {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[(int) bytes]);
            }
        }
        return file;
    }

    private JunkCleanManager scan() {
        JunkCleanManager manager = JunkCleanManager.getInstance(app);
        List<IJunkType> types = new ArrayList<>();
        for (JunkCleanInfo group : JunkGroupProvider.createGroups(app)) {
            types.add(group.getType());
        }
        manager.startScan(ui, types);
        // At most 300 rounds; each moves the looper clock 100 ms and sleeps 10 ms, so the wait is
        // bounded in both looper time and real time.
        for (int i = 0; i < 300 && !(done(manager, IJunkType.CACHE) && done(manager, IJunkType.BIG_FILE)); i++) {
            idle();
        }
        assertTrue("cache and big-file scans finish", done(manager, IJunkType.CACHE) && done(manager, IJunkType.BIG_FILE));
        return manager;
    }

    private static boolean done(JunkCleanManager manager, IJunkType type) {
        ScanFileBean bean = manager.getScanResults().get(type);
        // A missing result and a scan time of 0 both mean not finished.
        return bean != null && bean.getScanTime() > 0;
    }

    private void clean(JunkCleanManager manager) {
        manager.clearScanResultsAsync();
        for (int i = 0; i < 300 && !received.contains(10003); i++) {
            idle();
        }
        assertTrue("clean reports done", received.contains(10003));
    }

    private static void idle() {
        // idleFor runs messages posted with a delay by moving the clock; the short sleep gives
        // other threads time to run and post more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(10);
        } catch (InterruptedException ignored) {
        }
    }

    private static JunkCleanInfo systemCache(JunkCleanManager manager) {
        for (JunkCleanInfo item : manager.getScanResults().get(IJunkType.CACHE).getItemList()) {
            // The first CACHE item flagged as system, or null if the scan found none.
            if (item.isSystem()) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void scanFindsPlacedCachesAndBigFilesWithSizesAndCleanDeletesTheChosen() throws Exception {
        File a = place("Android/data/com.example.game/cache/img/a.tmp", 3000);
        File b = place("Android/data/com.example.game/cache/b.tmp", 2000);
        File movie = place("Movies/holiday.mp4", 120L << 20);

        JunkCleanManager manager = scan();

        JunkCleanInfo cache = systemCache(manager);
        assertNotNull("the system cache group", cache);
        // The two placed caches, 3000 + 2000 bytes, add up in one system cache group, the img
        // subfolder included.
        assertEquals(5000, cache.getFileSize());
        ArrayList<JunkCleanInfo> apps = manager.getScanResults().get(IJunkType.CACHE).getSecondItemList().get(cache);
        assertEquals(1, apps.size());
        assertEquals("com.example.game", apps.get(0).getPackageName());
        assertEquals(5000, apps.get(0).getFileSize());
        List<JunkCleanInfo> big = manager.getScanResults().get(IJunkType.BIG_FILE).getItemList();
        assertEquals(1, big.size());
        assertEquals(movie.getPath(), big.get(0).getPath());
        assertEquals(120L << 20, big.get(0).getFileSize());
        // 120 << 20 is 125,829,120 bytes, so the total is 125,834,120.
        assertEquals(5000 + (120L << 20), manager.getTotalSize());

        clean(manager);

        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue("a big file is not chosen by default and stays", movie.exists());
        assertTrue("the cache folder itself stays", a.getParentFile().getParentFile().exists());
    }

    @Test
    public void withStorageAccessTheScanStillReportsItsEnd() throws Exception {
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        place("Movies/holiday.mp4", 120L << 20);
        scan();
        // scan returns once the results are filled in; message 10002 is waited for separately.
        for (int i = 0; i < 300 && !received.contains(10002); i++) {
            idle();
        }
        assertTrue("the scan reports its end", received.contains(10002));
    }

    @Test
    public void anUnchosenSystemCacheIsLeftAndSmallFilesAreNoBigFiles() throws Exception {
        File cached = place("Android/data/com.example.game/cache/c.tmp", 4000);
        // 5 << 20 is 5,242,880 bytes; the empty big-file list below means the big-file bound lies
        // above that size, while the 120 MiB movie in the first test is above it.
        place("Download/notes.txt", 5 << 20);

        JunkCleanManager manager = scan();
        assertTrue(manager.getScanResults().get(IJunkType.BIG_FILE).getItemList().isEmpty());
        // Unchoosing the system cache group before the clean must keep its files.
        systemCache(manager).setIsChoosed(false);
        clean(manager);

        assertTrue(cached.exists());
    }

    @Test
    public void anUnreadableFolderDoesNotStopTheScan() throws Exception {
        place("Android/data/com.example.game/cache/d.tmp", 1500);
        File locked = place("Android/data/com.example.game/cache/locked/e.tmp", 700).getParentFile();
        // The folder is made unreadable for everyone; the finally block makes it readable again
        // for whatever runs after.
        assertTrue(locked.setReadable(false, false));
        try {
            JunkCleanManager manager = scan();
            long size = systemCache(manager).getFileSize();
            // the locked folder counts where the process may still read it (as root), and nothing where not
            assertTrue(String.valueOf(size), size == 1500 || size == 2200);
        } finally {
            locked.setReadable(true, false);
        }
    }
}
