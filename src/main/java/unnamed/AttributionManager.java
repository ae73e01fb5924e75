package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** The user's attribution state: whether the user has agreed (signed in) with the account server. */
public class AttributionManager {
    private static final AttributionManager INSTANCE = new AttributionManager();

    public static AttributionManager getInstance() {
        return INSTANCE;
    }

    public void onAgreement(boolean agreed) {
        Utils.getApp().getSharedPreferences("attribution", Context.MODE_PRIVATE).edit().putBoolean("agreed", agreed).apply();
    }
}
