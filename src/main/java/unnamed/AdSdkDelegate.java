package unnamed;

import android.app.Application;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.network.response.IResponse;

/** The app's side of the SDK bootstrap (AdSdkBootstrap): the steps it runs as the channel is judged and activated. */
public class AdSdkDelegate {

    /** Starts the ad networks: the SDK with its params, once. */
    public void initAdUnion(Application app, boolean natural) {
        if (!SceneAdSdk.isInit()) {
            SceneAdSdk.applicationAttach(app, AppConfig.getInstance().getAdConfig().buildSdkParams());
        }
    }

    public void initAdProcess(Application app) {
    }

    /** Tells the attribution the user is in the app, so the device activation may go. */
    public void triggerLogin(Application app) {
        UserAttributionManager.getInstance().triggerAsync(4);
    }

    public void configureDomains(Application app, boolean natural) {
    }

    /** Starts the keep-alive service with the app's notification. */
    public void startServices(Application app) {
        SdkParams params = SdkInitializer.getParams();
        if (params != null && params.getNotificationConfig() != null && !KeepLiveConfig.isInitialized()) {
            SceneAdSdk.applicationCreate(app, params.getNotificationConfig());
        }
    }

    public void prepareAds(Application app) {
        SceneAdSdk.preLoadAd();
    }

    public void onActivated(Application app) {
        DataReporter.reportEvent("sdk_activated");
    }

    public void onChannelActivated(Application app, String channel) {
        PrefsConfig.setValue(channel);
    }

    /** Reports the activation of the channel to the SDK's server. */
    public void reportActivation(Application app, boolean first, String channel, boolean natural, IResponse<Object> response) {
        ChannelApi.getInstance().reportActivation(channel, natural, response);
    }
}
