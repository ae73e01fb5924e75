/*
 * Static on/off switch, plus a check that the current network name contains a fixed decoded
 * marker.
 */
package unnamed;

/**
 * @description: 网络开关
 */
public class NetworkSwitch {

    private static boolean enabled = false;
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 网络是否匹配规则
     */
    public static boolean isTargetNetwork(){
        if (!enabled)
            return false;
        // While the switch is on, a non-empty external value takes priority. Otherwise net mode 0
        // selects the wifi name, and any other mode selects the mobile name.
        String ssid = ExternalValueStore.getSecondaryValue();
        if (!ssid.isEmpty())
            return ssid.contains(StringDecoder.decode("WVZHTQ=="));
        else
            return (AppConfig.getInstance().getSettings().getNetMode() == 0 ?   //网络状态
                    AppConfig.getInstance().getSettings().getWifiName() :       //wifi 名称
                    AppConfig.getInstance().getSettings().getMobileName()
            ).contains(StringDecoder.decode("WVZHTQ=="));
    }

    public static void setEnabled(boolean enabled) {
        NetworkSwitch.enabled = enabled;
    }
}
