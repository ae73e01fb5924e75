/*
 * Builds a JSON object from the given Resources' display metrics, read fresh on each call, through
 * one shared instance.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import org.json.JSONObject;

/** The screen's size and density as JSON. */
public class ScreenInfoHelper {

    private static final ScreenInfoHelper INSTANCE = new ScreenInfoHelper();

    public static ScreenInfoHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The four keys hold the pixel sizes and density of the passed Resources at call time; the
     * throws clause covers JSONObject.put's checked JSONException.
     */
    public JSONObject getScreenInfo(Resources resources) throws Exception {
        DisplayMetrics dm = resources.getDisplayMetrics();
        JSONObject info = new JSONObject();
        info.put("width", dm.widthPixels);
        info.put("height", dm.heightPixels);
        info.put("density", dm.density);
        info.put("densityDpi", dm.densityDpi);
        return info;
    }
}
