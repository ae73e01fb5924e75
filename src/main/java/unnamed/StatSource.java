package unnamed;

import android.content.Context;

/** Where queued events go: the stats route on the SDK's request host. */
public class StatSource {
    final Context context;
    final String path;

    public StatSource(Context context, String path) {
        this.context = context.getApplicationContext();
        this.path = path;
    }
}
