/*
 * Preloads a video ad for one scene position and replays a show request that arrives before
 * loading ends. The three preload methods share one guard. When nothing is loaded, show stores its
 * activity in pendingShow. onLoadResult clears the loading flag and shows on that activity only if
 * loading succeeded and the activity is not finishing.
 */
package com.lorvaria.cleaner.ad;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/** A reward/full-screen video ad worker: preloads, and a show asked for before the load ends runs once it has loaded. */
public class VideoAdWorker extends AdWorker {
    private boolean loading;
    private Activity pendingShow;

    public VideoAdWorker(Activity activity, String position) {
        super(activity, new SceneAdRequest(position));
    }

    public void preload() {
        if (!loading && !isLoaded() && !isDestroy()) {
            loading = true;
            load();
        }
    }

    public void preloadAd() {
        preload();
    }

    public void preloadVideo() {
        preload();
    }

    @Override
    public void show(Activity activity) {
        if (isLoaded()) {
            super.show(activity);
        } else {
            // Only the latest activity is kept, so an earlier pending request is replaced.
            pendingShow = activity;
            preload();
        }
    }

    @Override
    protected void onLoadResult(boolean success) {
        loading = false;
        Activity activity = pendingShow;
        pendingShow = null;
        if (success && activity != null && !activity.isFinishing()) {
            super.show(activity);
        }
    }
}
