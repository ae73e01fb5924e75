/*
 * Base for IActivityManagerProxy implementations. Each instance owns one final
 * ActivityProxyHelper, which getHelper returns.
 */
package unnamed;

import com.melmetor.IActivityManagerProxy;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractActivityProxy implements IActivityManagerProxy {
    @NotNull
    public final ActivityProxyHelper helper = new ActivityProxyHelper();

    @NotNull
    public final ActivityProxyHelper getHelper() {
        return this.helper;
    }
}
