/*
 * Callbacks that a video ad sends as it loads, plays, pauses, resumes, fails, finishes or reports
 * progress.
 */
package com.obraren.sceneadsdk.adcore.ad.vedio_ad;

/** The play events of a video ad. */
public interface VideoAdPlayListener {
    void onVideoLoad();

    void onVideoAdStartPlay();

    void onVideoAdComplete();

    void onVideoError(int errorCode, int extraCode);

    void onVideoAdPaused();

    void onVideoAdContinuePlay();

    void onProgressUpdate(long current, long duration);

    void onClickRetry();
}
