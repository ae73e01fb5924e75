/*
 * Base loader that splits its configured ad id into two ids and guards each load with a
 * main-thread timeout. load() arms the timeout before it delegates, and loadNext() and destroy()
 * cancel it. A subclass that hears from its network must call resetLoadAdTimeOutHandler or
 * loadNext before the timer fires, or the chain moves on anyway.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

/**
 * Base of the Mbridge loaders: the item's ad id names the placement and the unit ("placementId,unitId"); a load
 * that hears nothing within {@link #LOAD_TIMEOUT_MILLIS} fails to the next loader.
 */
public abstract class BaseAdWorker extends AdLoader {
    static final long LOAD_TIMEOUT_MILLIS = 15_000;
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    protected String portionId2;
    protected int adType;

    public BaseAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
        // Splits at the first comma: "a,b" gives portionId "a" and portionId2 "b". With no comma
        // both hold the whole id, and a null id gives two empty strings.
        String adId = positionId != null ? positionId : "";
        int comma = adId.indexOf(',');
        portionId = comma >= 0 ? adId.substring(0, comma) : adId;
        portionId2 = comma >= 0 ? adId.substring(comma + 1) : adId;
        adType = positionConfigItem != null ? positionConfigItem.getAdType() : 0;
    }

    @Override
    public void load() {
        // When it fires, it records a timeout failure and moves to the next loader; that loadNext
        // also clears this handler.
        timeoutHandler.postDelayed(() -> {
            loadFailStat("load timed out");
            loadNext();
        }, LOAD_TIMEOUT_MILLIS);
        super.load();
    }

    /** The network answered: the load timeout no longer runs. */
    protected void resetLoadAdTimeOutHandler() {
        // Removes every pending callback on this handler, which here is only the timeout.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void loadNext() {
        resetLoadAdTimeOutHandler();
        super.loadNext();
    }

    protected void onShowFailed(int code, String message) {
        showFailStat(code + " " + message);
        // Listeners that accept an ErrorInfo get the code and message; plain listeners get only
        // the bare callback.
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, message));
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    @Override
    public void destroy() {
        resetLoadAdTimeOutHandler();
        super.destroy();
    }
}
