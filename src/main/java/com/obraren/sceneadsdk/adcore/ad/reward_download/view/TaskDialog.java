/*
 * Shows an OK dialog that lists the names of AppDownloadManager's tasks whose status is -2, as
 * read once when show() runs.
 */
package com.obraren.sceneadsdk.adcore.ad.reward_download.view;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDownloadManager;
import unnamed.AppInfo2;

/** Lists the downloaded apps that wait for their install (AppDownloadManager's tasks in status -2). */
public class TaskDialog {
    private final Activity activity;

    public TaskDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        List<String> names = new ArrayList<>();
        for (AppInfo2 app : AppDownloadManager.getInstance().getTasks()) {
            if (app.getStatus() == -2) {
                names.add(app.getAppName());
            }
        }
        // The list is read when show() runs; a task that changes later is not shown differently
        // until show() is called again. With no matching task, the dialog has no items.
        new AlertDialog.Builder(activity)
                .setItems(names.toArray(new String[0]), null)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
