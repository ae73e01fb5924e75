package unnamed;

import android.content.Context;

/** Hands out the application context to helpers that hold no context of their own. */
public final class AppContext2 {

    private static final AppContext2 INSTANCE = new AppContext2();

    public static AppContext2 getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppUtils3.getContext();
    }
}
