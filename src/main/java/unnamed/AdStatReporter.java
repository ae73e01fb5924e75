/*
 * Builds statistics events for the ad lifecycle as JSON and hands them to UploadManager, while
 * error logs take a separate path through EventUploader. Each public report method fixes an event
 * type code from 0 to 5 and calls either reportEvent or buildEvent directly. buildEvent adds the
 * base fields, the request fields, the extension data, a nested map holding the city, and the show
 * and click counters from ISdkConfigService. uploadEvent then picks the event name from the type,
 * moves the nested object's entries up to the top level and uploads the result. A single shared
 * instance is created on the first getInstance call.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告统计上报
 */
public class AdStatReporter {

    /**
     * Set once under the class lock in getInstance. It is volatile so that a thread seeing it
     * non-null also sees a fully constructed reporter.
     */
    private static volatile AdStatReporter instance;
    /**
     * Used only by reportErrorLog; every other report goes through UploadManager instead.
     */
    private EventUploader eventUploader;
    /**
     * Passed to the config service's show and click counters and to UploadManager on every event.
     */
    private Context appContext;

    private AdStatReporter(Context context) {
        // Both fields take the application context, so an Activity given on the first call is not
        // kept alive by the shared instance.
        this.appContext = context.getApplicationContext();
        this.eventUploader = new EventUploader(context.getApplicationContext());
    }

