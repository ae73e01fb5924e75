/*
 * Tracks whether the screen is resumed or destroyed, gates the back key behind a two-press
 * confirmation, and changes system bar flags. The lifecycle overrides only flip flags for
 * subclasses to read. The back and window helpers run only when a subclass calls them.
 */
package com.lorvaria.base.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvaria.base.R;

/**
 * Activity 基类
 */
public class BaseActivity extends AppCompatActivity {

    /** 两次返回键的最大间隔 */
    private static final long BACK_CONFIRM_INTERVAL = 2000L;

    protected boolean mIsDestroy;

    private boolean mIsShow;
    private long mLastBackTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsDestroy = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsShow = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsShow = false;
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy, so anything triggered from inside the parent's teardown
        // already reads true.
        mIsDestroy = true;
        super.onDestroy();
    }

    /**
     * 页面是否在前台显示
     */
    public boolean isActivityShow() {
        return mIsShow;
    }

    /**
     * 页面工作中时拦截返回键：第一次只提示，2 秒内再按一次才放行
     *
     * @param shield 是否需要拦截
     * @return true 可以执行返回
     */
    public boolean shieldAdBack(boolean shield) {
        if (!shield) {
            return true;
        }
        long now = SystemClock.elapsedRealtime();
        // The first press stores the time and returns false. A second press within 2000 ms returns
        // true and resets the time to 0, so the next press starts over. For example, presses at
        // 10000 and 11500 ms give false then true, and a press at 12500 needs confirming again.
        if (mLastBackTime != 0 && now - mLastBackTime < BACK_CONFIRM_INTERVAL) {
            mLastBackTime = 0;
            return true;
        }
        mLastBackTime = now;
        Toast.makeText(this, R.string.base_back_again_tip, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * 隐藏或显示底部导航键
     */
    public void toggleNavigationKey(boolean hide) {
        View decorView = getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        int navFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // OR adds both bits when hiding and AND-NOT clears both when showing, leaving other
        // visibility flags as they were.
        decorView.setSystemUiVisibility(hide ? flags | navFlags : flags & ~navFlags);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public void setTranslate() {
        Window window = getWindow();
        // FLAG_TRANSLUCENT_STATUS must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // insets steady as the bars show and hide.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
