package com.obraren.sceneadsdk.base.services;

/** The push module's service: the screen that shows a pushed content's detail. */
public interface IJPushService {
    Class<?> getDetailActivity();
}
