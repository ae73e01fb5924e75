/*
 * Compares the calling thread's Looper with the main Looper; threads without a Looper get false.
 */
package unnamed;

import android.os.Looper;

/**
 * @Description 线程工具类
 */
public final class ThreadUtils3 {

    /**
     * 是否为主线程
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
