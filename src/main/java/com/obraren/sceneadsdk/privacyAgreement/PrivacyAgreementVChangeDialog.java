/*
 * Shows the changed privacy terms passed in as content and runs onAgree or onRefuse for the button
 * pressed.
 */
package com.obraren.sceneadsdk.privacyAgreement;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.obraren.sceneadsdk.R;

/** The privacy agreement changed: the new terms, agree or refuse. */
public final class PrivacyAgreementVChangeDialog {

    private PrivacyAgreementVChangeDialog() {
    }

    public static void show(Activity activity, String content, Runnable onAgree, Runnable onRefuse) {
        // The message is the caller's text rather than a resource, and the dialog is
        // non-cancelable, so the user must choose.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sceneadsdk_privacy_changed_title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(R.string.sceneadsdk_privacy_agree, (dialog, which) -> onAgree.run())
                .setNegativeButton(R.string.sceneadsdk_privacy_refuse, (dialog, which) -> onRefuse.run())
                .show();
    }
}
