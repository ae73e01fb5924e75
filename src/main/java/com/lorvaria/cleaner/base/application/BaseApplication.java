/*
 * Watches activity lifecycles in the main process only, to track activities and to notice when the
 * app moves between foreground and background. A counter of started activities drives this. The
 * first start marks the app as foreground and, for a matching activity after an earlier stop,
 * reports a return to the foreground. Dropping back to zero records the stop time and reports
 * entering the background. A PerformanceTracker is started when monitoring begins and stopped on
 * activity starts.
 */
package com.lorvaria.cleaner.base.application;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

import unnamed.ActivityTracker;
import unnamed.AppUtils2;
import unnamed.ForegroundManager;
import unnamed.LaunchActivity;
import unnamed.PerformanceTracker;
import unnamed.StringDecoder;

public class BaseApplication extends MultiDexApplication {

    /**
     * Number of activities started but not yet stopped; zero means none is visible.
     */
    private int mCount;
    /**
     * Set at construction and again when a matching activity starts the app from zero.
     */
    private long mStartTime = System.currentTimeMillis();
    /**
     * Stays -1 until the app has gone to the background once, so the first launch is not reported
     * as a return to the foreground.
     */
    private long mLastStopTime = -1L;


    private void initActivityMonitor() {
        final PerformanceTracker performanceTracker = PerformanceTracker.getInstance(this);
        performanceTracker.start();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                String name = activity.getLocalClassName();
                // Only activities whose names contain one of these strings are tracked, and the
                // launch activity is excluded by comparison with its canonical name.
                if (name.contains(StringDecoder.decode("")) || name.contains(StringDecoder.decode(""))
                        || name.contains(StringDecoder.decode(""))) {
                    if (TextUtils.equals(LaunchActivity.class.getCanonicalName(), name)) {
                        return;
                    }
                    ActivityTracker.getInstance().trackCreated(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Incremented before the check, so the move from 0 to 1 identifies the first
                // visible activity.
                mCount++;
                LogUtils.d(StringDecoder.decode(""), StringDecoder.decode("") + activity.getLocalClassName());
                if (mCount == 1) {
                    ActivityTracker.getInstance().setForeground(true);
                    // On the first start, activities whose names contain any of these strings
                    // return early: they record no start time, report no foreground return, and
                    // this call also skips performanceTracker.stop.
                    if (activity.getLocalClassName().contains(StringDecoder.decode(""))
                            || activity.getLocalClassName().contains(StringDecoder.decode(""))
                            || activity.getLocalClassName().contains(StringDecoder.decode(""))
                            || activity.getLocalClassName().contains(StringDecoder.decode(""))
                            || activity.getLocalClassName().contains(StringDecoder.decode(""))
                            || activity.getLocalClassName().contains(StringDecoder.decode(""))
                            || activity.getLocalClassName().contains(StringDecoder.decode(""))
                            || activity.getLocalClassName().contains(StringDecoder.decode(""))
                            || activity.getLocalClassName().contains(StringDecoder.decode(""))
                            || activity.getLocalClassName().contains(StringDecoder.decode(""))
                            || activity.getLocalClassName().contains(StringDecoder.decode(""))
                            || activity.getLocalClassName().contains(StringDecoder.decode(""))
                            || activity.getLocalClassName().contains(StringDecoder.decode(""))
                            || activity.getLocalClassName().contains(StringDecoder.decode(""))
                            || activity.getLocalClassName().contains(StringDecoder.decode(""))
                            || activity.getLocalClassName().contains(StringDecoder.decode(""))
                            || activity.getLocalClassName().contains(StringDecoder.decode(""))
                            || activity.getLocalClassName().contains(StringDecoder.decode(""))
                    ) {
                        return;
                    }
                    // Example: launch (count 0 to 1, last stop -1, no report), home press (1 to 0,
                    // stop time set), reopen (0 to 1, stop time no longer -1), so
                    // onEnterForeground fires.
                    if (activity.getLocalClassName().contains(StringDecoder.decode(""))) {
                        mStartTime = System.currentTimeMillis();
                        if (mLastStopTime != -1) {
                            ForegroundManager.getInstance().onEnterForeground(activity);
                        }
                    }
                }
                // Reached on every start except the early return above, so stop is called many
                // times, not once.
                performanceTracker.stop();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityTracker.getInstance().trackResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Balanced against onActivityStarted; reaching 0 means the last visible activity
                // has stopped.
                mCount--;
                if (mCount == 0) {
                    // 切换到后台
                    mLastStopTime = System.currentTimeMillis();
                    ForegroundManager.getInstance().onEnterBackground(activity);
                    ActivityTracker.getInstance().setForeground(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //获取当前进程名称
        mCurProcessName = AppUtils2.getCurrentProcessName(Utils.getApp());

        // Every process of the app runs this onCreate, so matching the package name limits
        // monitoring to the main process.
        if (getPackageName().equals(mCurProcessName)) {
            //主进程（UI进程）监听页面生命周期
            initActivityMonitor();
        }
    }


    /**
     * The field initializer runs at construction, before onCreate, so the name is empty until
     * onCreate fills it.
     */
    public String mCurProcessName = "";
}
