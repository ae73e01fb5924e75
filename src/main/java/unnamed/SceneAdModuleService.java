/*
 * Answers the SDK base layer's questions about the device, channels and versions. It reads
 * SceneAdSdk's static state on each call, so values set after startup show up on the next call.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;

/** The SDK's state for its request layer, read from {@link SceneAdSdk}; the normal servers (net mode 0). */
public class SceneAdModuleService implements IModuleSceneAdService {

    @Override
    public int getNetMode() {
        return 0;
    }

    /** the OAID, the id the SDK prefers to the Android id */
    @Override
    public String getMidInfoDeviceId() {
        // Gives the same value as getOaId, since both read the OAID from the SDK's MDID info.
        return SceneAdSdk.getMdidInfo().getOaid();
    }

    @Override
    public boolean isDisableAndroidId() {
        return SceneAdSdk.isDisableAndroidId();
    }

    @Override
    public String getPrdId() {
        return SceneAdSdk.getPrdid();
    }

    @Override
    public String getActivityChannel() {
        // Returns null, instead of failing, while the SDK has no params; getCurChannel does the
        // same for the channel.
        SceneAdParams params = SceneAdSdk.getParams();
        return params != null ? params.getActivityChannel() : null;
    }

    @Override
    public String getCurChannel() {
        SceneAdParams params = SceneAdSdk.getParams();
        return params != null ? params.getChannel() : null;
    }

    @Override
    public String getSDKVersionName() {
        return SceneAdSdk.SDK_VERSION_NAME;
    }

    @Override
    public int getSDKVersionCode() {
        return SceneAdSdk.SDK_VERSION_CODE;
    }

    @Override
    public int getAppPversionCode() {
        // This is the host app's version code, unlike the two SDK version getters above.
        return AppConfig.VERSION_CODE;
    }

    @Override
    public String getOaId() {
        return SceneAdSdk.getMdidInfo().getOaid();
    }

    @Override
    public String getStartFrom() {
        return SceneAdSdk.getStartFrom();
    }

    /** a random id kept for this install */
    @Override
    public String getCdId() {
        // The id comes from DeviceIdHolder's cdid provider, which is given the scene_ad_sdk
        // preferences of the SDK's application.
        return DeviceIdHolder.cdidProvider.get(SceneAdSdk.getApplication().getSharedPreferences("scene_ad_sdk", Context.MODE_PRIVATE));
    }
}
