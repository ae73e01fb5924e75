/*
 * Asks whether to keep or withdraw the privacy agreement and runs the matching callback; what
 * withdrawing does is left entirely to the onWithdraw runnable.
 */
package com.obraren.sceneadsdk.privacyAgreement;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.obraren.sceneadsdk.R;

/** Withdrawing the privacy agreement: keep it, or withdraw (which logs out and exits). */
public final class BackPrivacyAgreementAuthorizeDialog {

    private BackPrivacyAgreementAuthorizeDialog() {
    }

    public static void show(Activity activity, Runnable onKeep, Runnable onWithdraw) {
        // Unlike the other privacy dialogs, this one stays cancelable, so back or an outside touch
        // closes it with neither callback run.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sceneadsdk_privacy_withdraw_title)
                .setMessage(R.string.sceneadsdk_privacy_withdraw_message)
                .setPositiveButton(R.string.sceneadsdk_privacy_keep, (dialog, which) -> onKeep.run())
                .setNegativeButton(R.string.sceneadsdk_privacy_withdraw, (dialog, which) -> onWithdraw.run())
                .show();
    }
}
