/*
 * Checks the boost against processes set up through ShadowRunningApps. ProcessManager must report
 * an app's memory as the sum of its processes' PSS in bytes. BoostManager.cleanPackages must kill
 * the chosen packages and post the bytes freed to a handler registered under the same key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorvaria.cleaner.module.home.boost.BoostFlowTest;
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The boost's memory: an app's size is the PSS of its processes; the freed size is what the system gives back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRunningApps.class)
public class BoostManagerTest {

    @Test
    public void boostKillsTheChosenAppsAndReportsTheMemoryTheSystemGaveBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BoostFlowTest.install("com.example.chat", "Chat", 0);
        BoostFlowTest.install("com.example.maps", "Maps", 0);
        BoostFlowTest.install("com.example.music", "Music", 0);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Chat runs two processes of 40,000 and 5,000 KB; the second is named chat:push but listed
        // under the chat package, so chat's size must add both to 45,000 KB.
        shadowOf(am).setProcesses(Arrays.asList(
                ShadowRunningApps.run("com.example.chat", 11, 40_000),
                ShadowRunningApps.run("com.example.chat:push", "com.example.chat", 12, 5_000),
                ShadowRunningApps.run("com.example.maps", 13, 10_000),
                ShadowRunningApps.run("com.example.music", 14, 20_000)));
        ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
        // A 1 GiB baseline; the shadow raises it by each killed process's PSS when a package is
        // killed.
        mem.availMem = 1L << 30;
        shadowOf(am).setMemoryInfo(mem);

        long chatSize = -1;
        for (BoostAppInfo info : ProcessManager.getInstance(app).getRunningApps()) {
            if (info.getPackageName().equals("com.example.chat")) {
                chatSize = info.getMemorySize();
            }
        }
        // 45,000 KB times 1024 is 46,080,000 bytes.
        assertEquals(45_000 * 1024L, chatSize);

        AtomicLong freed = new AtomicLong(-1);
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            freed.set((Long) msg.obj);
            return true;
        });
        BoostManager manager = BoostManager.getInstance(app);
        manager.addHandler(30600, handler);
        manager.cleanPackages(Arrays.asList("com.example.chat", "com.example.maps"), 30600);
        // Up to 100 waits of 50 ms, about 5 s, idling the main looper so the handler gets the
        // result.
        for (int i = 0; i < 100 && freed.get() < 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        manager.removeHandler(30600, handler);
        // Chat and maps give back 45,000 + 10,000 = 55,000 KB, which is 56,320,000 bytes; only
        // music's process is left.
        assertEquals((45_000 + 10_000) * 1024L, freed.get());
        assertEquals(1, am.getRunningAppProcesses().size());
    }
}
