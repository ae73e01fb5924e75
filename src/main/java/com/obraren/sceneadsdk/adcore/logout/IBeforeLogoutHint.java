package com.obraren.sceneadsdk.adcore.logout;

/** Runs before the account logout hint is shown. */
public interface IBeforeLogoutHint {
    void run();
}
