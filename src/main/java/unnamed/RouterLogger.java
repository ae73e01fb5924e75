/*
 * Forwards the router's messages to the SDK's info-level log under the caller's tag.
 */
package unnamed;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/** The instant-app router's log. */
public class RouterLogger {
    public static void log(String tag, String msg) {
        LogUtils.logi(tag, msg);
    }
}
