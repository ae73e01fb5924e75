/*
 * Tracks whether the current user is a natural or a channel-attributed user and activates the
 * device with the server, holding the results in a process-wide singleton. Three gates (privacy
 * agreement, a runtime permission, the app reaching the foreground) are flipped by onAgreement and
 * handleTrigger, and each flip retries requests that were deferred while a gate was closed.
 * requestAttribution queues one-shot listeners and starts either the prejudge request or the
 * activate request; every result is saved into fields and preferences, reported through
 * EventTracker and then fanned out to the listeners. activateDevice runs while the formatted date
 * differs from the last success, stores the response in activateBean and completes the single
 * callback left by fetchActivateBean. Result beans use code 200 for success, 500 after the one
 * allowed retry fails, -1 for no network and -2 after the user refuses the privacy agreement.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateBean;
import com.obraren.sceneadsdk.deviceActivate.PrejudgeNatureBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that owns all attribution state; the constructor reads the permission and the cached
 * attribution, so the first getInstance call needs SceneAdSdk.getApplication() to be available.
 */
public class UserAttributionManager {

    /**
     * Volatile so that double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile UserAttributionManager instance;
    private PreferenceStore prefs;
    /**
     * One-shot listeners waiting for a prejudge result; handlePrejudge calls each of them once and
     * then clears the list.
     */
    private List<PrejudgeNatureCallback> listeners;
    private boolean loaded = false;
    private boolean agreed = false;
    private boolean refused;
    private boolean hasPermission = false;
    private boolean foregrounded = false;
    /**
     * Set when an attribution request arrives before its gates are open; handleTrigger replays it
     * once the app is foregrounded, and handlePrejudge clears it.
     */
    private boolean pendingPrejudge;
    /**
     * Server attribution status, written by saveAttribution and loaded from preferences at
     * startup.
     */
    public int attributionStatus;
    private String activityChannel;
    private boolean natureChannel;
    /**
     * Together with lastActivateTime this limits activateDevice to one successful call per
     * formatted date.
     */
    private boolean activatedOnce;
    private long lastActivateTime;
    /**
     * Guards activateDevice against overlapping requests; cleared on success and on error.
     */
    private boolean requesting;
    /**
     * Single slot for the fetchActivateBean caller; a second call before completion overwrites it,
     * and the earlier caller is never answered.
     */
    private ActivateCallback2 callback;
    /**
     * Duplicate guards for the two attribution requests; each is reset when its request completes,
     * including before a retry.
     */
    private boolean prejudgeRequested;
    private boolean activateRequested;
    private DeviceActivateBean activateBean;
    /**
     * Retry counters are never reset, so each request kind retries at most once in the lifetime of
     * the process.
     */
    private int prejudgeRetries = 0;
    private int activateRetries = 0;
    private int deviceRetries = 0;

