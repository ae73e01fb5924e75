package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/** What a node of a position's loader chain is made with: the worker, its listener and the layer it is. */
public class AdChainConfig {
    protected AdWorker targetWorker;
    protected IAdListener adListener;
    protected Context context;
    protected AdWorkerParams adWorkerParams;
    protected String positionKey;
    protected String stgId;
    protected String sessionId;
    protected int priority;
    protected int adPositionType;

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public IAdListener getAdListener() {
        return adListener;
    }

    public AdWorkerParams getAdWorkerParams() {
        return adWorkerParams;
    }

    public String getAdPositionId() {
        return positionKey;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** The layer's priority (0 for a bid group). */
    public int getLayerIndex() {
        return priority;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    /** The position and layer, for the logs. */
    public String getLabel() {
        return positionKey + "/" + priority;
    }
}
