/*
 * Tracks when the app's main process moves between foreground and background by counting started
 * and stopped activities through lifecycle callbacks installed in onCreate. Activities whose class
 * names match set patterns are registered with ActivityRegistry, which is also told of every
 * resume and of each foreground change. On each move to the foreground the start time is reset
 * and, after an earlier background move, ActivityStatRecorder records the return; on each move to
 * the background an ad is loaded and the background is recorded. ActivityMonitor is initialised
 * once and told of activity starts.
 */
package com.lorvaria.cleaner.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.lorvaria.base.CommonApp;
import com.lorvaria.cleaner.utils.ad.PreAd30007Util;

import unnamed.ActivityRegistry;
import unnamed.ActivityMonitor;
import unnamed.ActivityStatRecorder;
import unnamed.ExcludedActivity;
import unnamed.ProcessUtils;
import unnamed.StringDecryptor;

public class BaseApplication extends MultiDexApplication {
    /**
     * Empty until onCreate fills it with the current process name.
     */
    public String mCurProcessName = "";
    /**
     * Count of activities started but not yet stopped; a change from 0 to 1 means the app came to
     * the foreground, and from 1 to 0 that it went to the background.
     */
    private int mCount;
    private long mStartTime = System.currentTimeMillis();
    /**
     * -1 means the app has not yet gone to the background in this process; any other value is the
     * time of the last background move.
     */
    private long mLastStopTime = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        mCurProcessName = ProcessUtils.getProcessName(Utils.getApp());
        // Only the process named after the package installs the callbacks, so other processes keep
        // no counter and record nothing.
        if (getPackageName().equals(mCurProcessName)) {
            initActivityMonitor();
        }
    }

    private void initActivityMonitor() {
        final ActivityMonitor monitor = ActivityMonitor.getInstance(this);
        monitor.init();

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                final String localClassName = activity.getLocalClassName();

                // Only activities whose local class name contains one of these three strings are
                // registered.
                if (localClassName.contains(StringDecryptor.decrypt(""))
                        || localClassName.contains(StringDecryptor.decrypt(""))
                        || localClassName.contains(StringDecryptor.decrypt(""))) {
                    // An exact match with ExcludedActivity's canonical name returns before
                    // registering, even though it matched a pattern.
                    if (TextUtils.equals(ExcludedActivity.class.getCanonicalName(), localClassName)) {
                        return;
                    }

                    ActivityRegistry.getInstance().register(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Incremented before the check, so the first started activity brings the count to
                // 1.
                mCount++;

                LogUtils.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + activity.getLocalClassName());
                // 前台
                if (mCount == 1) {
                    // Set before the exclusion check, so an excluded activity still marks the app
                    // as foreground.
                    ActivityRegistry.getInstance().setForeground(true);
                    // Activities that skip the foreground handling below
                    if (activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    || activity.getLocalClassName().contains(StringDecryptor.decrypt(""))
                    ) {
                        // This return also skips monitor.onActivityStarted for this start.
                        return;
                    }
                    // Only an activity matching this string resets the start time and may report a
                    // return to the foreground.
                    if (activity.getLocalClassName().contains(StringDecryptor.decrypt(""))) {
                        // 本次启动时间
                        mStartTime = System.currentTimeMillis();
                        // 不是第一次则需要上报回到前台事件
                        if (mLastStopTime != -1) {
                           // On first launch mLastStopTime is still -1, so nothing is recorded;
                           // after one background move it holds a timestamp, and each later return
                           // is recorded.
                           ActivityStatRecorder.getInstance().recordForeground(activity);
                        }
                    }
                }
                // Reached on every start except the excluded first starts above.
                monitor.onActivityStarted();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityRegistry.getInstance().onResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pairs with the increment in onActivityStarted; with the count at 1, stopping the
                // last visible activity brings it to 0.
                mCount--;
                // 后台
                if (mCount == 0) {
                    // Uses the CommonApp context rather than the stopping activity, whose screen
                    // is leaving.
                    PreAd30007Util.INSTANCE.loadAd(CommonApp.getInstance().getContext());
                    // From here on, a foreground return through the matching activity is reported.
                    mLastStopTime = System.currentTimeMillis();
                    ActivityStatRecorder.getInstance().recordBackground(activity);


                    // Cleared only after the ad load and background record have been issued.
                    ActivityRegistry.getInstance().setForeground(false);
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

}
