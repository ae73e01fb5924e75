package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** Starts the ad SDK with the app's parameters. */
public class SdkInitializer {
    private static Application application;
    private static SdkParams params;

    public static void init(Application app, SdkParams sdkParams) {
        application = app;
        params = sdkParams;
        SceneAdSdk.applicationAttach(app, AppConfig.getInstance().getAdConfig().buildSdkParams());
        // the bootstrap reads the app's settings: it goes once the Application is created
        new Handler(Looper.getMainLooper()).post(() -> AdSdkBootstrap.init(app, new AdSdkDelegate()));
    }

    /** Starts the SDK again in this process if it has not been started here yet. */
    static void ensureInit() {
        if (!SceneAdSdk.isInit() && params != null) {
            init(application, params);
        }
    }

    public static SdkParams getParams() {
        return params;
    }
}
