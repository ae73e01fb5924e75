/*
 * Process-wide registry of Listener callbacks, held in a singleton created when Holder is first
 * used. register adds each listener at most once, and dispatch notifies the listeners in
 * registration order. register, clear and dispatch all synchronize on the one instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局共享对象（事件监听）
 */
public class CallbackRegistry {

    // 存放对象
    private List<Listener> listeners;

    private CallbackRegistry() {
        listeners = new ArrayList<>();
    }

    /**
     * 获取当前共享对象的实例
     *
     * @return
     *      当前共享对象对象
     */
    public static CallbackRegistry getInstance() {
        return Holder.getInstance();
    }

    /**
     * 提供的事件监听接口
     */
    public interface Listener {
        // 事件响应
        void onNotify();
    }

    /**
     * 注册监听对象
     *
     * @param listener
     *          需要注册的监听对象
     */
    public synchronized void register(Listener listener) {
        if (listener == null) {
            return;
        }
        // Duplicates are detected with equals, so registering the same listener twice still
        // notifies it only once per dispatch.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 清理所有的注册对象
     */
    public synchronized void clear() {
        listeners.clear();
    }


    /**
     * 派发事件响应
     */
    public synchronized void dispatch() {
        // Listeners run while the registry lock is held, in the order they were registered.
        for (Listener listener : listeners) {
            if (listener != null) {
                listener.onNotify();
            }
        }
    }

    /**
     * 使用内部类持有对象实现单例
     */
    public static final class Holder {
        /**
         * Created during Holder's class initialization, which the JVM runs once, so getInstance
         * returns a single instance without explicit locking.
         */
        private static final CallbackRegistry instance =
                new CallbackRegistry();

        public static CallbackRegistry getInstance() {
            return instance;
        }
    }
}
