/*
 * Runs scans of running apps and kills of chosen packages on a single background thread, and
 * reports each step as a Handler message. The singleton keeps two registries: handlers keyed by
 * message what, which receive only that what, and callbacks, which receive every message. send
 * posts to both, so a handler registered in both gets each matching message twice. startScan emits
 * start, one item per app, then finish with the same list. cleanPackages emits the caller's what
 * with killPackages' result. Because there is one worker thread, a clean queued after a scan runs
 * only once the scan is done.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 手机加速：在后台扫描正在运行的应用、结束选中应用的后台进程，结果以消息发给登记的 Handler。
 * 30100 扫描开始，30101 扫到一个应用（obj 为 BoostAppInfo），30102 扫描结束（obj 为 ArrayList&lt;BoostAppInfo&gt;），
 * cleanPackages 结束时发调用方给的 what（obj 为量得的释放内存，Long 字节）。
 */
public class BoostManager {

    public static final int MSG_SCAN_START = 30100;
    public static final int MSG_SCAN_ITEM = 30101;
    public static final int MSG_SCAN_FINISH = 30102;

    private static volatile BoostManager sInstance;

    private final Context context;
    /**
     * One worker thread, so scans and cleans run in the order they are submitted and never
     * overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<Integer, Set<Handler>> handlers = new ConcurrentHashMap<>();
    private final Set<Handler> callbacks = new CopyOnWriteArraySet<>();

    private BoostManager(Context context) {
        // The application context is kept so the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static BoostManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BoostManager.class) {
                if (sInstance == null) {
                    sInstance = new BoostManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Sets are created on first use for each what; the same handler added twice to one what is
     * stored once, because the set ignores duplicates.
     */
    public void addHandler(int what, Handler handler) {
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

    /**
     * handler 收到本类发出的全部消息
     */
    public void registerCallback(Handler handler) {
        if (handler != null) {
            callbacks.add(handler);
        }
    }

    public void unregisterCallback(Handler handler) {
        callbacks.remove(handler);
    }

    /**
     * 启动时先扫描一次正在运行的应用
     */
    public void start() {
        startScan();
    }

    public void startScan() {
        executor.execute(() -> {
            send(MSG_SCAN_START, null);
            // Runs on the executor thread; the finish message carries this same list, so its
            // elements are the objects already sent one by one.
            ArrayList<BoostAppInfo> apps = ProcessManager.getInstance(context).getRunningApps();
            for (BoostAppInfo app : apps) {
                send(MSG_SCAN_ITEM, app);
            }
            send(MSG_SCAN_FINISH, apps);
        });
    }

    public void cleanPackages(List<String> packageNames, int what) {
        // Copied now, so changes the caller makes to its list after this call don't reach the
        // queued clean.
        final ArrayList<String> names = new ArrayList<>(packageNames);
        executor.execute(() -> send(what, ProcessManager.getInstance(context).killPackages(names)));
    }

    /**
     * 加速流程结束：记下完成时间
     */
    public void stopBoost() {
        // Only records the finish time; scans or cleans already queued on the executor still run.
        BoostStatsStore.getInstance().setBoostFinishTime(System.currentTimeMillis());
    }

    private void send(int what, Object obj) {
        Set<Handler> set = handlers.get(what);
        if (set != null) {
            for (Handler handler : set) {
                // sendToTarget posts to the handler's own looper, so receivers run on their
                // thread, not on the executor.
                handler.obtainMessage(what, obj).sendToTarget();
            }
        }
        for (Handler handler : callbacks) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }
}
