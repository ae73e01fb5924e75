// Stand-in for the Meishu ad SDK (com.meishu.sdk.core), not served: only the members the SDK's Meishu reward loader calls.
// The reward video is a screen over the activity with a placeholder; closing it after it was shown earns the reward.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.meishu.sdk.core.loader.InteractionListener;

public class RewardVideoAd {
    private final Activity activity;
    private final String codeId;
    private final RewardVideoAdListener listener;
    private InteractionListener interactionListener;

    RewardVideoAd(Activity activity, String codeId, RewardVideoAdListener listener) {
        this.activity = activity;
        this.codeId = codeId;
        this.listener = listener;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void showAd() {
        TextView view = new TextView(activity);
        view.setText("Reward video " + codeId);
        view.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdExposure();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            listener.onReward();
            listener.onAdClosed();
        });
        dialog.show();
    }
}
