package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** The device description that goes in the header of the app's requests. */
public final class DeviceInfoReporter {

    private DeviceInfoReporter() {
    }

    public static JSONObject buildDeviceInfo(Context context) {
        return StatReportUtils.buildDeviceInfo(context);
    }

    /** the OAID, empty until the MSA SDK gave one */
    public static String getOaid2() {
        return com.obraren.sceneadsdk.adcore.core.SceneAdSdk.getMdidInfo().getOaid();
    }
}
