/*
 * Returns the SIM line number as text, only after a permission check, and never returns null.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * The device's own phone number, where the user has granted access to it; empty otherwise.
 */
public final class ContactInfoUtils {

    private ContactInfoUtils() {
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getContactInfo(Context context) {
        // Either permission is enough. Only when both are denied does it return empty, without
        // touching TelephonyManager.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number = null;
        try {
            // A missing service gives null here, and a SecurityException from the call is caught
            // and leads to the empty result.
            number = manager == null ? null : manager.getLine1Number();
        } catch (SecurityException ignored) {
        }
        // A null number becomes an empty string, so callers can test isEmpty instead of null.
        return number == null ? "" : number;
    }
}
