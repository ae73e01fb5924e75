// Stand-in for the Mustang SDK (the maker's own ad server's client, not rebuildable). Its server's host is hidden, so
// the stand-in takes it from SharedPreferences "mustang_sdk", key "host"; with none set every ad request fails.
package unnamed;

import android.content.Context;

public class MustangSdk {
    public static final String PREFS = "mustang_sdk";
    public static final String KEY_HOST = "host";
    private static volatile MustangSdk instance;
    private final MustangClient client;

    private MustangSdk(Context context) {
        client = new MustangClient(context.getApplicationContext());
    }

    public static MustangSdk getInstance(Context context) {
        if (instance == null) {
            synchronized (MustangSdk.class) {
                if (instance == null) {
                    instance = new MustangSdk(context);
                }
            }
        }
        return instance;
    }

    public MustangClient getClient() {
        return client;
    }
}