    private UserAttributionManager() {
        // The permission is checked once here; if it is granted later, only trigger 1 or 2 sets
        // hasPermission.
        if (ContextCompat.checkSelfPermission(SceneAdSdk.getApplication(),
                StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        }
        prefs = new PreferenceStore(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        // Copy-on-write list, so listeners added while handlePrejudge iterates do not break the
        // loop.
        listeners = new CopyOnWriteArrayList<>();
        // Loads the cached channel straight away, so getActivityChannel and isNatureChannel answer
        // before any network call.
        loadAttribution();
    }

    public static UserAttributionManager getInstance() {
        if (instance == null) {
            synchronized (UserAttributionManager.class) {
                if (instance == null) {
                    instance = new UserAttributionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 仅在非自然用户且当前为主进程时执行初始化
     */
    private void initOnMainProcess() {
        // Natural users skip the lock-screen setup entirely; only channel users on the main
        // process reach enableLockScreenAsync.
        if (natureChannel) {
            //自然用户直接返回
            return;
        }
        //判断是否是主进程，不是直接返回
        if (!SceneAdSdk.isMainProcess(SceneAdSdk.getApplication())) {
            return;
        }
        SceneAdManager.getInstance().enableLockScreenAsync();
    }

    /**
     * 判断是否为同一天
     *
     * @param timestamp1 第一个时间戳（毫秒）
     * @param timestamp2 第二个时间戳（毫秒）
     * @return true=同一天，false=不同天
     */
    private boolean isSameDay(long timestamp1, long timestamp2) {
        // Two timestamps count as the same day when their formatted strings are equal, so the
        // granularity is set by the pattern and the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        String date1 = sdf.format(timestamp1);
        String date2 = sdf.format(timestamp2);
        return date1.equals(date2);
    }

    /**
     * 处理触发器相关逻辑
     *
     * @param trigger 触发类型（1、2 标记已有权限；3、4 标记已进入前台）
     */
    private void handleTrigger(int trigger) {
        // Trigger values other than 1 to 4 are ignored. Each branch acts only on the first flip of
        // its flag, so repeated triggers cost nothing.
        if (trigger == 1 || trigger == 2) {
            if (!hasPermission) {
                hasPermission = true;
                activateDevice();
            }
        } else if (trigger == 3 || trigger == 4) {
            if (!foregrounded) {
                foregrounded = true;
                // A deferred attribution request is replayed here: prejudge if the SDK is enabled,
                // otherwise activate, but only after the privacy agreement.
                if (pendingPrejudge) {
                    if (PrivacyManager.getInstance().isSdkEnabled()) {
                        requestPrejudge();
                    } else if (agreed) {
                        requestActivate();
                    }
                }
                // Called after the flag is set so that activateDevice sees the foreground gate
                // open; it still returns early if permission or agreement is missing.
                activateDevice();
            }
        }
    }

    /**
     * Common completion point for success, failure (500) and refusal (-2); only a code of 200 can
     * change the SDK switch.
     */
    private void handlePrejudge(PrejudgeNatureBean bean) {
        pendingPrejudge = false;
        if (bean.code == 200) {
            if (!bean.isNatureChannel) {
                // A successful result for a channel user turns the SDK switch off, so later
                // requestAttribution calls use the activate path rather than prejudge.
                PrivacyManager.getInstance().setSdkEnabled(false, true);
            }
        }
        if (listeners != null) {
            for (PrejudgeNatureCallback listener : listeners) {
                listener.onNatureResult(bean);
            }
            // Clearing after the loop makes every listener one-shot; callers must register again
            // for a new result.
            listeners.clear();
        }
    }


    /**
     * Sets up ad sources only for channel users, and only when SDK params exist.
     */
    private void flushParams() {
        if (!natureChannel) {
            if (SceneAdSdk.getParams() != null) {
                AdSourceManager.getInstance(SceneAdSdk.getParams()).initReadySources();
            }
        }
    }

    private void requestPrejudge() {
        if (prejudgeRequested) return;
        prejudgeRequested = true;
        new PrejudgeRequest(SceneAdSdk.getApplication().getApplicationContext()).postPrejudge(
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + response);
                        PrejudgeNatureBean bean = JSON.parseObject(response.toString(), PrejudgeNatureBean.class);
                        bean.code = 200;
                        //预判定时能拿到基础分区，现根据基础分区、隐私协议状态判定是否后续可走
                        bean.doAfterAgreed = PrivacyManager.getInstance().isPrivacyAgreed() || !bean.isNatureChannel;
                        String activityChannel = bean.activityChannel;
                        boolean isNatureChannel = bean.isNatureChannel;
                        // The persist flag is the negation of the nature flag, so on this path a
                        // natural result updates the fields but is not written to preferences.
                        saveAttribution(activityChannel, isNatureChannel, bean.attributionStatus, !isNatureChannel);
                        reportAttribution(StringDecoder.decode(""), activityChannel, isNatureChannel, bean.attributionStatus);
                        handlePrejudge(bean);
                        // Reset last, after listeners ran, so a listener that asks again within
                        // its callback is ignored by the guard.
                        prejudgeRequested = false;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                        reportFailure(StringDecoder.decode(""), error.getMessage());
                        if (prejudgeRetries == 0) {
                            prejudgeRetries++;
                            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                            // The guard must be cleared before the recursive call, or
                            // requestPrejudge would return at once and no retry would happen.
                            prejudgeRequested = false;
                            requestPrejudge();
                        } else {
                            // After the single retry, listeners receive an empty bean with code
                            // 500 instead of an attribution.
                            PrejudgeNatureBean bean = new PrejudgeNatureBean();
                            bean.code = 500;
                            handlePrejudge(bean);
                            prejudgeRequested = false;
                        }
                    }
                }
        );
    }

    private void requestActivate() {
        if (activateRequested) return;
        activateRequested = true;
        // Sends the same request as activateDevice, but the result is used for attribution and
        // does not set activateBean or markActivated.
        new UserAgentRequest(SceneAdSdk.getApplication().getApplicationContext()).postUserAgent(
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + response);
                        DeviceActivateBean bean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                        bean.code = 200;
                        DeviceActivateManager.getInstance().onDeviceActivated(bean);
                        // The same response is parsed a second time into a prejudge bean so that
                        // it can be passed to the attribution listeners.
                        PrejudgeNatureBean prejudgeBean = JSON.parseObject(response.toString(), PrejudgeNatureBean.class);
                        prejudgeBean.code = 200;
                        //首次激活时，如果拿到基础分区，立马根据隐私协议状态判定是否可后续走
                        prejudgeBean.doAfterAgreed = PrivacyManager.getInstance().isPrivacyAgreed() || !bean.isNatureChannel;
                        String activityChannel = prejudgeBean.activityChannel;
                        boolean isNatureChannel = prejudgeBean.isNatureChannel;
                        // A successful activate implies the user agreed, so the agreed flag is
                        // written to preferences for isAgreed.
                        saveAgreed();
                        saveAttribution(activityChannel, isNatureChannel, prejudgeBean.attributionStatus, !isNatureChannel);
                        reportAttribution(StringDecoder.decode(""), activityChannel, isNatureChannel, bean.attributionStatus);
                        handlePrejudge(prejudgeBean);
                        activateRequested = false;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                        reportFailure(StringDecoder.decode(""), error.getMessage());
                        if (activateRetries == 0) {
                            activateRetries++;
                            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                            // Cleared before retrying for the same reason as the prejudge retry; a
                            // second failure gives listeners code 500.
                            activateRequested = false;
                            requestActivate();
                        } else {
                            PrejudgeNatureBean bean = new PrejudgeNatureBean();
                            bean.code = 500;
                            handlePrejudge(bean);
                            activateRequested = false;
                        }
                    }
                }
        );
    }

