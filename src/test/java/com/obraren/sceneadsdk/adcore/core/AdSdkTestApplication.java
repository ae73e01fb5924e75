package com.obraren.sceneadsdk.adcore.core;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * The host app as the ad SDK's tests need it: it attaches the SDK as an app does, with ids for the stand-in networks
 * (the app's own network ids are hidden, so CleanerApplication registers none).
 */
public class AdSdkTestApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        SceneAdSdk.applicationAttach(this, SceneAdParams.builder()
                .prdid("test")
                .adSourceIds("CSJ", "csj-app")
                .adSourceIds("CSJMediation", "csj-mediation-app")
                .adSourceIds("Meishu", "meishu-app")
                .adSourceIds("Mbridge", "mb-app", "mb-key")
                .adSourceIds("Baidu", "baidu-app")
                .adSourceIds("Iqiyi", "iqiyi-app")
                .adSourceIds("GDT", "gdt-app")
                .networkId("gdtAppId", "gdt-app")
                .build());
    }
}
