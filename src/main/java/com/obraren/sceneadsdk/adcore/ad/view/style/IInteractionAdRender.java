package com.obraren.sceneadsdk.adcore.ad.view.style;

/** The app's layout of an interstitial ad. */
public interface IInteractionAdRender {
}
