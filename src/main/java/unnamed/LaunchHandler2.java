/*
 * Handler in a chain: doLaunch tries a URI, and each handler links to a next one.
 */
package unnamed;

import android.content.Context;

public interface LaunchHandler2 {
    boolean doLaunch(Context context, String uri);
    void setNextHandler(LaunchHandler2 handler);
    LaunchHandler2 getNextLaunchHandle();
}
