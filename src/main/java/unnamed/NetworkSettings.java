package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** On which networks the app may use the network: the "network_mode" entry of the "network_settings" preferences. */
public final class NetworkSettings {

    public enum NetworkMode { All, ONLY_WIFI, NONE }

    private NetworkSettings() {
    }

    public static NetworkMode getNetworkMode() {
        String mode = Utils.getApp().getSharedPreferences("network_settings", Context.MODE_PRIVATE).getString("network_mode", NetworkMode.All.name());
        try {
            return NetworkMode.valueOf(mode);
        } catch (IllegalArgumentException e) {
            return NetworkMode.All;
        }
    }
}
