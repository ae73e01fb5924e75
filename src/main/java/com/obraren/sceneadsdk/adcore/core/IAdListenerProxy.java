package com.obraren.sceneadsdk.adcore.core;

/** A listener that wraps the caller's own listener. */
public interface IAdListenerProxy extends IAdListener {
    IAdListener getSourceListener();
}
