/*
 * Sends one page message through SceneAdSdk once both the page flag and the user flag are true,
 * whichever is set last. The state is static and shared across the process, and reset clears both
 * flags and the sent mark so the message can be sent again.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * 两个状态都就绪后通知页面一次
 * */
public class PageMessageNotifier {

    private static boolean pageReady;
    private static boolean userReady;
    private static boolean messageSent;

    public static void reset() {
        pageReady = false;
        userReady = false;
        messageSent = false;
    }

    public static void setUserReady(boolean userReady) {
        PageMessageNotifier.userReady = userReady;
        if (pageReady && userReady && !messageSent) {
            SceneAdSdk.notifyWebPageMessage(
                StringDecoder.decode(""), "");
            // messageSent blocks repeats. Setting a flag back to false does not clear it; only
            // reset does.
            messageSent = true;
        }
    }

    public static void setPageReady(boolean pageReady) {
        PageMessageNotifier.pageReady = pageReady;
        if (pageReady && userReady && !messageSent) {
            SceneAdSdk.notifyWebPageMessage(
                StringDecoder.decode(""), "");
            messageSent = true;
        }
    }
}
