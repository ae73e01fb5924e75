/*
 * Base for loaders that request ads through TTAdNative. It builds AdSlot requests, reads an eCPM
 * price from the loaded ad's extra data, and copies advertiser details into the statistics bean.
 * useModule, taken from the position config at construction, decides the slot shape in getAdSlot.
 * Module slots carry a 500x500 express view size. Default slots may swap the image size for the
 * splash container's size. Subclasses can override getAdObject so that failures in
 * setAdvertisersEvent also record the ad's class name.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public abstract class SlotAdLoader extends AdLoader {

    /**
     * Read once in the constructor, so later changes to the position config do not change the slot
     * type.
     */
    private boolean useModule;

    public SlotAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
        useModule = positionConfigItem.isUseModule();
    }

    public AdSlot getAdSlot() {
        if (useModule) {
            return buildModuleAdSlot();
        } else {
            return buildDefaultAdSlot();
        }
    }

    /**
     * 构建使用模块配置时的{@link AdSlot}，模板尺寸固定为500x500。
     */
    public AdSlot buildModuleAdSlot() {
        return new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080 , 1920)
                .setExpressViewAcceptedSize(500 ,500)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1)
                .build();
    }

    /**
     * 构建{@link AdSlot}
     */
    public AdSlot buildDefaultAdSlot() {
        // Passes false, so default slots never enable render control.
        return buildAdSlot(false);
    }

    /**
     * 构建{@link AdSlot}
     *
     * @param shouldBeRendererControllByAd true时开启supportRenderControl
     */
    public AdSlot buildAdSlot(boolean shouldBeRendererControllByAd) {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1080 , 1920)
                .setUserID(makeRewardCallbackUserid())
                .setMediaExtra(makeRewardCallbackExtraData())
                .setOrientation(1);

        if (shouldBeRendererControllByAd) {
            builder.supportRenderControl();
        }
        // 开屏广告使用容器的宽高，容器尚无尺寸时使用屏幕宽高
        if (getAdSourceType() == AdSourceType.SPLASH) {
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                int width = container.getWidth();
                int height = container.getHeight();
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
        }
        return builder.build();
    }

    /**
     * A new TTAdNative is created from the ad manager on every call; createAdNative and
     * getAdNative both route here, so nothing is cached.
     */
    public TTAdNative createAdNative2() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    public TTAdNative createAdNative() {
        return createAdNative2();
    }

    public TTAdNative getAdNative() {
        return createAdNative2();
    }

    /** The loaded ad's extra data: its eCPM. */
    public void recordContentInfoStat(Map<String, Object> map) {
        // Delegates entirely to applyEcpmPrice.
        applyEcpmPrice(map);
    }

    /**
     * Only Integer or Double values are read; any other type leaves the price at 0, so nothing is
     * set. Non-positive prices are also skipped, so the current price stays as it was. The value
     * is divided by 100, so 250 becomes 2.5. Any exception, such as a null map, is silently
     * dropped.
     */
    public void applyEcpmPrice(Map<String, Object> map) {
        try {
            Object price = map.get(StringDecoder.decode(""));
            double ecpmPrice = 0;
            if (price != null) {
                if (price instanceof Integer) {
                    ecpmPrice = (int) price;
                } else if (price instanceof Double) {
                    ecpmPrice = (double) price;
                }
                if (ecpmPrice <= 0) {
                    return;
                }
                setCurADSourceEcpmPrice(ecpmPrice / 100);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns null here, so the class-name recording in setAdvertisersEvent only happens when a
     * subclass overrides this.
     */
    public Object getAdObject() {
        return null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public void setAdvertisersEvent() {
        JSONObject jsonObject = null;
        try {
            // A wrong return type throws ClassCastException, which the Throwable catch absorbs.
            JSONObject advertisersInformation = (JSONObject) getAdvertisersInformation();
            if (advertisersInformation != null && advertisersInformation.has(StringDecoder.decode(""))) {
                // One field holds a nested JSON string that is parsed into its own object. Two
                // more fields are then copied from the outer object; in org.json, putting a null
                // value removes the key.
                jsonObject = new JSONObject(advertisersInformation.optString(StringDecoder.decode(""), StringDecoder.decode("")));
                jsonObject.put(StringDecoder.decode(""), advertisersInformation.optString(StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""), advertisersInformation.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.loge(null, StringDecoder.decode(""));
            if (getAdObject() != null) {
                mStatisticsAdBean.setAdReflectionAbnormalClassName(getAdObject().getClass().getName());
            }
        } finally {
            // The finally block runs even after an exception. If the failure came after jsonObject
            // was parsed, the partly filled object is still applied. If parsing itself failed,
            // jsonObject stays null and nothing is set.
            if (jsonObject != null) {
                mStatisticsAdBean.setAdAppName(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppDeveloperName(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdAppPackageName(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdDesc(jsonObject.optString(StringDecoder.decode(""), null));
                mStatisticsAdBean.setAdTitle(jsonObject.optString(StringDecoder.decode(""), null));
            }
        }
    }
}
