/*
 * Tests the SDK's request layer against a local ApiServer whose address is stored as
 * SceneNetRequest's host. The start-up login fetch must succeed with a single call. A later
 * refresh must fail with a QuavafenServerError carrying ApiServer.CODE_FULL.
 * CommonParamsUtils.getDeviceId must return a set ANDROID_ID unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.net.SceneNetRequest;
import com.obraren.sceneadsdk.base.services.IUserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper until done, at most 10 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // It returns quietly on timeout, so each caller checks the condition itself afterwards.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theSdkStartFetchesTheLoginStateSignedAndAServerErrorFails() throws Exception {
        try (ApiServer server = new ApiServer(1)) {
            app.getSharedPreferences(SceneNetRequest.PREFS, 0).edit().putString(SceneNetRequest.KEY_HOST, server.url()).commit();
            // Idling lets the start-up work queued on the main looper run, which sends the login
            // fetch.
            shadowOf(Looper.getMainLooper()).idle();
            // The user service is looked up through ServiceLocator and cast to SceneUserService to
            // reach its WxLoginManager.
            WxLoginManager wx = ((SceneUserService) unnamed.ServiceLocator.get(IUserService.class)).getWxLoginManager();
            waitFor(() -> wx.getUserLoginResult() != null);
            assertNotNull(wx.getUserLoginResult());
            assertEquals(1, server.calls().size());

            VolleyError[] failed = new VolleyError[1];
            // The success callback fails the test outright, so only the error path can end the
            // wait.
            wx.refreshUserLogin(result -> fail(), error -> failed[0] = error);
            waitFor(() -> failed[0] != null);
            assertTrue(failed[0] instanceof QuavafenServerError);
            assertEquals(ApiServer.CODE_FULL, ((QuavafenServerError) failed[0]).getErrorCode());
        }
    }

    @Test
    public void withoutAnOaidTheDeviceIdIsTheAndroidId() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c7d9b3f2e41");
        assertEquals("5a1e0c7d9b3f2e41", CommonParamsUtils.getDeviceId(app));
    }
}
