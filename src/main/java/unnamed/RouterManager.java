package unnamed;

import java.util.Map;

/** The instant-app router's settings: where its failed calls are reported (to the app's event log). */
public class RouterManager {
    public interface StatCallback {
        void onStat(Map<String, String> stat);
    }

    private static final RouterManager INSTANCE = new RouterManager();
    private final StatCallback statCallback = stat -> EventTracker.getInstance().trackEvent("router_response", stat);

    public static RouterManager getInstance() {
        return INSTANCE;
    }

    public StatCallback getStatCallback() {
        return statCallback;
    }
}
