/*
 * Checks where AdConfigManager gets its ad limit config. A first start, pointed at a local config
 * server, fetches the config over the network. A second start after that server is closed must
 * give the same values from what the first start stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obraren.sceneadsdk.base.net.SceneNetRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;

import adserver.AdConfigServer;

/** The global config: from the config server when AdConfigManager starts, from its cache when the server fails. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Clears the private static sInstance by reflection so getInstance builds a new manager, which
     * runs its start-up fetch again; without it the second start would return the first manager
     * unchanged.
     */
    private static AdConfigManager start() throws Exception {
        Field instance = AdConfigManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        return AdConfigManager.getInstance();
    }

    @Test
    public void globalConfigComesFromTheServerElseFromTheCache() throws Exception {
        AdConfigServer server = new AdConfigServer(Paths.get("stubs/adserver/positions.json"));
        app.getSharedPreferences(SceneNetRequest.PREFS, 0).edit().putString(SceneNetRequest.KEY_HOST, server.getHost()).commit();
        AdConfigManager manager = start();
        // Polls at most 500 rounds of 10 ms, about 5 s, idling the main looper each round so
        // results posted there are delivered.
        for (int i = 0; i < 500 && manager.getAdLimitConfig() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(manager.getAdLimitConfig());
        assertEquals(20, (int) manager.getAdLimitConfig().getPositionTypeLimits().get(4));
        server.close();

        manager = start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, (int) manager.getAdLimitConfig().getPositionTypeLimits().get(4));
        assertEquals(50, manager.getAdLimitConfig().getCounts().a);
    }
}
