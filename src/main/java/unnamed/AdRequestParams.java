/*
 * Gives setters for the fields AdChainConfig declares, so a builder can fill one node's config
 * step by step. Each setter only assigns: it returns nothing and checks nothing, so a null or
 * unset value passes to the node as it is.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/** The config of one node as AdLoaderBuilder fills it in. */
public class AdRequestParams extends AdChainConfig {
    public void setTargetWorker(AdWorker targetWorker) {
        this.targetWorker = targetWorker;
    }

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAdWorkerParams(AdWorkerParams adWorkerParams) {
        this.adWorkerParams = adWorkerParams;
    }

    public void setPositionKey(String positionKey) {
        this.positionKey = positionKey;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }
}
