/*
 * Adds the SIM country ISO code from TelephonyManager to a request's JSON under sim_region;
 * fillParams returns true whenever that put does not throw.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SimRegionProvider extends JsonParamProvider {

    public final Context context;

    public SimRegionProvider(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean fillParams(JSONObject json) throws JSONException {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        JsonUtils2.put(json, "sim_region", tm.getSimCountryIso());
        return true;
    }

}
