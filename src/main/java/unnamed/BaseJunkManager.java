/*
 * Routes messages by their what code to every Handler registered for that code. Registration is
 * synchronized and the sets are copy-on-write, so sendMessage can iterate while handlers are added
 * or removed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 按消息号登记的 Handler: sendMessage 把消息的副本发给登记了该消息号的每个 Handler
 */
public class BaseJunkManager {

    private final Map<Integer, Set<Handler>> handlers = new ConcurrentHashMap<>();

    public synchronized void addHandler(int what, Handler handler) {
        // A null handler is ignored, and the set keeps a duplicate registration for the same code
        // only once.
        if (handler == null) {
            return;
        }
        Set<Handler> set = handlers.get(what);
        if (set == null) {
            set = new CopyOnWriteArraySet<>();
            handlers.put(what, set);
        }
        set.add(handler);
    }

    public void removeHandler(int what, Handler handler) {
        Set<Handler> set = handlers.get(what);
        if (set != null) {
            set.remove(handler);
        }
    }

    public void sendMessage(Message msg) {
        Set<Handler> set = handlers.get(msg.what);
        if (set == null) {
            return;
        }
        for (Handler handler : set) {
            // Each handler gets its own copy because a Message can be queued only once; the
            // original message is never sent.
            Message copy = Message.obtain(handler, msg.what, msg.arg1, msg.arg2, msg.obj);
            copy.setData(msg.peekData());
            copy.sendToTarget();
        }
    }
}
