package com.obraren.sceneadsdk.adcore.ad.data;

/** The preload config from the config server (no field of it is read). */
public class PreLoadBean {
}
