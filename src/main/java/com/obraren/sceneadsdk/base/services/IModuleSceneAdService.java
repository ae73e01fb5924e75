package com.obraren.sceneadsdk.base.services;

/** The SDK's state as its request layer reads it (the common params of each request). */
public interface IModuleSceneAdService {
    /** 0 the normal servers; 2 and 3 the test servers */
    int getNetMode();

    String getMidInfoDeviceId();

    boolean isDisableAndroidId();

    String getPrdId();

    String getActivityChannel();

    String getCurChannel();

    String getSDKVersionName();

    int getSDKVersionCode();

    int getAppPversionCode();

    String getOaId();

    String getStartFrom();

    String getCdId();
}
