package com.obraren.sceneadsdk.statistics.cache.repository;

/** One event waiting in the stat queue (table stat) until it is sent to the stats server. */
public class Stat {
    public String sessionId;
    public String type;
    public String content;
    public long time;

    @Override
    public String toString() {
        return type + "@" + time + ":" + content;
    }
}
