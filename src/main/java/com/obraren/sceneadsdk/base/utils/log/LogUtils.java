/*
 * Wraps android.util.Log so that each level writes only while SceneAdSdk.isDebug is true, unless a
 * logi call forces it. A null tag falls back to SceneAdSdk, and String.valueOf turns a null
 * message into the text "null".
 */
package com.obraren.sceneadsdk.base.utils.log;

import android.util.Log;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** The SDK's log: written only while the SDK runs in debug mode, or when a call forces it. */
public class LogUtils {
    private static final String TAG = "SceneAdSdk";

    public static boolean isLogEnable() {
        return SceneAdSdk.isDebug();
    }

    private static String tag(String tag) {
        return tag == null ? TAG : tag;
    }

    public static void logv(String tag, String msg) {
        if (isLogEnable()) Log.v(tag(tag), String.valueOf(msg));
    }

    public static void logd(String tag, String msg) {
        if (isLogEnable()) Log.d(tag(tag), String.valueOf(msg));
    }

    public static void logi(String tag, String msg) {
        logi(tag, msg, false);
    }

    /**
     * force skips the debug check, so this info line is written even when debug mode is off.
     */
    public static void logi(String tag, String msg, boolean force) {
        if (force || isLogEnable()) Log.i(tag(tag), String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        if (isLogEnable()) Log.w(tag(tag), String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        if (isLogEnable()) Log.e(tag(tag), String.valueOf(msg));
    }

    public static void loge(String tag, Throwable e) {
        // Logs the throwable's string form as the message and passes the throwable itself, so its
        // stack trace is written too.
        if (isLogEnable()) Log.e(tag(tag), String.valueOf(e), e);
    }
}
