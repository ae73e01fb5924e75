package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** The user id the content feeds are asked for: the SDK's device id. */
public final class UserIdProvider {
    private UserIdProvider() {
    }

    public static String getUserId() {
        return SceneAdSdk.getDeviceId(SceneAdSdk.getApplication());
    }
}
