/*
 * Picks the most recent last-known fix across the enabled providers and reverse-geocodes it in the
 * default locale, asking for one address. No new fix is requested, so the city can be stale.
 * getFromLocation blocks the calling thread until the lookup ends.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * 所在城市：取系统最近一次定位，经 Geocoder 得到城市名；无定位权限或无定位时为空串
 */
public class CityLocationHelper {

    private static volatile CityLocationHelper instance;

    private final Context context;

    private CityLocationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CityLocationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (CityLocationHelper.class) {
                if (instance == null) {
                    instance = new CityLocationHelper(context);
                }
            }
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public String getCity() {
        // Without the permission or a geocoder backend, the method returns before touching
        // LocationManager.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || !Geocoder.isPresent()) {
            return "";
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // getProviders(true) lists enabled providers only, and the newer fix wins: a fix at time
        // 250 replaces one at time 100.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
        if (location == null) {
            return "";
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // Locality can be null, for instance away from towns, and then "" is returned.
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return addresses.get(0).getLocality();
            }
        } catch (Exception ignored) {
        }
        // Reached as well when geocoding throws, for example an IOException with no network.
        return "";
    }
}
