package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/** Base of the loaders whose network reports a failure by code: the failure is logged and the chain goes on. */
public abstract class BaseAd extends AdLoader {
    public BaseAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                  IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    public String getErrorMessage(int code, String message) {
        return message != null ? code + " " + message : String.valueOf(code);
    }

    public void onLoadFailed(int code, String message) {
        loadFailStat(getErrorMessage(code, message));
        loadNext();
    }
}
