/*
 * Static wrappers send named events to EventTracker.send, each with fixed property keys as
 * key/value pairs. An instance inspects the permissions this package requests. deniedPermissions
 * lists the requested permissions that are dangerous and not granted. isAllGranted and
 * reportStatus both build on that list, and reportStatus sends the result as permission_status.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Result-page, notification and home reports (sent through {@link EventTracker}); an instance checks and
 * reports the status of the app's runtime permissions.
 */
public final class StatisticsReporter {

    private final Context context;

    private StatisticsReporter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns a new instance on every call, not a cached one.
     */
    public static StatisticsReporter getInstance(Context context) {
        return new StatisticsReporter(context);
    }

    /**
     * Reads the requested permissions from the package info. A lookup failure, or no requested
     * permissions, gives an empty list, which isAllGranted reads as all granted.
     */
    private List<String> deniedPermissions() {
        List<String> denied = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    // Only dangerous permissions are checked for their granted state; others are
                    // left out of the list.
                    if (isDangerous(permission) && context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        denied.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return denied;
    }

    /** Only runtime (dangerous) permissions are granted by the user. */
    @SuppressWarnings("deprecation")
    private boolean isDangerous(String permission) {
        try {
            int level = context.getPackageManager().getPermissionInfo(permission, 0).protectionLevel;
            // Masking with PROTECTION_MASK_BASE removes flag bits, so a dangerous level with extra
            // flags still matches. An unknown permission name counts as not dangerous.
            return (level & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAllGranted() {
        return deniedPermissions().isEmpty();
    }

    public void reportStatus() {
        List<String> denied = deniedPermissions();
        // Both properties are strings: "true" or "false", and the list's toString form, e.g. "[]"
        // when nothing is denied.
        EventTracker.send("permission_status", "all_granted", String.valueOf(denied.isEmpty()), "denied", denied.toString());
    }

    public static void trackEvent(String event) {
        EventTracker.send(event);
    }

    /**
     * The single value is sent under the key "value".
     */
    public static void trackEvent(String event, String value) {
        EventTracker.send(event, "value", value);
    }

    /**
     * value and extra are sent under the keys "value" and "extra".
     */
    public static void trackEvent(String event, String value, String extra) {
        EventTracker.send(event, "value", value, "extra", extra);
    }

    public static void trackClick(String event) {
        EventTracker.send(event);
    }

    public static void trackClick(String event, String value, String extra) {
        EventTracker.send(event, "value", value, "extra", extra);
    }

    /**
     * Sends three properties: value, page and extra.
     */
    public static void trackEntry(String event, String value, String page, String extra) {
        EventTracker.send(event, "value", value, "page", page, "extra", extra);
    }

    public static void trackResult(String event, String value, String result) {
        EventTracker.send(event, "value", value, "result", result);
    }

    public static void trackExit(String event, String value, String position) {
        EventTracker.send(event, "value", value, "position", position);
    }

    public static void trackAction(String event, String value) {
        EventTracker.send(event, "value", value);
    }

    public static void trackAction(String event, String value, String extra) {
        EventTracker.send(event, "value", value, "extra", extra);
    }

    /**
     * duration is sent as its decimal string, e.g. 1500 becomes "1500".
     */
    public static void trackDuration(String event, String value, String extra, long duration) {
        EventTracker.send(event, "value", value, "extra", extra, "duration", String.valueOf(duration));
    }

    /**
     * The page name itself is the event name, sent with no properties.
     */
    public static void trackPageShow(String page) {
        EventTracker.send(page);
    }

    public static void trackPageEnter(String page) {
        EventTracker.send(page);
    }

    /**
     * The state is sent under the key "state".
     */
    public static void trackState(String event, String state) {
        EventTracker.send(event, "state", state);
    }

    public static void reportClick(String event) {
        EventTracker.send(event);
    }

    public static void reportTap(String event) {
        EventTracker.send(event);
    }

    public static void reportAction(String event, String value) {
        EventTracker.send(event, "value", value);
    }

    public static void reportEvent(String event, String value) {
        EventTracker.send(event, "value", value);
    }
}
