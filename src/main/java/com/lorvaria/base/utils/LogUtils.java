/*
 * Thin wrappers over android.util.Log that replace a null tag with Cleaner and turn a null message
 * into the text "null" through String.valueOf. e always uses the default tag, and logError passes
 * the throwable so its stack trace is logged.
 */
package com.lorvaria.base.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "Cleaner";

    public static void log(String tag, String msg) {
        Log.i(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }

    public static void logd(String tag, String msg) {
        Log.d(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg), tr);
    }
}
