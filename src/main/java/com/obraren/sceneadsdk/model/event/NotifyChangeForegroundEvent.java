package com.obraren.sceneadsdk.model.event;

/** Posted on EventBus when the app comes to the foreground (what 1) or leaves it (what 0). */
public class NotifyChangeForegroundEvent {
    private final int what;

    public NotifyChangeForegroundEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
