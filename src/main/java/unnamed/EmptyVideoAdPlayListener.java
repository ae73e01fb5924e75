/*
 * A video ad play listener whose callbacks all do nothing, so it can be passed where a listener is
 * required, or extended to override only the callbacks that matter.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.vedio_ad.VideoAdPlayListener;

public class EmptyVideoAdPlayListener implements VideoAdPlayListener {
    @Override
    public void onVideoLoad() {

    }

    @Override
    public void onVideoAdStartPlay() {

    }

    @Override
    public void onVideoAdComplete() {

    }

    @Override
    public void onVideoError(int i, int i1) {

    }

    @Override
    public void onVideoAdPaused() {

    }

    @Override
    public void onVideoAdContinuePlay() {

    }

    @Override
    public void onProgressUpdate(long l, long l1) {

    }

    @Override
    public void onClickRetry() {

    }
}
