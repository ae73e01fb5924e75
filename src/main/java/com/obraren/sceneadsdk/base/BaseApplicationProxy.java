/*
 * Exposes the application held by SceneAdSdk as a static context for base modules.
 */
package com.obraren.sceneadsdk.base;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class BaseApplicationProxy {
    public static Context getContext() {
        return SceneAdSdk.getApplication();
    }
}
