/*
 * Factories that return null for a null context and otherwise call ProviderImpl.create or
 * RouterImpl.create with the given name.
 */
package unnamed;

import android.content.Context;

public class ProviderFactory {

    /**
     * 获取Provider实例，context为null时返回null
     */
    public static ProviderBase getProvider(Context context, String name) {
        if (context == null) {
            return null;
        }
        return ProviderImpl.create(context, name);
    }

    /**
     * 默认的name是 null
     */
    public static String getDefaultName() {
        return null;
    }

    public static RouterBase getRouter(Context context, String name) {
        if(context == null) {
            return null;
        }
        return RouterImpl.create(context, name);
    }
}
