/*
 * Supplies a device id cached in a static field. On the first call the id is loaded from
 * DeviceIdStore, with a fetch as the next step; as a last resort a fallback id is returned but not
 * cached. getDeviceId also registers each ProductInfo. When the id was just loaded, or when a
 * product key is seen for the first time, it starts a background thread that refetches the id and
 * replaces the cache if the result isn't empty. fetchDeviceId runs fetches one at a time on a
 * shared lock and picks a local load or a full fetch from SdkConfig flags.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;

public final class DeviceIdProvider implements SdkApi {

    public static String cachedDeviceId;
    private static HashSet<String> reportedIds = new HashSet<>();
    private static Object lock = new Object();

    public static String readDeviceId(final ProductInfo info, String newId) {
        return fetchDeviceId(info, newId);
    }

    public static synchronized String getDeviceId(final ProductInfo info) {
        boolean isNewInfo = false;
        boolean needUpdate = true;
        if (info != null) {
            ProductRegistry.register(info);
            // A key counts as new only on its first call, so later calls with the same key don't
            // trigger a refresh.
            isNewInfo = !reportedIds.contains(info.getKey());
            if (isNewInfo) {
                reportedIds.add(info.getKey());
            }
        }

        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = new DeviceIdStore().load(true, true);
        } else {
            // When an id is already cached, a refresh happens only for a product key not seen
            // before.
            needUpdate = isNewInfo;
        }

        if (TextUtils.isEmpty(cachedDeviceId)) {
            cachedDeviceId = fetchDeviceId(info, null);
            if (TextUtils.isEmpty(cachedDeviceId)) {
                // The fallback id is not stored, so the next call tries loading and fetching
                // again.
                return new DeviceIdStore().createFallbackId();
            } else {
                return cachedDeviceId;
            }
        }

        if (needUpdate) {
            // refresh the cached id in the background
            new Thread() {
                @Override
                public void run() {
                    try {
                        String newId = readDeviceId(info, cachedDeviceId);
                        if (!TextUtils.isEmpty(newId)) {
                            cachedDeviceId = newId;
                        }
                    } catch (Throwable t) {
                        ErrorReporter2.getInstance().report(t);
                    }
                }
            }.start();
        }

        return cachedDeviceId;
    }

    public static String getCachedDeviceId() {
        if (isDisabled()) {
            return null;
        }

        // Unlike getDeviceId, this does not store the loaded id, fetch, or start a refresh.
        return cachedDeviceId != null ? cachedDeviceId : new DeviceIdStore().load(true, true);
    }

    private static String fetchDeviceId(ProductInfo info, String newId) {
        synchronized (lock) {
            DeviceIdStore base = new DeviceIdStore();
            SdkEnvironment.prepare();
            // When fetching is blocked or not enabled, only a local load is done.
            if (SdkConfig.isFetchBlocked() || !SdkConfig.isFetchEnabled()) return base.load(false, true);
            else return base.fetch(info, newId);
        }
    }

    public static String getMobDeviceId(Context context) {
        return com.mob.commons.b.d.h(context);
    }

    public static boolean isDisabled() {
        return SdkConfig.isDeviceIdDisabled();
    }


}
