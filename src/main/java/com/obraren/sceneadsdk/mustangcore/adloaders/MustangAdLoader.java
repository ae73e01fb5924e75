/*
 * Shows a Mustang native ad as a plain text view of its title and description: doShow adds it to
 * the worker's banner container, then onShowed reports the show to the listener and to the ad
 * data. A click is reported to the listener, then to the ad data, and starts a download only when
 * the ad plan carries download info. Subclasses reuse createAdView and onShowed with another host.
 */
package com.obraren.sceneadsdk.mustangcore.adloaders;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import unnamed.AdDownloadManager;
import unnamed.MustangNativeAdData;

/**
 * A Mustang ad shown in the worker's container (feed, splash, banner). A click reports to the Mustang server and,
 * when the ad plan advertises an app, downloads it.
 */
public class MustangAdLoader extends BaseMustangLoader {

    public MustangAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    public void doShow(Activity activity) {
        ViewGroup container = params.getBannerContainer();
        // Without a container nothing is shown; the failure is recorded, the listener is told, and
        // onShowed is skipped so no show is reported.
        if (container == null) {
            showFailStat("no container");
            adListener.onAdShowFailed();
            return;
        }
        container.addView(createAdView(activity));
        onShowed();
    }

    protected View createAdView(Context context) {
        // nativeAdData must be a MustangNativeAdData by the time of a show, or this cast throws
        // ClassCastException.
        MustangNativeAdData data = (MustangNativeAdData) nativeAdData;
        TextView view = new TextView(context);
        view.setText(data.getTitle() + "\n" + data.getDescription());
        view.setOnClickListener(v -> {
            adListener.onAdClicked();
            data.onClick();
            if (adPlan != null && adPlan.getCommonAdDownloadInfo() != null) {
                AdDownloadManager.getInstance(context).startAdDownload(adPlan);
            }
        });
        return view;
    }

    protected void onShowed() {
        adListener.onAdShowed();
        ((MustangNativeAdData) nativeAdData).onShow();
    }
}
