/*
 * Ad source that needs no setup: init does nothing, isReady always returns true, and no ad type
 * counts as video or cacheable.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

public class NoopAdSource extends AdSource {
    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isVideoAd(int type) {
        return false;
    }

    @Override
    public boolean canCache(int type) {
        return false;
    }

    @Override
    public String getSourceType() {
        // The type label is the only value here that comes from elsewhere, through StringDecoder.
        return StringDecoder.decode("");
    }
}
