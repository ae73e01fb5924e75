package unnamed;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** The user's attribution: natural unless an activity channel was attributed to the SDK's params. */
public class AttributionManager {
    private static final AttributionManager INSTANCE = new AttributionManager();

    public static AttributionManager getInstance() {
        return INSTANCE;
    }

    public boolean isNatureUser() {
        return SceneAdSdk.getParams() == null || TextUtils.isEmpty(SceneAdSdk.getParams().getActivityChannel());
    }
}
