/*
 * Static helpers that each read one fact about this app or the device from the package manager or
 * a system service, keeping no state between calls. The signature, Wi-Fi and phone lookups return
 * "" rather than null when a value is missing, and the signature lookup turns every exception into
 * "".
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.security.MessageDigest;

/** What this app and the device tell about themselves: package, label, signature, location state, Wi-Fi name, SIM number. */
public class SelfPackageInfo {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** the companion package installed with this app; null when there is none */
    public static String getSecondaryPackage(Context context) {
        return null;
    }

    public static String getPackageLabel(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** MD5 of the app's first signing certificate, in hex; "" when unknown. */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getSignature(Context context) {
        try {
            // Only the first certificate is hashed, so with several signers the result reflects
            // the first alone.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray())) {
                // %02x pads each byte to two lowercase hex digits, so 0x0a becomes 0a and the
                // 16-byte MD5 digest always gives 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // The catch covers a missing package entry and an unavailable digest algorithm alike.
            return "";
        }
    }

    public static boolean hasLocationPermission(Context context) {
        // Either a fine or a coarse grant is enough.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider's switch counts; a null manager gives false.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /** The connected Wi-Fi's SSID without quotes; "" when none. */
    public static String getWifiName(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // UNKNOWN_SSID is what WifiManager reports when the name is not available to the app, and
        // it maps to "" just like null.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // Removes the double quotes that getSSID puts around a UTF-8 name, and also any quote
        // inside the name.
        return ssid.replace("\"", "");
    }

    /** The SIM's phone number, when the app may read it; "" otherwise. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNumber(String packageName) {
        Context context = AppUtils3.getAppContext();
        // Without READ_PHONE_STATE this returns "" before asking TelephonyManager; a null number
        // from getLine1Number also becomes "".
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number = tm == null ? null : tm.getLine1Number();
        return number == null ? "" : number;
    }
}
