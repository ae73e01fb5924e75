/*
 * Mustang ad source: init copies the Mustang app id from SceneAdParams and marks the source
 * initialized, and BaseMustangLoader reads that id for loads and reports.
 */
package com.obraren.sceneadsdk.mustangcore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

import unnamed.StringDecoder;

@Keep
public class MustangSource extends AdSource {

    /**
     * Stays null until init runs.
     */
    private String mustangAppId;

    public String getMustangAppId() {
        return mustangAppId;
    }

    @Override
    public String getSourceType() {
        // MustangAdLoaderGenerator builds a loader only when this value matches its own decoded
        // constant, ignoring case.
        return StringDecoder.decrypt("");
    }

    @Override
    public void init(Context applicationContext, SceneAdParams sceneAdParams) {
        mustangAppId = sceneAdParams.getMustangAppId();
        initSucceed();
    }

    /**
     * Caching is allowed for every ad type, and isVideoAd below answers false for every value.
     */
    @Override
    public boolean canCache(int adType) {
        return true;
    }

    @Override
    public boolean isVideoAd(int s) {
        return false;
    }
}
