package unnamed;

import com.android.volley.Response;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.SceneNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks the SDK's server whether the privacy agreement changed since the version the user agreed to. */
public final class PrivacyConfigNetController {
    private static final PrivacyConfigNetController INSTANCE = new PrivacyConfigNetController();
    private static final String PRIVACY_CONFIG_PATH = ""; // the path is hidden

    private PrivacyConfigNetController() {
    }

    public static PrivacyConfigNetController getInstance() {
        return INSTANCE;
    }

    public void requestPrivacyConfig(String configKey, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject data = new JSONObject();
        try {
            data.put("configKey", configKey);
        } catch (JSONException ignored) {
        }
        SceneNetRequest.post(SceneAdSdk.getApplication(), PRIVACY_CONFIG_PATH, data, listener, errorListener);
    }
}
