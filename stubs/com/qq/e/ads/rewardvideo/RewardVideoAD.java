// Stand-in for the GDT (Tencent union) SDK, com.qq.e, not served: only the members the SDK's GDT loaders call.
// showAD() plays the video as a screen over the app's top activity (the SDK opens its own screen); closing the screen
// ends the video, watched to its end and rewarded.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.qq.e.StandInGdtAd;

import java.util.HashMap;

public class RewardVideoAD extends StandInGdtAd {
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        super(posId);
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this(context, posId, listener);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        load(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        }, listener::onError);
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        Activity activity = ActivityUtils.getTopActivity();
        if (!loaded || shown || activity == null) {
            listener.onError(new com.qq.e.comm.util.AdError(4014, "no video to show"));
            return;
        }
        shown = true;
        TextView view = new TextView(activity);
        view.setText("Reward video " + posId);
        view.setOnClickListener(v -> listener.onADClick());
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> {
            listener.onADShow();
            listener.onADExpose();
        });
        dialog.setOnDismissListener(d -> {
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        });
        dialog.show();
    }
}
