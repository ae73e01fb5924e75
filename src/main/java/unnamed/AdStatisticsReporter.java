/*
 * Builds analytics events for each stage of an ad's life (load, cache, impression, click, close,
 * reward, limits, errors, configuration requests) from a StatisticsAdBean, and sends them through
 * one lazily created reporter instance. Each static report method fills a JSONObject, usually
 * starting with fillBeanFields (which first calls fillPositionInfo), then adds its own fields and
 * calls reportEventAndUpload. That method overlays the event fields on a device and app map built
 * once in the constructor, adds channel, city and a timestamp per call, and passes the result to
 * FeedbackReporter. For two event names the result also goes to UploadManager. reportAdLoad can
 * drop an event and only log it in debug builds, based on shouldSkipReport and the code-to-message
 * table filled in the static block.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatisticsReporter {

    /**
     * Tag for every debug log line written here; it is public and not final, so other code can
     * change it.
     */
    public static String logTag = StringDecoder.decode("");

    /**
     * Maps a result code to one message, or to several messages joined by a separator; only
     * shouldSkipReport reads it, and a code missing from the map never matches.
     */
    private static final Map<Integer, String> resultCodeMessages = new HashMap<>();

    static {
        // The table is filled once, when the class is first loaded, and nothing here changes it
        // afterwards.
        resultCodeMessages.put(310001, StringDecoder.decode(""));
        resultCodeMessages.put(40021, StringDecoder.decode(""));
        resultCodeMessages.put(40006, StringDecoder.decode(""));
        resultCodeMessages.put(40004, StringDecoder.decode(""));
        resultCodeMessages.put(40003, StringDecoder.decode(""));
        resultCodeMessages.put(20001, StringDecoder.decode(""));
        resultCodeMessages.put(6000, StringDecoder.decode(""));
        resultCodeMessages.put(5004, StringDecoder.decode(""));
        resultCodeMessages.put(200, "");
    }

    /**
     * Device and app fields shared by every event; buildEventParams starts each event from a fresh
     * copy, so this map itself is never modified.
     */
    private final Map<String, Object> baseParams;

    /**
     * Reached only through InstanceHolder. It reads the application context in buildCommonParams,
     * so the first report has to come after SceneAdSdk holds an application.
     */
    private AdStatisticsReporter() {
        baseParams = buildCommonParams();
    }

    /**
     * 广告关闭耗时上报
     */
    public static void reportAdClose(StatisticsAdBean bean) {
        // A null bean produces no event; most report methods start with this same guard.
        if (bean == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            // The common fields go in first, so any key that the lines below put again replaces
            // the common value.
            fillBeanFields(bean, jo);
            jo.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            jo.put(StringDecoder.decode(""), bean.getUnitRequestType());
            jo.put(StringDecoder.decode(""), bean.getStartRequestTime());
            jo.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            jo.put(StringDecoder.decode(""), bean.getAdCloseTake());
            // If any put above throws JSONException, this send is skipped and the event is lost;
            // the exception is only printed.
            getInstance().reportEventAndUpload(StringDecoder.decode(""), jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告渲染耗时数据上报
     */
    public static void reportAdImpression(StatisticsAdBean bean, int resultCode, String resultMessage) {
        if (bean == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            fillBeanFields(bean, jo);
            // The caller's result code and message are stored as they are; this method does not
            // check them against the table in shouldSkipReport.
            jo.put(StringDecoder.decode(""), resultCode);
            jo.put(StringDecoder.decode(""), resultMessage);
            jo.put(StringDecoder.decode(""), bean.getImpressionType());
            jo.put(StringDecoder.decode(""), bean.getImpressionOrder());
            jo.put(StringDecoder.decode(""), bean.getStartRequestTime());
            jo.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                jo.put(StringDecoder.decode(""), bean.getAdpoolAdposId());
            }
            jo.put(StringDecoder.decode(""), bean.getAdImpressionTake());
            // A value of exactly -1 leaves the key out, so the event carries this eCPM only when
            // the bean has a value other than -1.
            if (bean.getAdPoolCachePlacementEcpm() != -1D) {
                jo.put(StringDecoder.decode(""), bean.getAdPoolCachePlacementEcpm());
            }
            jo.put(StringDecoder.decode(""), bean.getTodayImpTimes());
            jo.put(StringDecoder.decode(""), bean.getTotalImpTimes());
            // The event name is chosen by the result code: 200 takes the first branch, and any
            // other code, including 0 or a negative one, takes the else branch.
            if (resultCode == 200) {
                //成功上报
                getInstance().reportEventAndUpload(StringDecoder.decode(""), jo);
            } else {
                getInstance().reportEventAndUpload(StringDecoder.decode(""), jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports how long an ad request took, with the caller's result code; unlike reportAdLoad it
     * sends every time, with no debug or table check.
     */
    public static void reportAdRequestTake(StatisticsAdBean bean, int resultCode) {
        if (bean == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            fillBeanFields(bean, jo);
            jo.put(StringDecoder.decode(""), bean.getStartRequestTime());
            jo.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            jo.put(StringDecoder.decode(""), bean.getAdRequestTake());
            jo.put(StringDecoder.decode(""), resultCode);
            getInstance().reportEventAndUpload(StringDecoder.decode(""), jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the common bean fields. No try block is needed, because fillBeanFields and
     * fillPositionInfo catch their own JSONException.
     */
    public static void reportAdCacheHit(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        fillBeanFields(bean, jo);
        getInstance().reportEventAndUpload(StringDecoder.decode(""), jo);
    }

    /**
     * Same shape as reportAdCacheHit: common fields only, under its own event name.
     */
    public static void reportAdCacheReady(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        fillBeanFields(bean, jo);
        getInstance().reportEventAndUpload(StringDecoder.decode(""), jo);
    }

    /**
     * Same shape as reportAdCacheHit, sent under a preload event name.
     */
    public static void reportAdPreload(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        fillBeanFields(bean, jo);
        getInstance().reportEventAndUpload(StringDecoder.decode(""), jo);
    }

    /**
     * Same shape as reportAdCacheHit, sent under a failure event name; no result code or message
     * is added here.
     */
    public static void reportAdFailed(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        fillBeanFields(bean, jo);
        getInstance().reportEventAndUpload(StringDecoder.decode(""), jo);
    }

    /**
     * Same keys as reportAdClose, except that the duration is the reward-close time taken from the
     * bean.
     */
    public static void reportRewardAdClose(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            fillBeanFields(bean, jo);
            jo.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            jo.put(StringDecoder.decode(""), bean.getUnitRequestType());
            jo.put(StringDecoder.decode(""), bean.getStartRequestTime());
            jo.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            jo.put(StringDecoder.decode(""), bean.getAdRewardCloseTake());
            getInstance().reportEventAndUpload(StringDecoder.decode(""), jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same keys as reportAdClose, with the reward duration from the bean as the last field.
     */
    public static void reportRewardAdReward(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            fillBeanFields(bean, jo);
            jo.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            jo.put(StringDecoder.decode(""), bean.getUnitRequestType());
            jo.put(StringDecoder.decode(""), bean.getStartRequestTime());
            jo.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            jo.put(StringDecoder.decode(""), bean.getAdRewardTake());
            getInstance().reportEventAndUpload(StringDecoder.decode(""), jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Has three outcomes: log only (source upload off), log only (strategy type matches and the
     * result is not in the table), or send.
     */
    public static void reportAdLoad(StatisticsAdBean bean, int resultCode, String resultMessage) {
        if (bean == null) {
            return;
        }

        // 无需上报子广告请求信息，则只在debug情况下，打印log
        if (!bean.isSourceRequestUpload()) {
            // In release builds nothing at all happens on this path. In debug builds the would-be
            // fields are wrapped in an outer object and pretty-printed instead of sent.
            if (SceneAdSdk.isDebug()) {
                try {
                    JSONObject jo = new JSONObject();
                    fillBeanFields(bean, jo);
                    jo.put(StringDecoder.decode(""), resultCode);
                    jo.put(StringDecoder.decode(""), resultMessage);
                    jo.put(StringDecoder.decode(""), bean.getStartRequestTime());
                    jo.put(StringDecoder.decode(""), bean.getFinishRequestTime());
                    jo.put(StringDecoder.decode(""), bean.getAdRequestTake());

                    JSONObject joEvent = new JSONObject();
                    joEvent.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    joEvent.put(StringDecoder.decode(""), jo);
                    LogUtils.logd(logTag, JsonUtils.formatJson(joEvent.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // 该策略类型下结果码和信息不在名单中时不上报，只在debug情况下打印log
        if (bean.getStgType().equals(StringDecoder.decode("")) && !shouldSkipReport(resultCode, resultMessage)) {
            if (SceneAdSdk.isDebug()) {
                try {
                    JSONObject jo = new JSONObject();
                    fillBeanFields(bean, jo);
                    jo.put(StringDecoder.decode(""), resultCode);
                    jo.put(StringDecoder.decode(""), resultMessage);
                    jo.put(StringDecoder.decode(""), bean.getStartRequestTime());
                    jo.put(StringDecoder.decode(""), bean.getFinishRequestTime());
                    jo.put(StringDecoder.decode(""), bean.getAdRequestTake());

                    JSONObject joEvent = new JSONObject();
                    joEvent.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    joEvent.put(StringDecoder.decode(""), jo);
                    LogUtils.logd(logTag, JsonUtils.formatJson(joEvent.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // Reached only when source upload is on and either the strategy type differs or the code
        // and message pair is in the table.
        JSONObject jo = new JSONObject();
        try {
            fillBeanFields(bean, jo);
            jo.put(StringDecoder.decode(""), resultCode);
            jo.put(StringDecoder.decode(""), resultMessage);
            jo.put(StringDecoder.decode(""), bean.getStartRequestTime());
            jo.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            jo.put(StringDecoder.decode(""), bean.getAdRequestTake());
            getInstance().reportEventAndUpload(StringDecoder.decode(""), jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告 缓存命中 耗时
     *
     * @param take 耗时
     */
    public static void reportAdCacheTake(StatisticsAdBean bean, long take) {
        // Has no null check. It writes its own field list instead of calling fillBeanFields, so
        // mediation, creative and SDK version fields are absent, and the duration comes from the
        // take argument rather than from the bean.
        JSONObject jo = new JSONObject();
        try {
            fillPositionInfo(bean, jo);
            jo.put(StringDecoder.decode(""), bean.getSourceId());
            jo.put(StringDecoder.decode(""), bean.getPlacementId());
            jo.put(StringDecoder.decode(""), bean.getStgId());
            jo.put(StringDecoder.decode(""), bean.getStgName());
            jo.put(StringDecoder.decode(""), bean.getCrowdId());
            jo.put(StringDecoder.decode(""), bean.getAdModule());
            jo.put(StringDecoder.decode(""), bean.getAdModuleName());
            jo.put(StringDecoder.decode(""), bean.getStgType());
            jo.put(StringDecoder.decode(""), bean.getAdEcpm());
            jo.put(StringDecoder.decode(""), bean.getAdEcpmReveal());
            jo.put(StringDecoder.decode(""), bean.getFillCount());
            jo.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            jo.put(StringDecoder.decode(""), bean.getUnitRequestType());
            jo.put(StringDecoder.decode(""), bean.getPriority());
            jo.put(StringDecoder.decode(""), bean.getWeight());
            jo.put(StringDecoder.decode(""), bean.getStratifyBestWaiting());
            jo.put(StringDecoder.decode(""), bean.getStartRequestTime());
            jo.put(StringDecoder.decode(""), bean.getFinishRequestTime());

            jo.put(StringDecoder.decode(""), take);

            jo.put(StringDecoder.decode(""), bean.getSessionId());
            //缓存的广告信息
            jo.put(StringDecoder.decode(""), bean.getCachePlacementId());
            jo.put(StringDecoder.decode(""), bean.getCacheSourceId());
            // The cached and the current placement eCPM each follow the same rule: a value of -1
            // leaves the key out.
            if (bean.getCachePlacementEcpm() != -1D) {
                jo.put(StringDecoder.decode(""), bean.getCachePlacementEcpm());
            }
            jo.put(StringDecoder.decode(""), bean.getCachePlacementPriority());

            jo.put(StringDecoder.decode(""), bean.getCurrentPlacementId());
            jo.put(StringDecoder.decode(""), bean.getCurrentSourceId());
            if (bean.getCurrentPlacementEcpm() != -1D) {
                jo.put(StringDecoder.decode(""), bean.getCurrentPlacementEcpm());
            }
            jo.put(StringDecoder.decode(""), bean.getCurrentPlacementPriority());

            //缓存时长
            if (bean.getCacheTake() > 0) {
                jo.put(StringDecoder.decode(""), bean.getCacheTake());
            }

            getInstance().reportEventAndUpload(StringDecoder.decode(""), jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 胜利打底—相对于广告池获胜而言的广告渲染耗时数据上报
     */
    public static void reportWinAdPoolImpression(StatisticsAdBean bean) {
        // Like reportAdImpression without a result code or the impression counters; the eCPM comes
        // from the win-pool getter, and again -1 means the key is left out.
        if (bean == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            fillBeanFields(bean, jo);
            jo.put(StringDecoder.decode(""), bean.getImpressionType());
            jo.put(StringDecoder.decode(""), bean.getImpressionOrder());
            jo.put(StringDecoder.decode(""), bean.getStartRequestTime());
            jo.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                jo.put(StringDecoder.decode(""), bean.getAdpoolAdposId());
            }
            jo.put(StringDecoder.decode(""), bean.getAdImpressionTake());
            if (bean.getWinAdPoolCachePlacementEcpm() != -1D) {
                jo.put(StringDecoder.decode(""), bean.getWinAdPoolCachePlacementEcpm());
            }
            getInstance().reportEventAndUpload(StringDecoder.decode(""), jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds request count, type and times, the optional pool position id and the click duration on
     * top of the common fields.
     */
    public static void reportAdClick(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            fillBeanFields(bean, jo);
            jo.put(StringDecoder.decode(""), bean.getUnitRequestNum());
            jo.put(StringDecoder.decode(""), bean.getUnitRequestType());
            jo.put(StringDecoder.decode(""), bean.getStartRequestTime());
            jo.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                jo.put(StringDecoder.decode(""), bean.getAdpoolAdposId());
            }
            jo.put(StringDecoder.decode(""), bean.getAdClickTake());
            getInstance().reportEventAndUpload(StringDecoder.decode(""), jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** A loader left out of the chain by a show limit: 1 in total, 2 per position type, 3 per network, 4 per item. */
    public static void reportLimitReached(StatisticsAdBean bean, int limitType) {
        if (bean == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            fillBeanFields(bean, jo);
            // Both the key and the event name here are plain literals, unlike the other events.
            jo.put("limit_type", limitType);
            getInstance().reportEventAndUpload("ad_limit_reached", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** A chain that could not be built. */
    public static void reportError(StatisticsAdBean bean, int code, String message) {
        // A null bean drops the error event; code and message are stored as given, with no table
        // check.
        if (bean == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        try {
            fillBeanFields(bean, jo);
            jo.put("error_code", code);
            jo.put("error_message", message);
            getInstance().reportEventAndUpload("ad_error", jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 结果码和结果信息是否在名单中
     *
     * @param resultCode    异常码
     * @param resultMessage 异常信息
     */
    private static boolean shouldSkipReport(int resultCode, String resultMessage) {
        // Example: if a code's entry contains the separator, it is split and resultMessage must
        // equal one piece exactly, case included. An entry without the separator must equal
        // resultMessage as a whole. A null resultMessage matches nothing.
        if (resultCodeMessages.containsKey(resultCode)) {
            String codeMessage = resultCodeMessages.get(resultCode);
            // An empty entry counts as a match for every message with that code.
            if (TextUtils.isEmpty(codeMessage)) {
                return true;
            }
            if (codeMessage != null) {
                if (codeMessage.contains(StringDecoder.decode(""))) {
                    // String.split treats its argument as a regular expression, so the separator
                    // is read as a pattern, and a trailing empty piece is dropped.
                    String[] ss = codeMessage.split(StringDecoder.decode(""));
                    for (String s : ss) {
                        if (s.equals(resultMessage)) {
                            return true;
                        }
                    }
                } else {
                    if (codeMessage.equals(resultMessage)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void reportReportableBean(ReportableBean bean) {

        // Serializes the bean with fastjson, filtered by JsonFieldFilter for the bean's runtime
        // class, then parses the text back into an org.json object. No common bean fields are
        // added here.
        String jsonStr = JSON.toJSONString(bean, new JsonFieldFilter(bean.getClass()), new SerializerFeature[0]);
        try {
            JSONObject stc = new JSONObject(jsonStr);
            // If the text cannot be parsed, nothing is sent.
            getInstance().reportEventAndUpload(StringDecoder.decode(""), stc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 配置请求结果上报 - 带广告位信息
     */
    public static void reportAdConfigResult(StatisticsAdBean bean) {
        // Has no null check. The send sits after the try block, so if a put fails the fields
        // written up to that point are still sent.
        JSONObject jo = new JSONObject();
        try {
            fillPositionInfo(bean, jo);

            jo.put(StringDecoder.decode(""), bean.getStgType());
            jo.put(StringDecoder.decode(""), bean.getStgId());
            jo.put(StringDecoder.decode(""), bean.getStgName());
            jo.put(StringDecoder.decode(""), bean.getCrowdId());
            jo.put(StringDecoder.decode(""), bean.getAdModule());
            jo.put(StringDecoder.decode(""), bean.getAdModuleName());

            jo.put(StringDecoder.decode(""), bean.getConfigResultCode());
            jo.put(StringDecoder.decode(""), bean.getConfigResultMessage());

            jo.put(StringDecoder.decode(""), bean.getStartRequestTime());
            jo.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            jo.put(StringDecoder.decode(""), bean.getAdRequestTake());
            jo.put(StringDecoder.decode(""), bean.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent whether or not the puts above all succeeded.
        getInstance().reportEventAndUpload(StringDecoder.decode(""), jo);
    }

    /**
     * 配置请求结果上报 - 不带广告位信息
     */
    public static void reportAdRequestConfig(StatisticsAdBean bean) {
        // Sends only timing, the result code, the device id and the group-package flag, with no
        // position or strategy fields; like reportAdConfigResult, it sends even after a failed
        // put.
        JSONObject jo = new JSONObject();
        try {
            jo.put(StringDecoder.decode(""), bean.getStartRequestTime());
            jo.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            jo.put(StringDecoder.decode(""), bean.getAdRequestTake());

            jo.put(StringDecoder.decode(""), bean.getConfigResultCode());

            jo.put(StringDecoder.decode(""), AdConfigManager.getInstance().getDeviceId());
            jo.put(StringDecoder.decode(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().reportEventAndUpload(StringDecoder.decode(""), jo);
    }

    /**
     * Sends only the position id, session, device id and group-package flag. It reads the bean
     * without a null check and sends after the try block.
     */
    public static void reportAdPositionRequest(StatisticsAdBean bean){
        JSONObject jo = new JSONObject();
        try {
            jo.put(StringDecoder.decode(""), bean.getAdPosId());
            jo.put(StringDecoder.decode(""), bean.getSessionId());
            jo.put(StringDecoder.decode(""), AdConfigManager.getInstance().getDeviceId());
            jo.put(StringDecoder.decode(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().reportEventAndUpload(StringDecoder.decode(""), jo);
    }

    /**
     * Has its own try block, so a failed put ends this method early and leaves the keys written so
     * far; callers then go on adding their own fields.
     */
    private static void fillPositionInfo(StatisticsAdBean bean, JSONObject jo) {
        try {
            jo.put(StringDecoder.decode(""), bean.getPositionId());
            jo.put(StringDecoder.decode(""), bean.getAdPosId());
            jo.put(StringDecoder.decode(""), bean.getAdPosDbId());

            // When getvAdPosId is empty, the plain position id and name are written under these
            // two keys instead, so the pair is filled from one source or the other.
            String vAdPosId = bean.getvAdPosId();
            if (TextUtils.isEmpty(vAdPosId)) {
                jo.put(StringDecoder.decode(""), bean.getAdPosId());
                jo.put(StringDecoder.decode(""), bean.getAdPosName());
            } else {
                jo.put(StringDecoder.decode(""), vAdPosId);
                jo.put(StringDecoder.decode(""), bean.getvAdPosName());
            }
            jo.put(StringDecoder.decode(""), bean.getAdPosName());
            jo.put(StringDecoder.decode(""), bean.getAdPositionType());
            jo.put(StringDecoder.decode(""), bean.getAdPositionTypeName());

            jo.put(StringDecoder.decode(""), bean.getShowLimit());

            jo.put(StringDecoder.decode(""), bean.getEcpmLimit());
            jo.put(StringDecoder.decode(""), AdConfigManager.getInstance().getDeviceId());
            jo.put(StringDecoder.decode(""), SceneAdSdk.getParams().isSupportGroupPackages());
            jo.put(StringDecoder.decode(""), bean.getLoadMode());
            // The IP and city keys are written only when the user service is registered and has a
            // login result; otherwise the event goes out without them.
            IUserService userService = ServiceLocator.getService(IUserService.class);
            if(userService != null){
                WxUserLoginResult userInfo = userService.getWxUserInfo();
                if (userInfo != null) {
                    String currentIp = userInfo.getCurrentIp();
                    String currentCity = userInfo.getCurrentCity();
                    jo.put(StringDecoder.decode(""), currentIp);
                    jo.put(StringDecoder.decode(""), currentCity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充bean中到数据信息
     */
    private static void fillBeanFields(StatisticsAdBean bean, JSONObject jo) {
        // Position fields are written first, then this method's own try block adds the rest. A
        // failed put here keeps what was already written and skips the remaining keys.
        fillPositionInfo(bean, jo);
        try {
            jo.put(StringDecoder.decode(""), bean.getSourceId());
            jo.put(StringDecoder.decode(""), bean.getPlacementId());

            jo.put(StringDecoder.decode(""), bean.getMediation());
            jo.put(StringDecoder.decode(""), bean.getMediationId());

            jo.put(StringDecoder.decode(""), bean.getStgId());
            jo.put(StringDecoder.decode(""), bean.getStgName());
            jo.put(StringDecoder.decode(""), bean.getCrowdId());

            jo.put(StringDecoder.decode(""), bean.getAdModule());
            jo.put(StringDecoder.decode(""), bean.getAdModuleName());

            jo.put(StringDecoder.decode(""), bean.getStgType());

            long stratifyBestWaiting = bean.getStratifyBestWaiting();
            // A value of exactly -1 leaves this waiting time out of the event.
            if (stratifyBestWaiting != -1) {
                jo.put(StringDecoder.decode(""), stratifyBestWaiting);
            }

            // Each of these optional strings is written only when TextUtils.isEmpty is false, so
            // null and empty values leave their keys out.
            if (!TextUtils.isEmpty(bean.getAderIds())) {
                jo.put(StringDecoder.decode(""), bean.getAderIds());
            }
            if (!TextUtils.isEmpty(bean.getAdAppName())) {
                jo.put(StringDecoder.decode(""), bean.getAdAppName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppPackageName())) {
                jo.put(StringDecoder.decode(""), bean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppDeveloperName())) {
                jo.put(StringDecoder.decode(""), bean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(bean.getAdReflectionAbnormalClassName())) {
                jo.put(StringDecoder.decode(""), bean.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(bean.getAdvertiser())) {
                jo.put(StringDecoder.decode(""), bean.getAdvertiser());
            }
            if (!TextUtils.isEmpty(bean.getAdTitle())) {
                jo.put(StringDecoder.decode(""), bean.getAdTitle());
            }
            if (!TextUtils.isEmpty(bean.getAdDesc())) {
                jo.put(StringDecoder.decode(""), bean.getAdDesc());
            }
            if (!TextUtils.isEmpty(bean.getAdIcon())) {
                jo.put(StringDecoder.decode(""), bean.getAdIcon());
            }
            if (!TextUtils.isEmpty(bean.getAdImage())) {
                jo.put(StringDecoder.decode(""), bean.getAdImage());
            }

            // The promotion eCPM is an object here; null leaves the key out.
            if (bean.getPromotionPrdEcpm() != null) {
                jo.put(StringDecoder.decode(""), bean.getPromotionPrdEcpm());
            }

            jo.put(StringDecoder.decode(""), bean.getAdEcpm());
            jo.put(StringDecoder.decode(""), bean.getAdEcpmReveal());

            jo.put(StringDecoder.decode(""), bean.getAdType());
            String adStyleName = bean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                jo.put(StringDecoder.decode(""), adStyleName);
            }
            jo.put(StringDecoder.decode(""), bean.getAdStyle());
            jo.put(StringDecoder.decode(""), bean.getAdMode());

            jo.put(StringDecoder.decode(""), bean.getPriority());
            jo.put(StringDecoder.decode(""), bean.getWeight());

            jo.put(StringDecoder.decode(""), bean.getSessionId());

            // The version code is written only together with a non-empty version name, never on
            // its own.
            if (!TextUtils.isEmpty(bean.getAdSdkVersionName())) {
                jo.put(StringDecoder.decode(""), bean.getAdSdkVersionCode());
                jo.put(StringDecoder.decode(""), bean.getAdSdkVersionName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to VersionProvider; nothing in this class calls it.
     */
    public static String getAppVersion() {
        return VersionProvider.getVersion();
    }

    /**
     * Holder idiom: the JVM initializes InstanceHolder once, on first use, so exactly one reporter
     * is created, even when the first calls come in at the same time.
     */
    private static AdStatisticsReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        private static final AdStatisticsReporter instance = new AdStatisticsReporter();

        private InstanceHolder() {
        }

        public static AdStatisticsReporter getInstance() {
            return instance;
        }
    }

    /**
     * Sends through FeedbackReporter only; unlike reportEventAndUpload it never calls
     * UploadManager, whatever the event name.
     */
    public static void reportEvent(String event, JSONObject eventParam) {

        getInstance().sendEventOnly(event, eventParam);
    }

    public void sendEventOnly(String event, JSONObject eventParam) {


        // A JSONException while building the parameters drops the event without any log.
        try {
            JSONObject joEvent = buildEventParams(event, eventParam);
            FeedbackReporter.getInstance(SceneAdSdk.getApplication()).sendEvent(event, joEvent);
        } catch (JSONException e) {
        }
    }

    public void reportEventAndUpload(String event, JSONObject eventParam) {

        try {
            JSONObject joEvent = buildEventParams(event, eventParam);
            // Every event goes to FeedbackReporter; the upload below is an extra step for two
            // names only.
            FeedbackReporter.getInstance(SceneAdSdk.getApplication()).sendEvent(event, joEvent);
            // 只有这两个事件会额外上传
            if (event.equals(StringDecoder.decode("")) ||
                    event.equals(StringDecoder.decode(""))) {
                // Receives the same merged object as FeedbackReporter, not just the event fields.
                UploadManager.getInstance().execUpload(SceneAdSdk.getApplication(), event, joEvent);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Starts from a copy of baseParams, adds channel, city and the current time as a Timestamp
     * string (yyyy-mm-dd hh:mm:ss.fffffffff). Only then are the event fields copied over the
     * result.
     */
    private JSONObject buildEventParams(String event, JSONObject eventParam) throws JSONException {
        JSONObject params = new JSONObject(baseParams);
        String channel = ChannelProvider.getChannel(SceneAdSdk.getApplication());
        params.put(StringDecoder.decode(""), channel);
        // Reads the config service with no null check on the lookup.
        params.put(StringDecoder.decode(""), ServiceLocator.getService(ISdkConfigService.class).getCity());
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        params.put(StringDecoder.decode(""), ts.toString());

        // The event fields are copied after the per-call fields, so they are written over the
        // common map.
        StatisticsDataAUtils.copyProperties(eventParam, params);

        // The channel is compared with one fixed value, and only the true or false result is
        // stored, next to the channel itself.
        boolean channelMatches = channel.equals(StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), channelMatches);
        params.put(StringDecoder.decode(""), channel);
        params.put(StringDecoder.decode(""), true);

        // debug时打印事件日志
        if (SceneAdSdk.isDebug()) {
            JSONObject joPrint = new JSONObject();
            // In debug builds, events whose names start with a fixed prefix log only their own
            // fields; all other events log the full merged map.
            if (event.startsWith(StringDecoder.decode(""))) {
                joPrint.put(event, eventParam);
            } else {
                joPrint.put(event, params);
            }
            LogUtils.logd(logTag, JsonUtils.formatJson(joPrint.toString()));
        }
        return params;
    }

    /**
     * Runs once per reporter instance, so these device and app values stay fixed for the life of
     * the process, even if the screen or app state changes later.
     */
    private Map<String, Object> buildCommonParams() {

        Map<String, Object> params = new HashMap<>();

        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        String os = Build.VERSION.RELEASE;
        // A null Build.VERSION.RELEASE is replaced with a fixed fallback under both keys.
        params.put(StringDecoder.decode(""), os == null ? StringDecoder.decode("") : os);
        params.put(StringDecoder.decode(""), os == null ? StringDecoder.decode("") : os);
        params.put(StringDecoder.decode(""), StatisticsDataAUtils.getManufacturer());
        params.put(StringDecoder.decode(""), StatisticsDataAUtils.getManufacturer());

        String brand = Build.BRAND;
        params.put(StringDecoder.decode(""), brand);

        String model = Build.MODEL;
        // An empty model gets a fixed fallback; otherwise the model is trimmed of surrounding
        // whitespace before it is stored.
        if (TextUtils.isEmpty(model)) {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            params.put(StringDecoder.decode(""), model.trim());
            params.put(StringDecoder.decode(""), model.trim());
        }


        // app info
        try {
            // Any exception while reading package info leaves all the version keys out of every
            // event.
            PackageInfo packageInfo = SceneAdSdk.getApplication().getPackageManager()
                    .getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);

            String appVersionName = packageInfo.versionName;
            params.put(StringDecoder.decode(""), appVersionName);
            //上报app版本号
            params.put(StringDecoder.decode(""), packageInfo.versionCode);
            params.put(StringDecoder.decode(""), appVersionName);
        } catch (Exception e) {

        }

        // phone info
        DisplayMetrics dm = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        // Display metrics give the starting size; the try block below replaces it with the real
        // size when it can.
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        try {
            WindowManager wm = (WindowManager) SceneAdSdk.getApplication().getSystemService(StringDecoder.decode(""));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            // getRealSize 从 API 17 起可用
            if (Build.VERSION.SDK_INT >= 17) {
                Point realSize = new Point();
                display.getRealSize(realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            }
            // Width and height are adjusted with the current rotation, so a landscape device still
            // reports portrait values.
            params.put(StringDecoder.decode(""), StatisticsDataAUtils.getPortraitWidth(rotation, screenWidth, screenHeight));
            params.put(StringDecoder.decode(""), StatisticsDataAUtils.getPortraitHeight(rotation, screenWidth, screenHeight));

            params.put(StringDecoder.decode(""), StatisticsDataAUtils.getPortraitWidth(rotation, screenWidth, screenHeight));
            params.put(StringDecoder.decode(""), StatisticsDataAUtils.getPortraitHeight(rotation, screenWidth, screenHeight));
        } catch (Exception e) {
            // If the window manager or display lookup fails, the raw metrics are stored with no
            // rotation adjustment.
            params.put(StringDecoder.decode(""), screenWidth);
            params.put(StringDecoder.decode(""), screenHeight);
            params.put(StringDecoder.decode(""), screenWidth);
            params.put(StringDecoder.decode(""), screenHeight);

        }
        String androidId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
        // The Android ID keys are written only when the value is non-empty.
        if (!TextUtils.isEmpty(androidId)) {
            params.put(StringDecoder.decode(""), androidId);
            params.put(StringDecoder.decode(""), androidId);
        }

        //产品ID
        params.put(StringDecoder.decode(""), SceneAdSdk.getPrdid());
        params.put(StringDecoder.decode(""), 636);
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));

        // The map is wrapped as read-only, so code that holds baseParams cannot change the values
        // every event shares.
        return Collections.unmodifiableMap(params);
    }
}
