// Stand-in for net.app.AppContext (process SDK, not served): the application context.
package net.app;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public final class AppContext {

    private AppContext() {
    }

    public static Context get() {
        return Utils.getApp();
    }
}
