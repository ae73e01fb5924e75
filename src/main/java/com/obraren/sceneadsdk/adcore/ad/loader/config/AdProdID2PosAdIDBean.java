package com.obraren.sceneadsdk.adcore.ad.loader.config;

/** One ad product id's position, as the config server maps them (no field of it is read). */
public class AdProdID2PosAdIDBean {
}
