/*
 * Base for classes that write request params into JSON through fillParams. The required and cached
 * flags are fixed at construction for callers to read, and subclasses decide what the boolean
 * result means.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds its params to a request's JSON. */
public abstract class JsonParamProvider {
    public final boolean required;
    public final boolean cached;

    public JsonParamProvider(boolean required, boolean cached) {
        this.required = required;
        this.cached = cached;
    }

    public abstract boolean fillParams(JSONObject json) throws JSONException;
}
