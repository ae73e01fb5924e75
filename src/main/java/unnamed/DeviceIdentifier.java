/*
 * Reads four identifiers and a tracking-limit flag from a content provider and caches each one in
 * its own CachedValue with an expiry time. The four public getters lock on the instance and call
 * queryIdValue. That method serves the holder's value until its expiry passes and otherwise
 * queries the provider with the holder's key. A query can register a broadcast receiver once, and
 * a matching broadcast sets one holder's expiry to 0 so the next getter call queries again.
 * checkLimitTracking reads or refreshes the flag holder through the same query path with forced
 * refresh.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;

/**
 * 获取设备唯一标识
 */
public class DeviceIdentifier extends BaseIdSupplier {
    /**
     * Each holder's key is sent as the selection argument of the query; the receiver compares
     * incoming keys with the same ResourceStrings entries to choose which holder to expire.
     */
    private CachedValue primaryHolder = new CachedValue(ResourceStrings.get(71));
    private CachedValue secondaryHolder = new CachedValue(ResourceStrings.get(69));
    private CachedValue tertiaryHolder = new CachedValue(ResourceStrings.get(70));
    private CachedValue quaternaryHolder = new CachedValue(ResourceStrings.get(75));
    private CachedValue limitTrackingHolder = new CachedValue(ResourceStrings.get(125));
    private BroadcastReceiver receiver;

    public DeviceIdentifier(Context context) {
        super(context);
    }

    public static CachedValue getPrimaryHolder(DeviceIdentifier deviceIdentifier) {
        return deviceIdentifier.primaryHolder;
    }

    private String queryIdValue(Context context, CachedValue valueHolder, boolean forceRefresh) {
        if (valueHolder == null) {
            return null;
        }
        // 如果不是强制更新，并且已经存在值则返回
        if (!forceRefresh && valueHolder.isValid()) {
            // A forced call skips this shortcut and always queries the provider.
            return CachedValue.readValue(valueHolder);
        }
        Uri uri = Uri.parse(ResourceStrings.get(124));
        try {
            String value = null;
            String key = CachedValue.readKey(valueHolder);
            // Only the holder's key is passed, as the single selection argument; projection,
            // selection and sort order are null, so the provider decides the rows and columns
            // returned.
            Cursor cursor = context.getContentResolver()
                    .query(uri, null, null, new String[]{key}, null);
            if (cursor != null) {
                // The result of moveToFirst is not checked; on an empty cursor the later getString
                // throws, and the catch reports it and returns null.
                cursor.moveToFirst();
                int columnIndex = cursor
                        .getColumnIndex(ResourceStrings.get(126));
                if (columnIndex >= 0) {
                    value = cursor.getString(columnIndex);
                    // The holder is updated even when the column holds null, so a null result
                    // replaces an earlier value.
                    valueHolder.setValue(value);
                }
                // 不强制更新
                if (!forceRefresh) {
                    // The expiry is used as an absolute time in milliseconds, because isValid
                    // compares it with System.currentTimeMillis; forced calls never set it, so a
                    // holder filled only by forced queries stays expired.
                    columnIndex = cursor.getColumnIndex(ResourceStrings.get(130));
                    if (columnIndex >= 0) {
                        long expiredTime = cursor.getLong(columnIndex);
                        valueHolder.setExpiry(expiredTime);
                    }
                    // A status other than 1000 starts listening for update broadcasts and then
                    // loads the flag: if the first check returns false, a forced reload follows.
                    // Neither boolean result is used here.
                    columnIndex = cursor.getColumnIndex(ResourceStrings.get(119));
                    if (columnIndex >= 0 && cursor.getInt(columnIndex) != 1000) {
                        registerUpdateReceiver();
                        boolean limitTrackingOff = checkLimitTracking(false);
                        if (!limitTrackingOff) {
                            checkLimitTracking(true);
                        }
                    }
                }
                cursor.close();
                return value;
            } else {
                // With no cursor, a forced call stores "1", so for the flag holder the nested
                // checkLimitTracking(false) sees "1", returns false and does not query again.
                if (forceRefresh) {
                    valueHolder.setValue("1");
                }
                if (checkLimitTracking(false)) {
                    checkLimitTracking(true);
                }
            }
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        }
        return null;
    }

    /**
     * Returns true only when the flag value is "0". Without reload, a non-null cached value
     * answers directly; otherwise a forced query runs, e.g. a null cursor stores "1" and yields
     * false.
     */
    private boolean checkLimitTracking(boolean reload) {
        if (!reload && limitTrackingHolder != null && limitTrackingHolder.getValue() != null) {
            return limitTrackingHolder.getValue().equals("0");
        }
        String id = queryIdValue(context, limitTrackingHolder, true);
        return id != null && "0".equals(id);
    }

