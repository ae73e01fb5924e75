/*
 * Shows a saved crash report in a plain dialog and finishes the activity when the dialog is
 * dismissed. The report's path comes from the intent extra, and with no extra the dialog opens
 * empty.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import java.io.File;

import unnamed.CrashHandler;
import unnamed.FileUtils3;

/** Opened from CrashHandler's notification: shows the saved crash report it names. */
public class CrashReportDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(CrashHandler.EXTRA_CRASH_MESSAGE);
        // A relative path is resolved under the app's files directory, so "crash/1.txt" becomes
        // filesDir/crash/1.txt, while an absolute path is used as it is.
        File file = path == null ? null : new File(path).isAbsolute() ? new File(path) : new File(getFilesDir(), path);
        new AlertDialog.Builder(this)
                .setMessage(file == null ? "" : FileUtils3.readFileToString(file.getPath()))
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(d -> finish())
                .show();
    }
}
