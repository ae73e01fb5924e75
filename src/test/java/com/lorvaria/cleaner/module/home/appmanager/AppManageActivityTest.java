/*
 * Installs one package with known storage stats, then opens the app manager and checks the list
 * row, the details dialog and the uninstall request. The expected size is code plus data,
 * 1,000,000 + 3,000,000 = 4,000,000, and the 2,000,000 cache bytes are not added a second time.
 * Tapping the row must open an AppInfoDialog2 showing the label and version; its uninstall button
 * closes it and starts ACTION_DELETE for the package.
 */
package com.lorvaria.cleaner.module.home.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.text.format.Formatter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStorageStatsManager;

import unnamed.AppInfoDialog2;

/**
 * The app manager (opened from the test menu): each app's size (its code and data, the data holding the cache), and a
 * tapped app shows its details dialog, whose uninstall asks the system.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManageActivityTest {

    @Test
    public void tappedAppShowsItsDialogAndUninstallAsksTheSystem() throws Exception {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = "com.example.chat";
        ai.nonLocalizedLabel = "Chat";
        // A real temporary file gives the package a source path that exists.
        ai.sourceDir = File.createTempFile("chat", ".apk").getPath();
        PackageInfo pi = new PackageInfo();
        pi.packageName = ai.packageName;
        pi.versionName = "2.1";
        pi.applicationInfo = ai;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        StorageStats stats = new StorageStats();
        stats.codeBytes = 1_000_000;
        stats.dataBytes = 3_000_000;
        stats.cacheBytes = 2_000_000;
        ShadowStorageStatsManager storage = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(StorageStatsManager.class));
        // The stats are registered under the default volume and this process's user, so a query
        // for that package, volume and user finds them.
        storage.addStorageStats(StorageManager.UUID_DEFAULT, ai.packageName, Process.myUserHandle(), stats);
        AppManageActivity page = Robolectric.buildActivity(AppManageActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_tool_list);
        // The adapter is set only after loading finishes; up to 100 polls at 20 ms, about 2 s,
        // idle the looper until it appears.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Formatter builds the expected text, so the check follows the formatting of the current
        // locale and not a fixed string.
        assertEquals(Formatter.formatFileSize(page, 4_000_000), ((Map<?, ?>) list.getAdapter().getItem(0)).get("detail"));
        // performItemClick at position 0 calls the list's item click listener the way a tap would.
        list.performItemClick(list, 0, 0);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(AppInfoDialog2.class, dialog.getClass());
        assertEquals("Chat", ((TextView) dialog.findViewById(R.id.app_name)).getText().toString());
        assertEquals("版本：2.1", ((TextView) dialog.findViewById(R.id.app_version)).getText().toString());

        dialog.findViewById(R.id.button_uninstall).performClick();
        // The dialog is already closed once uninstall has been tapped.
        assertFalse(dialog.isShowing());
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.chat", uninstall.getDataString());
    }
}
