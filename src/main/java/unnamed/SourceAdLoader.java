/*
 * Base for ad loaders that never load: loadAfterInit reports a failure naming the item's platform,
 * records it and calls loadNext, while doShow records a show failure and tells the listener. The
 * source type and platform are read once in the constructor and are null when source or item is
 * null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/** A loader of a network the build has no loader for: its load fails, so the chain goes on. */
public abstract class SourceAdLoader extends AdLoader {
    protected final String sourceTypeName;
    protected final String adPlatform;

    public SourceAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                          IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
        sourceTypeName = source != null ? source.getSourceType() : null;
        adPlatform = item != null ? item.getAdPlatform() : null;
    }

    @Override
    public void loadAfterInit() {
        String msg = "no loader for " + adPlatform;
        onLoadAdFailed(msg);
        loadFailStat(msg);
        loadNext();
    }

    /**
     * Empty hook called first with the failure message; subclasses can override it.
     */
    public void onLoadAdFailed(String msg) {
    }

    @Override
    public void doShow(Activity activity) {
        showFailStat("no ad");
        adListener.onAdShowFailed();
    }
}
