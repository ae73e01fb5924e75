package com.obraren.sceneadsdk.adcore.core;

/** Callbacks of one ad position's load and show. */
public interface IAdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdShowFailed();

    void onAdClicked();

    void onAdClosed();

    void onVideoFinish();

    void onRewardFinish();

    void onStimulateSuccess();

    void onSkippedVideo();
}
