package com.obraren.sceneadsdk.keeplive;

/** Whether this start came from a MobTech wake-up (MobLink); the MobTech SDK, when present, tells it. */
public class MobAppActiveListener {
    private static volatile boolean activeByMob;

    public static boolean isActiveByMob() {
        return activeByMob;
    }

    public void onAppActive() {
        activeByMob = true;
    }
}
