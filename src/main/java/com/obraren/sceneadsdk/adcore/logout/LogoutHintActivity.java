/*
 * Shows a dialog telling the user the account is being cancelled. The back key and outside touches
 * cannot dismiss it. Choosing to go on clears the activate manager's shown flag, calls its
 * finishPending with true, and then closes this screen. The exit button calls finishAffinity,
 * which closes this activity and those below it in the task with the same affinity.
 */
package com.obraren.sceneadsdk.adcore.logout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.obraren.sceneadsdk.R;

import unnamed.DeviceActivateManager;

/** The account-cancel hint: the account is being cancelled; going on ends the cancel and lets the app run. */
public class LogoutHintActivity extends AppCompatActivity {

    public static void start(Context context) {
        // The new-task flag lets a non-activity context, such as the application, start this
        // screen, which the platform otherwise refuses.
        context.startActivity(new Intent(context, LogoutHintActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Tells the user the account is being logged out. */
    public static void logoutOperating(Activity activity) {
        Toast.makeText(activity, R.string.sceneadsdk_logout_operating, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setCancelable(false) means the dialog ends only through one of its two buttons.
        new AlertDialog.Builder(this)
                .setTitle(R.string.sceneadsdk_logout_hint_title)
                .setMessage(R.string.sceneadsdk_logout_hint_message)
                .setCancelable(false)
                .setPositiveButton(R.string.sceneadsdk_logout_hint_go_on, (dialog, which) -> {
                    DeviceActivateManager.getInstance().setActivityShown(false);
                    DeviceActivateManager.getInstance().finishPending(true);
                    finish();
                })
                .setNegativeButton(R.string.sceneadsdk_exit, (dialog, which) -> finishAffinity())
                .show();
    }
}
