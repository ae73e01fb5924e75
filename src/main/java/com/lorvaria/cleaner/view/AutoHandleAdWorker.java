/*
 * Extends the ad SDK's AdWorker with a SceneAdRequest for the given position and registers
 * application-wide lifecycle callbacks. Every activity event passes through them, but only
 * destruction of the bound activity acts, by calling destroy. destroy unregisters the callbacks
 * before the parent's cleanup, so the application no longer reaches this worker through them.
 */
package com.lorvaria.cleaner.view;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/** An ad worker bound to its activity: it destroys itself when the activity is destroyed. */
public class AutoHandleAdWorker extends AdWorker {
    private final Activity activity;
    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            // Compared by identity, since these callbacks fire for every activity in the app.
            if (a == activity) {
                destroy();
            }
        }
    };

    public AutoHandleAdWorker(Activity activity, String position, AdWorkerParams params, IAdListener listener) {
        super(activity, new SceneAdRequest(position), params, listener);
        this.activity = activity;
        // Registered in the constructor, so each worker stays registered until destroy runs,
        // either called directly or from its activity's destruction.
        activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void destroy() {
        // After a direct destroy the callback is gone, so the activity's later destruction does
        // not call destroy again.
        activity.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
        super.destroy();
    }
}
