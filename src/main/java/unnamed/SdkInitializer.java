package unnamed;

import android.app.Application;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** Starts the ad SDK with the app's parameters. */
public class SdkInitializer {
    private static Application application;
    private static SdkParams params;

    public static void init(Application app, SdkParams sdkParams) {
        application = app;
        params = sdkParams;
        SceneAdSdk.applicationAttach(app, SceneAdParams.builder()
                .prdid(sdkParams.getProductId())
                .channel(sdkParams.getChannel())
                .appName(sdkParams.getAppName())
                .isDebug(sdkParams.isDebug())
                .keepLiveNoticeSmallIcon(sdkParams.getIconRes())
                .build());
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
