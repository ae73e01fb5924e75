package unnamed;

import android.content.Context;

/** The provider of a name, made for a context. */
public class ProviderImpl extends ProviderBase {
    public final Context context;
    public final String name;

    private ProviderImpl(Context context, String name) {
        this.context = context.getApplicationContext();
        this.name = name;
    }

    public static ProviderImpl create(Context context, String name) {
        return new ProviderImpl(context, name);
    }
}
