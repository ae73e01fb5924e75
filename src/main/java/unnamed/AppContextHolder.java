package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** The application context, for code that has none at hand. */
public class AppContextHolder {

    public static Context appContext() {
        return Utils.getApp().getApplicationContext();
    }

    public static Context getContext() {
        return appContext();
    }
}
