// Stand-in for the Mbridge (Mintegral) SDK, com.mbridge.msdk.out, not served: only the members the SDK's Mbridge reward loader calls.
// load() hands back the video on the main thread when the unit id is set (else it fails); show() plays it as a screen
// over the activity it was made with; closing the screen ends the video, viewed to its end.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class MBRewardVideoHandler {
    private final Context context;
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void playVideoMute(int mute) {
    }

    public void setRewardPlus(boolean plus) {
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(ids.getUnitId())) {
                listener.onVideoLoadFail(ids, "unit id is empty");
                return;
            }
            ready = true;
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        });
    }

    public void show(String userId, String extra) {
        if (!ready || !(context instanceof Activity)) {
            listener.onShowFail(ids, "no video ready");
            return;
        }
        ready = false;
        Activity activity = (Activity) context;
        TextView view = new TextView(activity);
        view.setText("Reward video " + ids.getUnitId());
        view.setOnClickListener(v -> listener.onVideoAdClicked(ids));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(ids);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
        dialog.show();
    }
}
