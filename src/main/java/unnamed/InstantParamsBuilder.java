/*
 * Collects string key-value pairs in a map and serializes them as one JSON object string for the
 * instant router's from-parameter builder. setTraceId and setScene store under fixed short keys,
 * so a later set with the same key overwrites them.
 */
package unnamed;

import com.nearme.instant.router.Instant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstantParamsBuilder extends Instant.FromBuilder {

    private Map<String, String> params;

    public InstantParamsBuilder() {
        params = new HashMap<>();
    }

    @Override
    public final Instant.FromBuilder set(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public final String build() {
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : params.keySet()) {
                jsonObject.put(key, params.get(key));
            }
        } catch (JSONException e) {
            // A JSONException stops the copying, but the object is still returned with whatever
            // was added so far.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public final Instant.FromBuilder setTraceId(String traceId) {
        params.put("t", traceId);
        return this;
    }

    @Override
    public final Instant.FromBuilder setScene(String scene) {
        params.put("m", scene);
        return this;
    }

}
