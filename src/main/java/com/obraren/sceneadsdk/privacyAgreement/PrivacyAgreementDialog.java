/*
 * Shows the privacy agreement in a dialog on the given activity and hands the user's choice to one
 * of two callbacks.
 */
package com.obraren.sceneadsdk.privacyAgreement;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.obraren.sceneadsdk.R;

/** The SDK's privacy agreement: agree or refuse. */
public class PrivacyAgreementDialog {
    private final Activity activity;

    public PrivacyAgreementDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(Runnable onAgree, Runnable onRefuse) {
        // The dialog is non-cancelable, so back or an outside tap cannot close it; exactly one of
        // onAgree or onRefuse runs when a button is pressed.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sceneadsdk_privacy_title)
                .setMessage(R.string.sceneadsdk_privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.sceneadsdk_privacy_agree, (dialog, which) -> onAgree.run())
                .setNegativeButton(R.string.sceneadsdk_privacy_refuse, (dialog, which) -> onRefuse.run())
                .show();
    }
}
