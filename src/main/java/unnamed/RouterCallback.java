/*
 * Wraps a router Callback to record non-success responses and log every response before forwarding
 * it once to a delegate. setDelegate should run before a response arrives; passing null installs a
 * ResponseCallback.
 */
package unnamed;

import com.nearme.instant.router.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public final class RouterCallback extends Callback {
    private final String tag = "router_response";
    private Callback delegate;
    public final void setDelegate(Callback callback) {
        if (callback == null) {
            this.delegate = new ResponseCallback();
        } else {
            this.delegate = callback;
        }

    }

    @Override
    public final void onResponse(Response response) {
        // Only code 1 counts as success; any other code sends its message to the stat callback
        // under failMsg.
        if (1 != response.getCode()) {
            Map<String, String> statMap = new HashMap<>();
            statMap.put("failMsg", response.getMsg());
            RouterManager.getInstance().getStatCallback().onStat(statMap);
        }

        RouterLogger.log(this.tag, response.toString());
        if (this.delegate != null) {
            this.delegate.onResponse(response);
            // The delegate is cleared after one use, so later responses are only logged and
            // counted.
            this.delegate = null;
        }

    }
}
