/*
 * A process-wide singleton that shows at most one long toast at a time. Showing a new tip cancels
 * the previous one first, and hideTip cancels whatever is up.
 */
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** The tip shown over a playing video ad (the worker's video tips), hidden when the video ends. */
public final class VideoAdFloatController {
    /**
     * Created lazily under the class lock in getIns. Later calls ignore their context argument.
     */
    private static VideoAdFloatController instance;
    private final Context context;
    private Toast tip;

    private VideoAdFloatController(Context context) {
        // Keeps the application context, so the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized VideoAdFloatController getIns(Context context) {
        if (instance == null) {
            instance = new VideoAdFloatController(context);
        }
        return instance;
    }

    public void showTip(String text) {
        // Cancels first, so passing empty or null text just clears the current tip.
        hideTip();
        if (!TextUtils.isEmpty(text)) {
            tip = Toast.makeText(context, text, Toast.LENGTH_LONG);
            tip.show();
        }
    }

    public void hideTip() {
        if (tip != null) {
            tip.cancel();
            tip = null;
        }
    }
}
