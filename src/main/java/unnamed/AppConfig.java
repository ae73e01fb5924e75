/*
 * Process-wide singleton that holds four helper objects, each created once with the instance and
 * handed out by a getter. Settings reads the build channel and the live network state from the
 * application context on every call. Config reads the analytics URL from the SDK's
 * SharedPreferences and the product id from the SDK. AdConfig turns SdkInitializer's params into
 * SceneAdParams. LifecycleMonitor hooks the Application's activity callbacks once. Nothing is
 * cached, so each read reflects the state at the moment it is made.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/**
 * The app's configuration as the SDK reads it: the build's default channel and the device's current network.
 */
public final class AppConfig {

    /** the build's version code (the manifest's android:versionCode) */
    public static final int VERSION_CODE = 1;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final AppConfig INSTANCE = new AppConfig();

    private final Settings settings = new Settings();
    private final Config config = new Config();
    private final AdConfig adConfig = new AdConfig();
    private final LifecycleMonitor lifecycleMonitor = new LifecycleMonitor();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public Settings getSettings() {
        return settings;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Returns the very same Config object as getConfig; the two getters are interchangeable.
     */
    public Config getProductInfo() {
        return config;
    }

    /**
     * The app's analytics settings: the Sensors server's URL is the "sensors_url" entry of the SDK's settings
     * (none is built in); the app's id there is the SDK's product id.
     */
    public static final class Config {

        public String getSensorsUrl() {
            // Read afresh on each call, so a value written to the SDK's prefs later is seen at
            // once; the result is the empty string until "sensors_url" is written.
            return AppUtils3.getAppContext().getSharedPreferences(com.obraren.sceneadsdk.base.net.SceneNetRequest.PREFS, Context.MODE_PRIVATE)
                    .getString("sensors_url", "");
        }

        /**
         * Returns exactly what getSensorsUrl returns; no separate target address is kept.
         */
        public String getTargetSensorsUrl() {
            return getSensorsUrl();
        }

        public String getAppId() {
            return com.obraren.sceneadsdk.adcore.core.SceneAdSdk.getPrdid();
        }

        public String getPrdId() {
            return getAppId();
        }
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public LifecycleMonitor getLifecycleMonitor() {
        return lifecycleMonitor;
    }

    /** The ad SDK's start parameters, from the app's SDK params. */
    public static final class AdConfig {

        /**
         * Builds new params on every call from whatever SdkInitializer.getParams() holds at that
         * moment: product id, channel, app name, debug flag and notice icon resource.
         */
        public SceneAdParams buildSdkParams() {
            SdkParams sdkParams = SdkInitializer.getParams();
            return SceneAdParams.builder()
                    .prdid(sdkParams.getProductId())
                    .channel(sdkParams.getChannel())
                    .appName(sdkParams.getAppName())
                    .isDebug(sdkParams.isDebug())
                    .keepLiveNoticeSmallIcon(sdkParams.getIconRes())
                    .build();
        }
    }

    /** Tells the attribution when the app comes to the foreground (a screen starts). */
    public static final class LifecycleMonitor {
        /**
         * Guard that limits registerCallbacks to adding the callbacks at most once per process.
         * The method is synchronized, so two threads cannot both pass the check.
         */
        private boolean registered;

        public synchronized void registerCallbacks(Application app) {
            if (registered) {
                return;
            }
            registered = true;
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Runs on every activity start, including each return to a screen that was
                    // already created, so the attribution is triggered many times per session, not
                    // once per launch.
                    UserAttributionManager.getInstance().triggerAsync(3);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    public static final class Settings {

        private Context context() {
            return AppUtils3.getAppContext();
        }

        /** the channel the package was built for (manifest meta-data) */
        public String getDefaultChannel() {
            return ChannelCodeReader.read(context());
        }

        /** 0 on Wi-Fi, 1 on a mobile network, -1 with none */
        public int getNetMode() {
            // A missing ConnectivityManager is treated as no network. Any connected type other
            // than TYPE_WIFI, such as Ethernet, also yields 1.
            ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return -1;
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;
        }

        public String getWifiName() {
            WifiManager manager = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager == null ? null : manager.getConnectionInfo();
            // The SSID is returned as the platform gives it, possibly wrapped in quotes. An absent
            // WifiManager or connection info gives the empty string.
            return info == null || info.getSSID() == null ? "" : info.getSSID();
        }

        public String getMobileName() {
            TelephonyManager manager = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            String name = manager == null ? null : manager.getNetworkOperatorName();
            // The result is the empty string when there is no TelephonyManager or no operator
            // name, so callers never receive null.
            return name == null ? "" : name;
        }
    }
}
