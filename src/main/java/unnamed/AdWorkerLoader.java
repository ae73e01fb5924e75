/*
 * Hands every constructor argument unchanged to AdWorker2 and adds no behaviour of its own. What
 * gets loaded and when depends only on what the superclass does with the context, source, config
 * item, listener, params and scene ad id.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/** The loader AdLoaderFactory3 makes: another position's ad, loaded through its AdWorker. */
public class AdWorkerLoader extends AdWorker2 {
    public AdWorkerLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                          IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }
}
