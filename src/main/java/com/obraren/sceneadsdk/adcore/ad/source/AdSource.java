package com.obraren.sceneadsdk.adcore.ad.source;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/** One ad network: its key (the position config's adPlatform), its SDK's start, and what its ads can do. */
public abstract class AdSource {
    private volatile boolean ready;
    private boolean personalEnable = true;

    public abstract String getSourceType();

    /** Starts the network's SDK; a source calls {@link #initSucceed()} when its SDK is up. */
    public abstract void init(Context context, SceneAdParams params);

    public void initSucceed() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void personalEnable(boolean enable) {
        personalEnable = enable;
    }

    public boolean isPersonalEnable() {
        return personalEnable;
    }

    /** Whether a loaded ad of this type may wait in the cache pool. */
    public boolean canCache(int adType) {
        return true;
    }

    public boolean isVideoAd(int adType) {
        return false;
    }

    public int getVersionCode() {
        return 0;
    }

    public String getVersionName() {
        return null;
    }
}