    /**
     * Fields are always updated, while preferences are written only when persist is true; an empty
     * channel is never written, so an older cached channel stays.
     */
    private void saveAttribution(String activityChannel, boolean natureChannel, int attributionStatus, boolean persist) {
        this.activityChannel = activityChannel;
        this.natureChannel = natureChannel;
        this.attributionStatus = attributionStatus;
        // Pushes the channel into the SDK params so later requests carry it; null params are
        // skipped.
        if (!TextUtils.isEmpty(activityChannel) && SceneAdSdk.getParams() != null) {
            SceneAdSdk.getParams().setActivityChannel(activityChannel);
        }
        if (persist) {
            if (!TextUtils.isEmpty(activityChannel)) {
                prefs.putString(StringDecoder.decode(""), activityChannel);
            }
            prefs.putBoolean(StringDecoder.decode(""), natureChannel);
            prefs.putInt(StringDecoder.decode(""), attributionStatus);
        }
    }

    private void saveAgreed() {
        prefs.putBoolean(StringDecoder.decode(""), true);
    }

    /**
     * Builds a small JSON with the phase and the error message and sends it as a tracking event; a
     * null message is replaced by a fixed fallback string.
     */
    private void reportFailure(String phase, String errorMsg) {
        JSONObject customJson = new JSONObject();
        try {
            customJson.put(StringDecoder.decode(""), phase);
            customJson.put(StringDecoder.decode(""), errorMsg != null ? errorMsg : StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logi(StringDecoder.decode(""),
                StringDecoder.decode("") + customJson.toString());
        EventTracker.getInstance(SceneAdSdk.getApplication())
                .track(StringDecoder.decode(""), customJson);
    }

    /**
     * Same reporting route as reportFailure, carrying the phase and the attribution fields.
     */
    private void reportAttribution(String phase, String activityChannel, boolean natureChannel, int attributionStatus) {
        JSONObject customJson = new JSONObject();
        try {
            customJson.put(StringDecoder.decode(""), phase);
            customJson.put(StringDecoder.decode(""), StringDecoder.decode(""));
            customJson.put(StringDecoder.decode(""), activityChannel);
            customJson.put(StringDecoder.decode(""), natureChannel);
            customJson.put(StringDecoder.decode(""), attributionStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logi(StringDecoder.decode(""),
                StringDecoder.decode("") + customJson.toString());
        EventTracker.getInstance(SceneAdSdk.getApplication())
                .track(StringDecoder.decode(""), customJson);
    }

    /**
     * Null listeners are dropped; the list is recreated only if it was cleared to null, which the
     * constructor otherwise prevents.
     */
    private void addListener(PrejudgeNatureCallback listener) {
        if (listener == null) return;
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public DeviceActivateBean getActivateBean() {
        return activateBean;
    }

    /**
     * Called from activateDevice on success; it stamps the current time for the same-day check.
     */
    public void markActivated() {
        activatedOnce = true;
        lastActivateTime = System.currentTimeMillis();
    }


    /**
     * On acceptance a deferred request is replayed through activate (not prejudge), and only when
     * the app is already foregrounded.
     */
    public void onAgreement(boolean agreement) {
        if (agreement) {
            agreed = true;
            if (pendingPrejudge && foregrounded) {
                requestActivate();
            }
            activateDevice();
        } else {
            // Refusal is sticky for this process: requestAttribution and fetchActivateBean answer
            // -2 from then on.
            refused = true;
            // 用户拒绝隐私政策，通知所有等待中的 listener 取消归因
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = -2;
            handlePrejudge(bean);
            // 通知所有等待中的 activate callback
            DeviceActivateBean activateBean = new DeviceActivateBean();
            activateBean.code = -2;
            if (callback != null) {
                callback.onActivateResult(activateBean);
                callback = null;
            }
        }
    }

    public boolean isAgreed() {
        // Reads the flag that saveAgreed writes, so it reflects an earlier session's successful
        // activation rather than the in-memory agreed field.
        return prefs.getBoolean(StringDecoder.decode(""), false);
    }

    public void loadAttribution() {
        // Preferences are read only once; on later calls the step below re-pushes the in-memory
        // channel into SDK params that may have been created since.
        if (!loaded) {
            String channel = prefs.getString(StringDecoder.decode(""));
            // True is passed as the second argument, so a missing entry is handled as a natural
            // user.
            boolean nature = prefs.getBoolean(StringDecoder.decode(""), true);
            activityChannel = channel;
            natureChannel = nature;
            attributionStatus = prefs.getInt(StringDecoder.decode(""));
            loaded = true;
        }
        if (!TextUtils.isEmpty(activityChannel) && SceneAdSdk.getParams() != null) {
            SceneAdSdk.getParams().setActivityChannel(activityChannel);
        }
    }

    public boolean isNatureChannel() {
        return natureChannel;
    }

    public void requestAttribution(PrejudgeNatureCallback callback, boolean forceRetry) {
        // 检查是否启用内部归因功能
        if (SceneAdSdk.getParams() != null && !SceneAdSdk.getParams().isEnableInnerAttribution()) {
            LogUtils.loge(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            return;
        }
        // A request goes to the network only when forced or when no channel is known; otherwise
        // the cached attribution is returned at once.
        if (forceRetry || TextUtils.isEmpty(activityChannel)) {
            if (Machine.isNetworkOK(SceneAdSdk.getApplication().getApplicationContext())) {
                // With the SDK enabled the prejudge request needs only the foreground gate;
                // otherwise the activate request also needs the agreement.
                if (PrivacyManager.getInstance().isSdkEnabled()) {
                    addListener(callback);
                    if (foregrounded) {
                        requestPrejudge();
                    } else {
                        pendingPrejudge = true;
                    }
                } else {
                    if (refused) {
                        PrejudgeNatureBean bean = new PrejudgeNatureBean();
                        bean.code = -2;
                        // A refused user gets code -2 straight away and is not added to the
                        // listener list.
                        callback.onNatureResult(bean);
                    } else {
                        addListener(callback);
                        if (agreed && foregrounded) {
                            requestActivate();
                        } else {
                            pendingPrejudge = true;
                        }
                    }
                }
            } else {
                PrejudgeNatureBean bean = new PrejudgeNatureBean();
                // Without a network the caller gets code -1 and nothing is queued, so no retry
                // happens when the network returns.
                bean.code = -1;
                callback.onNatureResult(bean);
            }
        } else {
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = 200;
            bean.activityChannel = activityChannel;
            bean.isNatureChannel = natureChannel;
            bean.attributionStatus = attributionStatus;
            // Mirrors the rule used on success: false only when the privacy agreement is not
            // accepted and the cached user is natural.
            bean.doAfterAgreed = !PrivacyManager.getInstance().isPrivacyAgreed() && natureChannel
                    ? false : true;
            callback.onNatureResult(bean);
        }
    }

    /**
     * Fires a trigger request of the given type; nothing is sent if the application is not yet
     * available.
     */
    public void sendTrigger(int type) {
        Application context = SceneAdSdk.getApplication();
        if (context == null) return;
        new PrejudgeRequest(context).trigger(type);
    }

    public void reportCustomEvent(int code, String customData) {
        Application context = SceneAdSdk.getApplication();
        if (context == null) return;
        // 若服务端已返回自定义事件列表，仅上报列表内的 code；
        // 列表为空或未返回时，放行所有自定义事件
        if (activateBean != null) {
            List<String> list = activateBean.customizeCodeList;
            if (list != null && !list.isEmpty()) {
                if (!list.contains(String.valueOf(code))) {
                    LogUtils.loge(StringDecoder.decode(""),
                            StringDecoder.decode("") + code + StringDecoder.decode(""));
                    return;
                }
            }
        }
        new PrejudgeRequest(context).reportCustom(code, customData);
    }

    /**
     * 激活设备：无权限/无协议/非前台时等待下次触发；当天已激活则直接返回
     */
    public void activateDevice() {
        if (SceneAdSdk.getParams() != null && !SceneAdSdk.getParams().isEnableInnerAttribution()) {
            LogUtils.loge(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            return;
        }
        // Checked before the date test so that a call during an active request neither resets
        // activatedOnce nor starts a second request.
        if (requesting) return;
        // 检查是否已经激活过，且是否是同一天
        if (activatedOnce) {
            long now = System.currentTimeMillis();
            // Example: after a success earlier today this returns; on the next date activatedOnce
            // is cleared and a new request may go out.
            if (isSameDay(now, lastActivateTime)) return;
            // 不是同一天，重新激活
            activatedOnce = false;
        }
        // 没有权限/没有同意隐私政策/还未进入APP，等待下次trigger
        if (!agreed || !hasPermission || !foregrounded) return;
        requesting = true;
        new UserAgentRequest(SceneAdSdk.getApplication().getApplicationContext()).postUserAgent(
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + response);
                        // Stamped before parsing, so a failure later in this handler still counts
                        // as today's activation.
                        UserAttributionManager.getInstance().markActivated();
                        activateBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                        activateBean.code = 200;
                        DeviceActivateManager.getInstance().onDeviceActivated(activateBean);
                        // 持久化归因判定结果
                        saveAttribution(activateBean.activityChannel, activateBean.isNatureChannel,
                                activateBean.attributionStatus, true);
                        saveAgreed();
                        reportAttribution(StringDecoder.decode(""), activateBean.activityChannel, activateBean.isNatureChannel, activateBean.attributionStatus);
                        // Completes the caller waiting in fetchActivateBean and empties the slot
                        // so it is called only once.
                        if (callback != null) {
                            callback.onActivateResult(activateBean);
                            callback = null;
                        }
                        // Cleared only after the callback returns, so a callback that calls
                        // activateDevice again is ignored by the guard.
                        requesting = false;
                        if (activateBean != null && !activateBean.isNatureChannel) {
                            // 拉取外部广告源的配置信息
                            SceneAdSdk.refreshOutAdConfig();
                        }
                        // 通知审核结果
                        SceneAdManager.getInstance().onAuditResult(activateBean.status);
                        // Lock-screen setup and ad sources depend on the nature flag just saved,
                        // so these calls must stay after saveAttribution.
                        initOnMainProcess();
                        flushParams();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                        reportFailure(StringDecoder.decode(""), error.getMessage());
                        // Cleared before the retry so the recursive call is not blocked; the retry
                        // still needs all three gates and otherwise returns quietly.
                        requesting = false;
                        if (deviceRetries == 0) {
                            deviceRetries++;
                            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                            activateDevice();
                        } else {
                            // After the single retry the waiting caller gets code 500; listeners
                            // in the list are not notified on this path.
                            if (callback != null) {
                                DeviceActivateBean bean = new DeviceActivateBean();
                                bean.code = 500;
                                callback.onActivateResult(bean);
                                callback = null;
                            }
                        }
                    }
                }
        );
    }

    public void triggerAsync(int type) {
        // Runs handleTrigger through ThreadUtils2.execute, so callers do not wait for the requests
        // it may start.
        ThreadUtils2.execute(() -> {
            handleTrigger(type);
        });
    }

    public void fetchActivateBean(int type, ActivateCallback2 callback) {
        // 已激活直接返回
        if (activatedOnce) {
            // Returns the stored bean, which may come from an earlier date, without checking it
            // again.
            callback.onActivateResult(activateBean);
            return;
        }
        // 网络异常返回 code=-1
        if (!Machine.isNetworkOK(SceneAdSdk.getApplication().getApplicationContext())) {
            DeviceActivateBean error = new DeviceActivateBean();
            error.code = -1;
            callback.onActivateResult(error);
            return;
        }
        // 用户已拒绝，不走后续流程
        if (refused) {
            DeviceActivateBean error = new DeviceActivateBean();
            error.code = -2;
            callback.onActivateResult(error);
            return;
        }
        // Stores the caller before the trigger so activateDevice's handlers can complete it,
        // unless an agreement refusal completes it first with -2.
        this.callback = callback;
        triggerAsync(type);
    }
}
