/*
 * Handles back in place of an ad-showing handler: no ad, just the callback.
 */
package unnamed;

import android.app.Activity;

import com.lorvaria.cleaner.ad.backad.BackPressedCallback;

/**
 * 普通返回：不展示广告，直接返回
 */
public class NormalBackPressHandler implements BackPressHandler {
    private final Activity activity;

    public NormalBackPressHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(BackPressedCallback callback) {
        // A null or finishing activity drops the back press silently; the callback must not be
        // null.
        if (activity != null && !activity.isFinishing()) {
            callback.onBackPressed();
        }
    }

    @Override
    public void destroy() {
        // 无广告，无需重置
    }
}
