package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/** Starts the helpers the bootstrap's steps use. */
public final class AppBootstrapHelper {
    private AppBootstrapHelper() {
    }

    public static void init(Application app) {
        Utils.init(app);
    }
}
