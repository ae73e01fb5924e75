package com.obraren.sceneadsdk.adcore.global;

/** The ad types a loader shows. */
public enum AdSourceType {
    SPLASH, BANNER, FEED, INTERACTION, FULL_VIDEO, REWARD_VIDEO, OTHER
}
