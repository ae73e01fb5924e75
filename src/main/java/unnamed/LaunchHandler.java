/*
 * Declares a launch step that holds a next LaunchHandler and reports, per package name, whether
 * doLaunch succeeded.
 */
package unnamed;

import android.content.Context;

public interface LaunchHandler {


    void setNextLaunchHandle(LaunchHandler handler);


    LaunchHandler getNextLaunchHandle();


    boolean doLaunch(Context innerContext, String packageName);

}
