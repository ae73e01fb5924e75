package com.obraren.sceneadsdk.base.common.ad;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** One ad request: the ad position, with where the SDK was started from and the product at the time. */
public class SceneAdRequest {
    private final String adPositionId;
    private final String startFrom;
    private final String productId;

    public SceneAdRequest(String adPositionId) {
        this.adPositionId = adPositionId;
        this.startFrom = SceneAdSdk.getStartFrom();
        this.productId = SceneAdSdk.getPrdid();
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    /** Where the SDK was started from. */
    public String getStartFrom() {
        return startFrom;
    }

    /** The product id. */
    public String getProductId() {
        return productId;
    }
}
