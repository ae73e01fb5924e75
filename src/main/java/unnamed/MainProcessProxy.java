/*
 * Sets up the page router when the main process starts, and afterwards reports that start-up has
 * run.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Start-up of the main (UI) process: the page router.
 */
public class MainProcessProxy implements IBaseApplicationProxy {

    private final Application application;
    private boolean ready;

    public MainProcessProxy(Application application) {
        this.application = application;
    }

    @Override
    public void onCreate() {
        // Router logging and debug mode are switched on before init, because the router reads them
        // during init.
        if (DebugSwitch.isDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        try {
            ARouter.init(application);
        } catch (RuntimeException e) {
            Log.e("MainProcessProxy", "router init failed", e);
        }
        // Set even when init threw, so isReady is true once onCreate has run, whatever state the
        // router is in.
        ready = true;
    }

    @Override
    public boolean isReady() {
        return ready;
    }
}
