/*
 * Lazily creates one shared bus and holds a switch that can be flipped from any thread. The
 * Context given to get is not used by the code shown.
 */
package unnamed;

import android.content.Context;

/**
 * 应用内消息总线: 按消息号登记 Handler, post 发给它们; 关闭时不投递
 */
public class MessageBus extends BaseJunkManager {

    private static volatile MessageBus instance;
    private volatile boolean enabled = true;

    public static MessageBus get(Context context) {
        // Double-checked locking on a volatile field, so concurrent first calls still create a
        // single instance.
        if (instance == null) {
            synchronized (MessageBus.class) {
                if (instance == null) {
                    instance = new MessageBus();
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