    public static CachedValue getSecondaryHolder(DeviceIdentifier deviceIdentifier) {
        return deviceIdentifier.secondaryHolder;
    }

    public static CachedValue getTertiaryHolder(DeviceIdentifier deviceIdentifier) {
        return deviceIdentifier.tertiaryHolder;
    }

    public static CachedValue getQuaternaryHolder(DeviceIdentifier deviceIdentifier) {
        return deviceIdentifier.quaternaryHolder;
    }

    private void registerUpdateReceiver() {
        try {
            // The null check registers the receiver at most once per instance, however many
            // queries reach this point; errors while registering are swallowed.
            if (receiver == null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ResourceStrings.get(131));
                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                        if (context != null && intent != null) {
                            try {
                                boolean valid = false;
                                int currentVersion = 2;
                                // A broadcast is acted on only if its version extra equals 2 and
                                // its package list contains this app's package name; a missing
                                // list or another version is ignored.
                                if (intent.getIntExtra(ResourceStrings.get(127), 0) == currentVersion) {
                                    ArrayList<String> updateList = intent
                                            .getStringArrayListExtra(ResourceStrings.get(128));
                                    if (updateList != null) {
                                        valid = updateList.contains(context.getPackageName());
                                    }
                                }
                                if (valid) {
                                    String key = intent
                                            .getStringExtra(ResourceStrings.get(129));
                                    if (key != null) {
                                        // The key extra selects the holder whose expiry becomes 0,
                                        // so isValid turns false and the next getter call queries
                                        // again; unknown keys change nothing.
                                        if (key.equals(ResourceStrings.get(71))) {
                                            DeviceIdentifier.getPrimaryHolder(DeviceIdentifier.this)
                                                    .setExpiry(0);
                                        } else if (key.equals(ResourceStrings.get(69))) {
                                            DeviceIdentifier.getSecondaryHolder(DeviceIdentifier.this)
                                                    .setExpiry(0);
                                        } else if (key.equals(ResourceStrings.get(70))) {
                                            DeviceIdentifier.getTertiaryHolder(DeviceIdentifier.this)
                                                    .setExpiry(0);
                                        } else if (key.equals(ResourceStrings.get(75))) {
                                            DeviceIdentifier.getQuaternaryHolder(DeviceIdentifier.this)
                                                    .setExpiry(0);
                                        }
                                    }
                                }
                            } catch (Throwable t) {
                            }
                        }
                    }
                };
                // Registered with a broadcast permission string, so only senders holding that
                // permission are delivered; a null scheduler runs onReceive on the main thread.
                context.registerReceiver(receiver, filter,
                        ResourceStrings.get(132), null);
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public synchronized String getQuaternaryId() {
        // Each getter returns null when the inherited context is null and otherwise queries with
        // the application context; synchronized keeps one instance's cache reads and writes in
        // sequence across getters.
        if (context == null) {
            return null;
        }
        return queryIdValue(context.getApplicationContext(), quaternaryHolder, false);
    }

    @Override
    public synchronized String getSecondaryId() {
        if (context == null) {
            return null;
        }
        return queryIdValue(context.getApplicationContext(), secondaryHolder, false);
    }

    @Override
    public synchronized String getPrimaryId() {
        if (context == null) {
            return null;
        }
        return queryIdValue(context.getApplicationContext(), primaryHolder, false);
    }

    @Override
    public synchronized String getTertiaryId() {
        if (context == null) {
            return null;
        }
        return queryIdValue(context.getApplicationContext(), tertiaryHolder, false);
    }

    /**
     * A key with a cached value and an absolute expiry time; expiresAt starts at 0, so a new
     * holder is invalid until setExpiry gives it a future time.
     */
    public static class CachedValue {

        private long expiresAt;
        private String key;
        private String value;

        public CachedValue(String key) {
            this.key = key;
        }

        public static String readValue(CachedValue cachedValue) {
            return cachedValue.value;
        }

        public static String readKey(CachedValue cachedValue) {
            return cachedValue.key;
        }

        public String getValue() {
            return value;
        }

        public void setExpiry(long expiresAt) {
            this.expiresAt = expiresAt;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * An expiry equal to the current time already counts as expired, since the comparison is
         * strict.
         */
        public boolean isValid() {
            return expiresAt > System.currentTimeMillis();
        }

    }

}
