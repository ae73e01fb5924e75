package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.view.style.BaseNativeAdRender;

/** The app's render for native ads in this container. */
public class BackAdRenderer extends BaseNativeAdRender {
    public BackAdRenderer(Context context, ViewGroup container) {
        super(context, container);
    }
}
