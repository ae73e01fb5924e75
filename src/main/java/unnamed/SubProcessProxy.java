package unnamed;

import android.app.Application;
import android.util.Log;

/**
 * Start-up of a non-UI process (keep-alive, SDK services): no page router, no UI state.
 */
public class SubProcessProxy implements IBaseApplicationProxy {

    private final Application application;
    private boolean ready;

    public SubProcessProxy(Application application) {
        this.application = application;
    }

    @Override
    public void onCreate() {
        Log.i("SubProcessProxy", "process started for " + application.getPackageName());
        ready = true;
    }

    @Override
    public boolean isReady() {
        return ready;
    }
}
