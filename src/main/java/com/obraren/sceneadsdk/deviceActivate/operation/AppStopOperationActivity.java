/*
 * Shows a dialog over an otherwise empty activity that cannot be dismissed by back or an outside
 * touch; its single button closes this activity and every activity below it in the same task with
 * finishAffinity.
 */
package com.obraren.sceneadsdk.deviceActivate.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.obraren.sceneadsdk.R;

/** The stop notice: the app has stopped operating; the only way on is out. */
public class AppStopOperationActivity extends AppCompatActivity {

    public static void start(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-activity context such as the
        // application, which cannot launch an activity without it.
        context.startActivity(new Intent(context, AppStopOperationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(R.string.sceneadsdk_stop_notice_title)
                .setMessage(R.string.sceneadsdk_stop_notice_message)
                .setCancelable(false)
                .setPositiveButton(R.string.sceneadsdk_exit, (dialog, which) -> finishAffinity())
                .show();
    }
}
