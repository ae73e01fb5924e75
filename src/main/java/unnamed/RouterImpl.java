package unnamed;

import android.content.Context;

/** The router of a name, made for a context. */
public class RouterImpl extends RouterBase {
    public final Context context;
    public final String name;

    private RouterImpl(Context context, String name) {
        this.context = context.getApplicationContext();
        this.name = name;
    }

    public static RouterImpl create(Context context, String name) {
        return new RouterImpl(context, name);
    }
}
