// Stand-in for the CSJ mediation (GroMore) SDK, com.bytedance.msdk.api, not served: only the members the SDK's mediation loaders call.
// A full-screen ad of the stand-in: a dialog over the activity with the placeholder; dismissing it closes the ad.
package com.bytedance.msdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class StandInScreen {
    private StandInScreen() {
    }

    public static Dialog show(Activity activity, View content, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }
}
