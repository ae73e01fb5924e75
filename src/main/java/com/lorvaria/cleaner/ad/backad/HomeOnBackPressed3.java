/*
 * The home screen exits only on a second back press within two seconds. The first press records
 * its time and shows a tip toast, and a quick second press calls the callback.
 */
package com.lorvaria.cleaner.ad.backad;

import android.app.Activity;
import android.widget.Toast;

import com.lorvaria.cleaner.R;

import unnamed.BackPressHandler;

/**
 * 首页返回：两秒内再按一次返回才退出
 */
public class HomeOnBackPressed3 implements BackPressHandler {
    private static final long EXIT_INTERVAL_MS = 2000;

    private Activity activity;
    private long lastPressTime;

    public HomeOnBackPressed3(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(BackPressedCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: presses at 1000 ms and 2500 ms differ by 1500, which is under 2000, so the
        // callback runs. Because lastPressTime starts at 0, the first press gets the tip.
        if (now - lastPressTime < EXIT_INTERVAL_MS) {
            // Resetting to 0 means a third quick press shows the tip again instead of exiting a
            // second time.
            lastPressTime = 0;
            callback.onBackPressed();
        } else {
            lastPressTime = now;
            Toast.makeText(activity, R.string.home_back_press_exit_tip, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void destroy() {
        lastPressTime = 0;
    }
}
