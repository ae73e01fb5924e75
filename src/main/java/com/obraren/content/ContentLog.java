/*
 * Static wrappers over android.util.Log: e logs at error level and developD at debug level, under
 * the given tag.
 */
package com.obraren.content;

import android.util.Log;

/** The content SDK's log. */
public final class ContentLog {
    private ContentLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void developD(String tag, String msg) {
        Log.d(tag, msg);
    }
}
