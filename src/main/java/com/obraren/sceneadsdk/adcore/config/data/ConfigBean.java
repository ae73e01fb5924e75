package com.obraren.sceneadsdk.adcore.config.data;

/** The SDK's config as a ConfigResult carries it (no field of it is read). */
public class ConfigBean {
}