    /**
     * The context matters only on the first call, which builds the instance. Later calls return
     * the existing reporter and ignore their argument.
     */
    public static AdStatReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (AdStatReporter.class) {
                if (instance == null) {
                    instance = new AdStatReporter(context);
                }
            }
        }

        return instance;
    }

    /**
     * 上报事件
     *
     * @param scene                   场景
     * @param adSource                广告源
     * @param position                广告位置id
     * @param advertisementId         广告代码位id
     * @param advertisementType       事件类型
     * @param request                 广告请求，可为null
     * @param advertisementActionData 广告拓展数据
     */
    private void reportEvent(String scene, String adSource, String position, int advertisementId, int advertisementType, SceneAdRequest request, Map<String, Object> advertisementActionData) {
        // No extra map is passed, so the nested object built in buildEvent holds only the city
        // entry.
        buildEvent(scene, adSource, position, advertisementId, advertisementType, request, advertisementActionData, null);
    }

    /**
     * 构建并上报统计事件
     *
     * @param scene                   场景
     * @param adSource                广告源
     * @param position                广告位置id
     * @param advertisementId         广告代码位id
     * @param advertisementType       事件类型
     * @param request                 广告请求，可为null
     * @param advertisementActionData 广告拓展数据
     * @param eventKey                嵌套写入事件的额外数据，可为null
     */
    private void buildEvent(String scene,
                            String adSource,
                            String position,
                            int advertisementId,
                            int advertisementType,
                            SceneAdRequest request,
                            Map<String, Object> advertisementActionData,
                            Map<String, Object> eventKey) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), scene);
            jsonObject.put(StringDecoder.decode(""), adSource);
            jsonObject.put(StringDecoder.decode(""), advertisementType);
            jsonObject.put(StringDecoder.decode(""), position);
            // A non-positive id becomes an empty string and a positive one its decimal text. For
            // example, 0 or -5 gives "" and 1234 gives "1234".
            jsonObject.put(StringDecoder.decode(""), advertisementId > 0 ? String.valueOf(advertisementId) : "");
            jsonObject.put(StringDecoder.decode(""),
                    StringDecoder.decode(TextUtils.equals(adSource, StringDecoder.decode("")) ? "" : ""));
            // Only the show and click-source reports pass a request. Load, fill, click and custom
            // reports pass null, so their events lack these two fields.
            if (request != null) {
                jsonObject.put(StringDecoder.decode(""), request.getStartFrom());
                jsonObject.put(StringDecoder.decode(""), request.getProductId());
            }
            // 广告拓展数据
            if (advertisementActionData != null) {
                // Entries are copied as given and after the base fields, so an entry whose key
                // matches a field set above replaces it. A null map adds nothing.
                for (Map.Entry<String, Object> entry : advertisementActionData.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }

            // A null map is replaced by a fresh one. A caller's map is written into directly, so
            // the extras map given to the WithExtras methods comes back holding the city entry as
            // well.
            if (eventKey == null) {
                eventKey = new HashMap<>();
            }
            eventKey.put(StringDecoder.decode(""), ServiceLocator.get(ISdkConfigService.class).getCity());
            // org.json copies the map's entries into a new object, which is stored as a single
            // nested field of the event.
            JSONObject advertisementInfo = new JSONObject(eventKey);
            jsonObject.put(StringDecoder.decode(""), advertisementInfo);

            ISdkConfigService configService = ServiceLocator.get(ISdkConfigService.class);
            int showTimes = configService.getAdShowTimes(appContext);
            // Counters are written only when positive, so a count of zero leaves the field out
            // rather than sending 0. The click count below follows the same rule.
            if (showTimes > 0) {
                jsonObject.put(StringDecoder.decode(""), showTimes);
            }

            int times = configService.getAdClickTimes(appContext);
            if (times > 0) {
                jsonObject.put(StringDecoder.decode(""), times);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        uploadEvent(jsonObject, advertisementType);
    }

    /**
     * 上传事件，事件类型没有对应的事件名时不上传
     *
     * @param jsonObject        事件数据
     * @param advertisementType 广告事件类型
     */
    private void uploadEvent(@NonNull JSONObject jsonObject, int advertisementType) {
        // Type codes map to event names as used by the report methods: 0 click source, 1 show, 2
        // load, 3 fill, 4 click and 5 custom.
        String eventName = "";
        switch (advertisementType) {
            case 0:
                eventName = StringDecoder.decode("");
                break;
            case 1:
                eventName = StringDecoder.decode("");
                break;
            case 2:
                eventName = StringDecoder.decode("");
                break;
            case 3:
                eventName = StringDecoder.decode("");
                break;
            case 4:
                eventName = StringDecoder.decode("");
                break;
            case 5:
                eventName = StringDecoder.decode("");
                break;
            default:
                break;
        }

        // Types outside 0 to 5 keep the empty starting name and are dropped here without any
        // upload. A case whose decoded name comes out empty is dropped the same way.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // 嵌套的数据展开到事件的顶层
        JSONObject temporaryObject = jsonObject.optJSONObject(StringDecoder.decode(""));
        // The nested object is removed before its entries are copied up, and each copied entry
        // overwrites any top-level field with the same key.
        if (temporaryObject != null) {
            jsonObject.remove(StringDecoder.decode(""));

            try {
                Iterator<String> iterator = temporaryObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    jsonObject.put(key, temporaryObject.opt(key));
                }
            } catch (JSONException e) {
                // A failure part-way through keeps the entries copied so far, and the event is
                // still uploaded.
                e.printStackTrace();
            }
        }

        // Receives the application context, the name chosen by type and the flattened JSON object.
        UploadManager.getInstance().execUpload(appContext, eventName, jsonObject);
    }

    /**
     * 广告展示统计。
     *
     * @param sceneAdRequest          广告展示请求
     * @param adSource                广告源
     * @param adSourcePosition        广告源应用内位置id
     * @param adPosition              该广告源广告展示应用内代码位id
     * @param advertisementActionData 广告拓展数据
     */
    public void reportAdShow(SceneAdRequest sceneAdRequest, String adSource, String adSourcePosition, int adPosition, Map<String, Object> advertisementActionData) {
        // 广告展示统计
        reportEvent(sceneAdRequest.getAdPositionId(), adSource, adSourcePosition, adPosition, 1, sceneAdRequest, advertisementActionData);
    }

    /**
     * Show event (type 1) built directly through buildEvent, with extras passed as the nested map
     * alongside the city entry.
     */
    public void reportAdShowWithExtras(SceneAdRequest request,
                           String advertisementSourcePositionId,
                           String adSource,
                           int advertisementId,
                           Map<String, Object> advertisementActionData,
                           Map<String, Object> extras) {
        buildEvent(request.getAdPositionId(), advertisementSourcePositionId, adSource, advertisementId, 1, request, advertisementActionData, extras);
    }

    /**
     * 广告点击统计。
     *
     * @param scene                         场景
     * @param adSource                      广告源
     * @param advertisementSourcePositionId 广告源应用内位置id
     * @param advertisementId               该广告源广告展示应用内代码位id
     * @param advertisementActionData       广告拓展数据
     */
    public void reportAdClick(String scene, String adSource, String advertisementSourcePositionId, int advertisementId, Map<String, Object> advertisementActionData) {
        // Click event, type 4. With no request, the start-from and product fields are absent.
        reportEvent(scene, adSource, advertisementSourcePositionId, advertisementId, 4, null, advertisementActionData);
    }

    /**
     * 错误日志上报
     *
     * @param errorCode                     错误码
     * @param errorMsg                      错误信息
     * @param adSource                      广告源
     * @param advertisementSourcePositionId 广告源应用内位置id
     * @param advertisementId               广告应用内代码位id
     */
    public void reportErrorLog(int errorCode, String errorMsg, String adSource, String advertisementSourcePositionId, String advertisementId) {
        // Error logs bypass the JSON event path and are sent by EventUploader. The two Volley
        // listeners only write a debug or error log line with the outcome.
        eventUploader.upload(errorCode,
                errorMsg,
                adSource,
                advertisementSourcePositionId,
                advertisementId,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.logd(null, StringDecoder.decode(""));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.loge(null, StringDecoder.decode("") + error.getMessage());
                    }
                });
    }

    /**
     * 广告加载统计。
     *
     * @param scene                         场景
     * @param adSource                      广告源
     * @param advertisementSourcePositionId 广告源应用内位置id
     * @param advertisementId               该广告源广告展示应用内代码位id
     * @param advertisementActionData       广告拓展数据
     */
    public void reportAdLoad(String scene, String adSource, String advertisementSourcePositionId, int advertisementId, Map<String, Object> advertisementActionData) {
        // Load event, type 2, sent without request fields.
        reportEvent(scene, adSource, advertisementSourcePositionId, advertisementId, 2, null, advertisementActionData);
    }

    /**
     * 自定义广告统计。
     *
     * @param scene                         场景
     * @param advertisementSourcePositionId 广告源应用内位置id
     * @param advertisementId               该广告源广告展示应用内代码位id
     * @param advertisementActionData       广告拓展数据
     */
    public void reportAdCustom(String scene, String advertisementSourcePositionId, int advertisementId, Map<String, Object> advertisementActionData) {
        // Custom event, type 5. The ad source is a fixed decoded value rather than a parameter.
        reportEvent(scene, StringDecoder.decode(""), advertisementSourcePositionId, advertisementId, 5, null, advertisementActionData);
    }

    /**
     * 广告点击回调打点。
     *
     * @param sceneAdRequest                广告展示请求
     * @param adSource                      广告源
     * @param advertisementSourcePositionId 广告源应用内位置id
     * @param advertisementId               该广告源广告展示应用内代码位id
     * @param advertisementActionData       广告拓展数据
     */
    public void reportAdClickSource(SceneAdRequest sceneAdRequest, String adSource, String advertisementSourcePositionId, int advertisementId, Map<String, Object> advertisementActionData) {
        // Click-source event, type 0. The scene is the request's ad position id, and the request's
        // start-from and product id are added.
        reportEvent(sceneAdRequest.getAdPositionId(), adSource, advertisementSourcePositionId, advertisementId, 0, sceneAdRequest, advertisementActionData);
    }

    /**
     * Type 0 counterpart of reportAdShowWithExtras. Extras become buildEvent's nested map and
     * receive the city entry.
     */
    public void reportAdClickSourceWithExtras(SceneAdRequest request,
                                  String advertisementSourcePositionId,
                                  String adSource,
                                  int advertisementId,
                                  Map<String, Object> advertisementActionData,
                                  Map<String, Object> extras) {
        buildEvent(request.getAdPositionId(), advertisementSourcePositionId, adSource, advertisementId, 0, request, advertisementActionData, extras);
    }

    /**
     * 广告填充成功统计。
     *
     * @param scene                         所处场景id
     * @param adSource                      广告源
     * @param advertisementSourcePositionId 广告源应用内位置id
     * @param advertisementId               该广告源广告展示应用内代码位id
     * @param advertisementActionData       广告拓展数据
     */
    public void reportAdFill(String scene, String adSource, String advertisementSourcePositionId, int advertisementId, Map<String, Object> advertisementActionData) {
        // Fill event, type 3, sent without request fields.
        reportEvent(scene, adSource, advertisementSourcePositionId, advertisementId, 3, null, advertisementActionData);
    }
}
