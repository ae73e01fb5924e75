/*
 * An AdSource marked initialised at construction through initSucceed, so init does nothing; it
 * reports a fixed source type, allows caching for every ad model and treats none as video.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/**
 * 已初始化的广告源
 */
public class InitializedAdSource extends AdSource {

    public InitializedAdSource() {
        initSucceed();
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        // DO NOTHING
    }

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean canCache(int adModel) {
        return true;
    }

    @Override
    public boolean isVideoAd(int adModel) {
        return false;
    }
}
