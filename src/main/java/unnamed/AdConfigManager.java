/*
 * Holds the process-wide ad configuration and fetches the various server configs through a
 * ConfigHttpClient, parsing each JSON reply with fastjson into a bean handed to a ResponseCallback
 * or AdPositionListener. Construction happens once through the double-checked getInstance, which
 * loads the cached GlobalConfigBean and then refreshes it from the server, so getters such as
 * getBiddingMode read the cached copy until that fetch succeeds. Position configs are fetched per
 * position ID, stamped item by item through fillItemConfig with the position's own fields, then
 * written to AdConfigCache; on a network error the cached copy is served instead, flagged as
 * local. High-eCPM pool items go through the same stamping with the pool ID standing as the
 * position ID.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PreLoadBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigManager {

    /**
     * Log tag, decoded once when the class loads.
     */
    private static final String logTag = StringDecoder.decode("");
    private Context appContext;
    /**
     * Issues every config request made by this class; built from the application context.
     */
    private ConfigHttpClient configClient;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile AdConfigManager sInstance;
    /**
     * Latest global config: the cached copy from construction, replaced when the server fetch
     * succeeds; volatile so the write from the fetch callback is seen by getters on other threads.
     */
    private volatile GlobalConfigBean globalConfig;


    private AdConfigManager(Context context) {
        // The application context is kept rather than the caller's, so the singleton never pins an
        // Activity.
        appContext = context.getApplicationContext();
        configClient = new ConfigHttpClient(appContext);
        init();
    }

    /**
     * Builds the singleton on the first call only; later calls ignore their context argument and
     * return the instance built from the first one.
     */
    public static AdConfigManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AdConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new AdConfigManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Same singleton, built from SceneAdSdk's application if no instance exists yet.
     */
    public static AdConfigManager getInstance() {
        return getInstance(SceneAdSdk.getApplication());
    }

    /**
     * Serves the cached global config at once, then refreshes it; only onSuccess is handled here,
     * so after a failed fetch globalConfig keeps the cached value, which may be null.
     */
    private void init() {
        globalConfig = AdConfigCache.loadGlobalConfig();
        fetchGlobalConfig(new ResponseCallback<GlobalConfigBean>() {
            @Override
            public void onSuccess(GlobalConfigBean bean) {
                // Saved to the cache before the field is swapped, so the next init starts from
                // this copy.
                AdConfigCache.saveGlobalConfig(bean);
                globalConfig = bean;
            }
        });
    }

    public String getDeviceId() {
        return SceneAdSdk.getDeviceId(appContext);
    }

    /** The settings of an ad position type from the global config (the defaults when it names none). */
    public GlobalConfigBean.PositionTypeConfig getPositionTypeConfig(int adPositionType) {
        // Reads the volatile field once so the null checks and the loop see the same object even
        // if a fetch replaces it meanwhile; the other getters follow the same pattern.
        GlobalConfigBean config = globalConfig;
        if (config != null && config.configs != null) {
            // The first entry with a matching type wins; later duplicates are ignored.
            for (GlobalConfigBean.PositionTypeConfig b : config.configs) {
                if (b.adPositionType == adPositionType) {
                    return b;
                }
            }
        }
        // A fresh default bean on each miss, so callers never get null, but changes made to it are
        // not kept.
        return new GlobalConfigBean.PositionTypeConfig();
    }

    public GlobalConfigBean.LimitConfig getAdLimitConfig() {
        GlobalConfigBean config = globalConfig;
        // Null both when no global config is loaded yet and when it carries no limit section.
        return config != null ? config.limitConfig : null;
    }

    public int getBiddingMode() {
        GlobalConfigBean config = globalConfig;
        // 0 when no global config is loaded.
        return config != null ? config.biddingMode : 0;
    }

    public BigDecimal getBidOffset() {
        GlobalConfigBean config = globalConfig;
        // Falls back to zero both when no config is loaded and when the field is absent, so
        // callers can do BigDecimal arithmetic without null checks.
        return config != null && config.bidOffset != null ? config.bidOffset : BigDecimal.ZERO;
    }

    public BigDecimal getWinOffset() {
        GlobalConfigBean config = globalConfig;
        // Same zero fallback as getBidOffset.
        return config != null && config.winOffset != null ? config.winOffset : BigDecimal.ZERO;
    }

    /**
     * Parses the whole response object into ApiConfigBean; Volley failures are passed on as their
     * message text, which can be null.
     */
    public void fetchApiConfig(final ResponseCallback<ApiConfigBean> callback) {
        configClient.requestApiConfig(new Response.Listener<JSONObject>() {
                           @Override
                           public void onResponse(JSONObject json) {
                               ApiConfigBean bean = JSON.parseObject(json.toString(), ApiConfigBean.class);
                               callback.onSuccess(bean);
                           }
                       }
                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFail(error.getMessage());
                    }
                });
    }

    /**
     * 获取全局配置信息
     */
    public void fetchGlobalConfig(final ResponseCallback<GlobalConfigBean> callback) {
        // Same request-and-parse pattern as fetchApiConfig; init uses it to refresh the cached
        // global config.
        configClient.requestGlobalConfig(new Response.Listener<JSONObject>() {
                           @Override
                           public void onResponse(JSONObject json) {
                               GlobalConfigBean bean = JSON.parseObject(json.toString(), GlobalConfigBean.class);
                               callback.onSuccess(bean);
                           }
                       }
                , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFail(error.getMessage());
                    }
                });
    }

    /**
     * 获取千人千策配置信息
     */
    public void fetchStrategyConfig(final ResponseCallback<StrategyConfigBean> callback) {
        configClient.requestStrategyConfig(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                StrategyConfigBean bean = JSON.parseObject(json.toString(), StrategyConfigBean.class);
                callback.onSuccess(bean);
            }
        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFail(error.getMessage());
                    }
                });
    }

    /**
     * 获取预加载配置信息
     */
    public void fetchPreLoadConfig(final ResponseCallback<PreLoadBean> callback) {
        configClient.requestPreLoadConfig(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                // Unlike the other fetches, a null parse result is reported through onFail with a
                // decoded message instead of being handed to onSuccess.
                PreLoadBean bean = JSON.parseObject(json.toString(), PreLoadBean.class);
                if (bean != null) {
                    callback.onSuccess(bean);
                } else {
                    callback.onFail(StringDecoder.decode(""));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFail(error.getMessage());
            }
        });
    }

    /**
     * 获取服务端新高ecpm配置信息
     */
    public void fetchHighEcpmConfig(final ResponseCallback<HighEcpmPositionConfigBean> callback) {
        configClient.requestHighEcpmConfig(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                // Parsing is delegated so that each pool item is stamped before the callback sees
                // it.
                parseHighEcpmConfig(callback, json);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFail(error.getMessage());
            }
        });
    }

    /**
     * Copies each item's pool ID into its position IDs and its pool name into its position name,
     * then stamps its ad and bid configs with that pool ID and no product ID. The success list a
     * and the error list b get identical treatment. onSuccess fires even when parsing yields null.
     */
    private void parseHighEcpmConfig(ResponseCallback<HighEcpmPositionConfigBean> callback, JSONObject json) {
        HighEcpmPositionConfigBean configBean = JSON.parseObject(json.toString(), HighEcpmPositionConfigBean.class);
        if (configBean != null) {
            List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successList = configBean.a;
            if (successList != null) {
                for (HighEcpmPositionConfigBean.SuccessPositionConfigItem itemConfigBean : successList) {
                    // These setters must run before fillItemConfig, which copies getCpAdPosId,
                    // getVAdPosId and getAdPosName from the item into every child config.
                    itemConfigBean.setCpAdPosId(itemConfigBean.getAdPoolId());
                    itemConfigBean.setVAdPosId(itemConfigBean.getAdPoolId());
                    itemConfigBean.setAdPosName(itemConfigBean.getAdPoolName());
                    fillItemConfig(null, itemConfigBean.getAdPoolId(), itemConfigBean, itemConfigBean.getAdConfig());
                    fillItemConfig(null, itemConfigBean.getAdPoolId(), itemConfigBean, itemConfigBean.getBidConfigs());
                }
            }

            List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorList = configBean.b;
            if (errorList != null) {
                for (HighEcpmPositionConfigBean.ErrorPositionConfigItem itemConfigBean : errorList) {
                    itemConfigBean.setCpAdPosId(itemConfigBean.getAdPoolId());
                    itemConfigBean.setVAdPosId(itemConfigBean.getAdPoolId());
                    itemConfigBean.setAdPosName(itemConfigBean.getAdPoolName());
                    fillItemConfig(null, itemConfigBean.getAdPoolId(), itemConfigBean, itemConfigBean.getAdConfig());
                    fillItemConfig(null, itemConfigBean.getAdPoolId(), itemConfigBean, itemConfigBean.getBidConfigs());
                }
            }
        }
        callback.onSuccess(configBean);
    }

    /**
     * 加载广告位配置;
     *
     * @param productId  广告产品ID
     * @param positionId 广告位ID
     * @param listener   结果监听
     */
    public void loadPositionConfig(final String productId, final String positionId, final AdPositionListener listener) {
        // A reply is parsed and cached; a failure falls back to the cached config for the same
        // position ID.
        configClient.requestPositionConfig(positionId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                parseAndCacheConfig(productId, positionId, listener, json);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handleConfigError(positionId, productId, listener, error);
            }
        });
    }

    /**
     * The listener is notified before the cache write, so it sees the config first; a fresh server
     * result is flagged as not local. A null response is passed on as null to both
     * notifyConfigResult and the cache.
     */
    private void parseAndCacheConfig(String productId, String positionId, AdPositionListener listener, JSONObject json) {
        PositionConfigBean config = null;
        if (json != null) {
            config = JSON.parseObject(json.toString(), PositionConfigBean.class);
            config.setLocalCacheConfig(false);
        }
        notifyConfigResult(productId, positionId, listener, config);
        AdConfigCache.savePositionConfig(positionId, config);
    }

    /**
     * Prefers a cached config, flagged as local, over reporting the error. With no cache the code
     * is -1, unless the error is a QuavafenServerError, whose own code is used and whose message
     * gets a decoded prefix; a ParseError has every stack frame appended to its message, each
     * after a decoded separator.
     */
    private void handleConfigError(String positionId, String productId, AdPositionListener listener, VolleyError error) {
        PositionConfigBean cacheConfig = AdConfigCache.loadPositionConfig(positionId);
        if (cacheConfig != null) {
            cacheConfig.setLocalCacheConfig(true);
            notifyConfigResult(productId, positionId, listener, cacheConfig);
            return;
        }
        String message = error.getMessage();
        int errorCode = -1;
        if (error instanceof QuavafenServerError) {
            message = StringDecoder.decode("") + message;
            errorCode = ((QuavafenServerError) error).getErrorCode();
        } else if (error instanceof ParseError) {
            StringBuilder stackBuilder = new StringBuilder();
            StackTraceElement[] elements = error.getStackTrace();
            for (StackTraceElement element : elements) {
                stackBuilder.append(StringDecoder.decode("")).append(element.toString());
            }
            message += stackBuilder.toString();
        }

        if (listener != null) {
            listener.onResult(errorCode, message);
        }
    }

    /**
     * 通过广告配置信息获取到 广告产品 ID 创建的广告位
     */
    public void fetchAdProdIdMapping(final ResponseCallback<List<AdProdID2PosAdIDBean>> callback) {
        // Reads one array field of the response and parses it into the mapping list; a missing
        // array and any network error both fail with a null message.
        configClient.requestAdProdIdMapping(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                JSONArray jsonArray = json.optJSONArray(StringDecoder.decode(""));
                if (jsonArray == null) {
                    callback.onFail(null);
                } else {
                    List<AdProdID2PosAdIDBean> list = JSON.parseArray(jsonArray.toString(), AdProdID2PosAdIDBean.class);
                    callback.onSuccess(list);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError err) {
                callback.onFail(null);
            }
        });
    }

    /**
     * Copies position-level fields from configBean onto each item so that an item can be handled
     * without its parent; productId and positionId come from the caller, not the bean, and the
     * bean's showLimit becomes each item's maxShowCount. A null list does nothing.
     */
    private void fillItemConfig(String productId, String positionId, PositionConfigBean configBean, ArrayList<PositionConfigBean.PositionConfigItem> configs) {
        if (configs == null) {
            return;
        }
        for (PositionConfigBean.PositionConfigItem configItem : configs) {
            configItem.setVAdPosId(configBean.getVAdPosId());
            configItem.setVadPosName(configBean.getVadPosName());
            configItem.setAdProductID(productId);
            configItem.setAdPositionID(positionId);
            configItem.setStgId(configBean.getStgId());
            configItem.setStgName(configBean.getStgName());
            configItem.setCrowdId(configBean.getCrowdId());
            configItem.setModuleId(configBean.getModuleId());
            configItem.setModuleName(configBean.getModuleName());
            configItem.setCpAdPosId(configBean.getCpAdPosId());
            configItem.setAdPosName(configBean.getAdPosName());
            configItem.setAdPositionType(configBean.getAdPositionType());
            configItem.setAdPositionTypeName(configBean.getAdPositionTypeName());
            configItem.setMaxShowCount(configBean.getShowLimit());
            configItem.setEcpmLimit(configBean.getEcpmLimit());
        }
    }

    /**
     * Chooses which listener method fires. A null config gives onResult(-1, ...); an empty config
     * still counts as a result when it has a strategy ID, and is delivered unstamped, otherwise it
     * is -1 too; a non-empty config is stamped through fillItemConfig before onPositionConfig. A
     * null listener means nothing is reported, though parseAndCacheConfig still writes the cache.
     */
    private void notifyConfigResult(String productId, String positionId, AdPositionListener listener, PositionConfigBean config) {
        if (listener == null) {
            return;
        }

        if (config == null) {
            listener.onResult(-1, StringDecoder.decode(""));
            return;
        }
        if (config.isEmpty()) {
            if (!TextUtils.isEmpty(config.getStgId())) {
                listener.onPositionConfig(config);
            } else {
                listener.onResult(-1, StringDecoder.decode(""));
            }
            return;
        }
        fillItemConfig(productId, positionId, config, config.getAdConfig());
        fillItemConfig(productId, positionId, config, config.getBidConfigs());
        listener.onPositionConfig(config);
    }
}
