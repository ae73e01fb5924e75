/*
 * Wraps utilcode's PermissionUtils request in a two-flag callback: a grant reports (true, false),
 * and a denial reports false plus whether any permission was denied permanently.
 */
package com.obraren.sceneadsdk.adcore.web.appOffer.permission;

import android.content.Context;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

/** Asks for permissions through utilcodex's transparent activity and reports the answer. */
public final class PermissionRequestActivity {

    public interface Callback {
        void onResult(Boolean granted, Boolean alwaysDenied);
    }

    private PermissionRequestActivity() {
    }

    public static void request(Context context, String[] permissions, Callback callback) {
        PermissionUtils.permission(permissions).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                callback.onResult(true, false);
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                // A non-empty deniedForever list, such as after the user picks "don't ask again",
                // makes alwaysDenied true; ordinary denials give false.
                callback.onResult(false, !deniedForever.isEmpty());
            }
        }).request();
    }
}
