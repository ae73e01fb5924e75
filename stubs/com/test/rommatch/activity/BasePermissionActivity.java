// Stand-in for the vendor permission SDK com.test.rommatch (not served by any registry): the base screen that fixes
// permissions, only the members the app calls. The real SDK grants by accessibility automation; this stand-in opens
// the system page of each permission and reports back when the user returns.
package com.test.rommatch.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.PlayerControl;

public abstract class BasePermissionActivity extends AppCompatActivity {

    public interface AccessibilityClientCallback {
        void onAccessibilityStatus(int status);
    }

    private static final int NONE = Integer.MIN_VALUE;
    /** Status passed to updatePermissionEvent: the stand-in does not read it, the app checks the state itself. */
    public static final int STATUS_UNKNOWN = 0;

    protected PlayerControl.PlayerListener onFixProcessListener;
    protected AccessibilityClientCallback onAccessibilityClientCallback;
    private int pendingType = NONE;
    private boolean accessibilityPending;

    /** Called when the user comes back from a permission page. */
    public void updatePermissionEvent(int type, int status) {
    }

    /** Auto grant needs the accessibility service: send the user to the accessibility settings. */
    protected void startAutoRequest() {
        accessibilityPending = openPage(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }

    /** Manual grant: the app's detail page in the system settings. */
    protected void startHandRequest() {
        if (openPage(appDetails())) {
            pendingType = -1;
        }
    }

    protected void startSinglePermission(int type, boolean isBack) {
        if (openPage(settingsIntent(type)) || openPage(appDetails())) {
            pendingType = type;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingType != NONE) {
            int type = pendingType;
            pendingType = NONE;
            updatePermissionEvent(type, STATUS_UNKNOWN);
            if (onFixProcessListener != null) {
                onFixProcessListener.onBuffering(false);
            }
        }
        if (accessibilityPending) {
            accessibilityPending = false;
            if (onAccessibilityClientCallback != null) {
                onAccessibilityClientCallback.onAccessibilityStatus(STATUS_UNKNOWN);
            }
        }
    }

    private Intent settingsIntent(int type) {
        Uri pkg = Uri.parse("package:" + getPackageName());
        if (type == 1 && Build.VERSION.SDK_INT >= 23) {
            return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, pkg);
        }
        if (type == 2 && Build.VERSION.SDK_INT >= 22) {
            return new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        }
        if (type == 31 && Build.VERSION.SDK_INT >= 23) {
            return new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, pkg);
        }
        return appDetails();
    }

    private Intent appDetails() {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
    }

    private boolean openPage(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
