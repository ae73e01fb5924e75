package com.obraren.sceneadsdk.base.services;

/** The Tuia module's service: it makes the Tuia Fox ad source (an AdSource) when the module is in the build. */
public interface ITuiaAdService {
    Object generateTuiaFoxAdSource();
}
