/*
 * Subclasses put their action in onDelayClick, and the final onClick drops any click that arrives
 * under 500 ms after the last one it passed on.
 */
package com.lorvaria.base.view;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止快速重复点击的点击监听
 */
public abstract class DelayClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500L;

    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // For example, clicks at 1000, 1300 and 1600 ms run the first and third, since the gaps
        // from the last accepted click are 300 and 600.
        if (now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onDelayClick(v);
    }

    public abstract void onDelayClick(View v);
}
