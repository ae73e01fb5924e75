/*
 * Contract for handling a home-screen back press and releasing resources afterwards.
 */
package unnamed;

import com.lorvaria.cleaner.ad.backad.BackPressedCallback;

/**
 * 首页返回键处理
 */
public interface BackPressHandler {
    /**
     * 处理一次返回键，处理完需要返回时回调 callback
     */
    void handle(BackPressedCallback callback);

    void destroy();
}
