/*
 * A concrete AdWorker2 that adds no fields or methods. Its single constructor forwards the
 * context, ad source, position config item, listener, worker params and string to the superclass
 * unchanged.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class PositionAdWorker extends AdWorker2 {

    public PositionAdWorker(Context context, AdSource adSource,
                            PositionConfigBean.PositionConfigItem item, IAdListener listener,
                            AdWorkerParams params, String str) {
        super(context, adSource, item, listener, params, str);
    }
}
