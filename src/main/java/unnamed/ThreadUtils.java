/*
 * Routes Runnables to three lazily created executors: a Handler on the main looper, a Handler on a
 * single HandlerThread, and a thread pool. Every entry point ignores a null Runnable.
 * runOnMainThread runs the task inline when the caller is already on the main thread, and
 * runOnBackgroundThread runs it inline when the caller is not, so their ordering differs from the
 * post variants, which always queue.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils {

    private static HandlerThread backgroundThread;
    private static Handler backgroundHandler;
    private static Handler mainHandler;
    
    private static ThreadPoolExecutor threadPool;

    
    /**
     * 获取线程池单例
     */
    private static ThreadPoolExecutor getThreadPool() {
        if (threadPool == null) {
            synchronized (ThreadUtils.class) {
                if (threadPool == null) {
                    // Core 5 and maximum 128 threads, but the unbounded LinkedBlockingQueue never
                    // fills, so the pool does not grow past its 5 core threads; idle threads above
                    // the core count would be dropped after 30 s.
                    threadPool = new ThreadPoolExecutor(5, 128,
                            30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                        private final AtomicInteger counter = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable runnable) {
                            // Threads are named by a decoded prefix plus a counter starting at 1.
                            return new Thread(runnable, StringDecoder.decode("") + counter.getAndIncrement());
                        }
                    });
                }
            }
        }

        return threadPool;
    }
    
    /**
     * 获取主线程Handler单例
     */
    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        
        return mainHandler;
    }

    /**
     * 获取副线程Handler单例
     */
    private static synchronized Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            backgroundThread = new HandlerThread(StringDecoder.decode(""));
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
        return backgroundHandler;
    }

    /**
     * 是否主线程
     */
    public static boolean isMainThread() {
        // True only on the main thread; a thread without a looper gets null here, which never
        // equals the main looper.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 移除主线程消息队列中的指定任务
     */
    public static void removeMainCallbacks(Runnable runnable) {
        if (null == runnable) return;
        getMainHandler().removeCallbacks(runnable);
    }

    /**
     * 移除子线程消息队列中的指定任务
     */
    public static synchronized void removeBackgroundCallbacks(Runnable runnable) {
        if (null == runnable) return;
        getBackgroundHandler().removeCallbacks(runnable);
    }

    /**
     * 将任务执行在主线程
     */
    public static void runOnMainThread(Runnable runnable) {
        if (null == runnable) return;
        if (isMainThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    /**
     * 将任务延迟指定时间后再执行在主线程
     */
    public static void postMainDelayed(Runnable runnable, long delayMillis) {
        if (null == runnable) return;
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * 将任务执行在线程池
     */
    public static void runInThreadPool(Runnable runnable) {
        if (null == runnable) return;
        getThreadPool().execute(runnable);
    }

    /**
     * 将任务执行在子线程
     */
    public static void runOnBackgroundThread(Runnable runnable){
        if (null == runnable) return;
        // Only main-thread callers are moved to the handler thread; any other thread, including a
        // pool thread, runs the task at once.
        if (isMainThread()){
            getBackgroundHandler().post(runnable);
        } else{
            runnable.run();
        }
    }

    /**
     * 将任务延时后执行在子线程
     */
    public static void postBackgroundDelayed(Runnable runnable, long delayMillis){
        if (null == runnable) return;
        getBackgroundHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * 将任务执行在主线程（已在主线程时立即执行）
     */
    public static void execute(Runnable runnable) {
        runOnMainThread(runnable);
    }

    /**
     * 将任务投递到主线程
     */
    public static void post(Runnable runnable) {
        if (null == runnable) return;
        getMainHandler().post(runnable);
    }

    /**
     * 将任务延迟指定时间后再执行在主线程
     */
    public static void runDelayed(Runnable runnable, long delayMillis) {
        postMainDelayed(runnable, delayMillis);
    }

    /**
     * 将任务执行在线程池
     */
    public static void runInBackground(Runnable runnable) {
        runInThreadPool(runnable);
    }
}
