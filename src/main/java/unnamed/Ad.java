/*
 * Static access to the application Context that SceneAdSdk holds.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** The ad SDK's context. */
public final class Ad {

    private Ad() {
    }

    public static Context getContext() {
        return SceneAdSdk.getApplication();
    }
}
