package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * The user's attribution state: whether the user has agreed (signed in) with the account server, and whether the user
 * is natural (no activity channel was attributed to the SDK's params).
 */
public class AttributionManager {
    private static final AttributionManager INSTANCE = new AttributionManager();

    public static AttributionManager getInstance() {
        return INSTANCE;
    }

    public void onAgreement(boolean agreed) {
        Utils.getApp().getSharedPreferences("attribution", Context.MODE_PRIVATE).edit().putBoolean("agreed", agreed).apply();
    }

    public boolean isNatureUser() {
        return SceneAdSdk.getParams() == null || TextUtils.isEmpty(SceneAdSdk.getParams().getActivityChannel());
    }
}
