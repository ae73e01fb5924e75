/*
 * Singleton that turns a device-activation result into two blocking states, a stop-operation
 * notice and an account-cancellation flow, and opens the matching page. The constructor restores
 * both states from preferences. checkActivate answers a callback at once when a state is already
 * set, queues it while no result has arrived and PrivacyManager reports the SDK disabled, and
 * otherwise answers false. onDeviceActivated stores the result, updates both states and answers
 * the queued callbacks. Callbacks kept for the cancel flow wait in cancelCallbacks until
 * finishPending either notifies them or hands the activity saved by setPendingActivity to
 * PrivacyManager.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.logout.LogoutHintActivity;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateBean;
import com.obraren.sceneadsdk.deviceActivate.operation.AppStopOperationActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设备信息激活管理
 */
public class DeviceActivateManager {

    private static final String TAG = StringDecoder.decode("");

    /**
     * Built once by getInstance, which checks for null again while holding the class lock so two
     * racing threads cannot both construct it.
     */
    private static DeviceActivateManager instance;
    /** 是否要显示停运公告 */
    private boolean showNotice = false;
    /** 是否有关闭页面被显示过了 */
    private boolean activityShown = false;
    /** 是否进入注销流程 */
    private boolean cancelAccount;
    /** 是否允许注销 */
    private boolean canCancel;
    /** sdk初始化如果未收到激活回调，会首先缓存，激活后回调 */
    private List<ActivateCallback> pendingCallbacks;
    /** 暂存列表 */
    private List<ActivateCallback> cancelCallbacks;
    /** 暂存激活结果 */
    private DeviceActivateBean activateBean;

    /**
     * Saved by setPendingActivity; when non-null, finishPending(true) passes it to PrivacyManager
     * instead of notifying cancelCallbacks. Every finishPending call resets it.
     */
    private Activity activity;

    private ActivityShowCallback pendingListener;

    private DeviceActivateManager() {
        // Restoring the flags here lets checkActivate and isBlocked block at once on a later
        // launch, before any new activation result arrives.
        this.showNotice = new PreferenceStore(SceneAdSdk.getApplication(), StringDecoder.decode("")).getBoolean(StringDecoder.decode(""), false);

        PreferenceStore store = new PreferenceStore(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        this.cancelAccount = store.getBoolean(StringDecoder.decode(""), false);
        this.canCancel = store.getBoolean(StringDecoder.decode(""), false);

        this.pendingCallbacks = Collections.synchronizedList(new ArrayList<ActivateCallback>());
        this.cancelCallbacks = Collections.synchronizedList(new ArrayList<ActivateCallback>());
    }


    public static DeviceActivateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceActivateManager.class) {
                if (instance == null) {
                    instance = new DeviceActivateManager();
                }
            }
        }

        return instance;
    }

    /**
     * 通知所有等待回调
     *
     * @param success 是否成功显示关闭页面
     */
    private void notifyPendingCallbacks(boolean success) {
        for (ActivateCallback callback : pendingCallbacks) {
            // Every waiting callback receives the same flag; the list is emptied afterwards so a
            // later result does not answer them again.
            callback.onResult(success);
        }

        pendingCallbacks.clear();
    }

    /**
     * 应用激活结果中的注销状态
     */
    private void applyCancelState(DeviceActivateBean bean) {
        boolean cancelAccount = bean.isCancelAccount;
        boolean canCancel = bean.isCanCancel;
        // A missing applyCancelTime is passed on as 0.
        long applyCancelTime = bean.applyCancelTime != null ? bean.applyCancelTime : 0;

        saveCancelState(cancelAccount, canCancel, applyCancelTime);
    }

    /**
     * 保存停运状态
     *
     * @param show 是否显示停运公告
     */
    private void saveNoticeState(boolean show) {
        this.showNotice = show;

        PreferenceStore store = new PreferenceStore(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        store.putBoolean(StringDecoder.decode(""), show);
        // Reads activateBean, so it must be assigned before this is called, as onDeviceActivated
        // does.
        store.putString(StringDecoder.decode(""), activateBean.noticeTitle);
        store.putString(StringDecoder.decode(""), activateBean.noticeContent);
    }

    /**
     * 启动停运页
     */
    private void startAppStopActivity() {
        //启动app停运页面
        LogUtils.logi(TAG, StringDecoder.decode(""));
        // Marked before starting the page so isActivityShown already reports it.
        activityShown = true;
        AppStopOperationActivity.start(SceneAdSdk.getApplication());
    }

    /**
     * 启动注销页
     */
    private void startLogoutActivity() {
        //启动app注销页
        LogUtils.logi(TAG, StringDecoder.decode(""));
        activityShown = true;
        LogoutHintActivity.start(SceneAdSdk.getApplication());
    }

    /**
     * 检查激活状态，设备激活后，会自动保存结果，如果是停运或注销，会自动显示相关页面
     */
    public void checkActivate(ActivateCallback callback) {
        // The checks run in order and a saved notice wins over the cancel flow, e.g. showNotice
        // and cancelAccount both true opens only the stop page and answers true.
        LogUtils.logi(TAG, StringDecoder.decode("") + this.showNotice);
        // 如果之前保存了停运状态，直接显示停运页。有可能还未激活
        if (showNotice) {
            startAppStopActivity();

            callback.onResult(true);
            return;
        }
        // 如果是注销全流程，不需要查询激活结果
        if (cancelAccount) {
            // 可以注销，添加到集合中
            if (canCancel) {
                // Only with canCancel is the callback kept for finishPending; it still gets
                // onResult(true) right away.
                cancelCallbacks.add(callback);
            }
            // 启动注销页
            startLogoutActivity();

            callback.onResult(true);
            return;
        }
        // 如果未激活完成，等待激活结果
        if (activateBean == null && !PrivacyManager.getInstance().isSdkEnabled()) {
            pendingCallbacks.add(callback);

            LogUtils.logi(TAG, StringDecoder.decode(""));
            return;
        }

        LogUtils.logi(TAG, StringDecoder.decode(""));
        // 操作完成
        callback.onResult(false);
    }

    /**
     * 是否停运或注销
     *
     * @return true 是的，不允许操作
     */
    public boolean isBlocked() {
        // True while either state is set, including values restored from preferences.
        return showNotice || cancelAccount;
    }

    /**
     * 注销流程完成
     *
     * @param finish 是否完成
     */
    public void finishPending(boolean finish) {
        // 完成时，有暂存页面则交给 PrivacyManager 处理，否则通知暂存回调
        if (finish) {
            if (this.activity != null) {
                PrivacyManager.getInstance().checkPrivacyAgreement(this.activity, this.pendingListener);
            } else {
                for (ActivateCallback callback : cancelCallbacks) {
                    callback.onCancelFinished();
                }

            }
        }

        // Runs for finish true and false, so finish false drops the kept callbacks without
        // notifying them.
        cancelCallbacks.clear();
        activity = null;
        pendingListener = null;
    }

    /**
     * 停运页或注销页是否已经展示过了
     *
     * @return true 展示过了
     */
    public boolean isActivityShown() {
        return activityShown;
    }

    /**
     * 设置停运页或注销页显示状态
     *
     * @param shown true 显示过了
     */
    public void setActivityShown(boolean shown) {
        this.activityShown = shown;
    }

    /**
     * 设置注销状态
     *
     * @param cancel          true则进入注销全流程
     * @param canCancel       true则允许注销
     * @param applyCancelTime 申请注销的时间
     */
    public void saveCancelState(boolean cancel, boolean canCancel, long applyCancelTime) {
        this.cancelAccount = cancel;
        this.canCancel = canCancel;

        // This class only updates the fields and forwards the values to ActivateReporter; it
        // writes no preferences itself.
        ActivateReporter.getInstance(SceneAdSdk.getApplication()).updateCancelState(cancel, canCancel, applyCancelTime);
    }

    public void setPendingActivity(Activity activity, ActivityShowCallback listener) {
        // Ignored while the notice is shown or cancelling is not allowed, so finishPending then
        // falls back to notifying cancelCallbacks.
        if (showNotice) {
            return;
        }

        if (!canCancel) {
            return;
        }

        this.activity = activity;
        this.pendingListener = listener;
    }

    /**
     * 激活通知
     *
     * @param bean 激活结果
     */
    public void onDeviceActivated(DeviceActivateBean bean) {
        LogUtils.logi(TAG, StringDecoder.decode(""));

        // 如果激活出错，先通知一次，清空所有暂存
        if (bean == null || bean.code != 200) {
            // 如果激活失败，按照没有公告展示
            notifyPendingCallbacks(false);

            // On failure the stored result and both states stay as they were.
            LogUtils.logi(TAG, StringDecoder.decode("") + (bean != null ? bean.code : "null"));
            return;
        }

        this.activateBean = bean;

        saveNoticeState(bean.isShowNotice);
        applyCancelState(bean);

        // 没有等待的回调则结束
        if (pendingCallbacks == null || pendingCallbacks.size() <= 0) {
            return;
        }

        //弹出停运页或注销页
        if (bean.isShowNotice) {
            // As in checkActivate, the notice takes precedence over the cancel flow.
            startAppStopActivity();
        } else if (bean.isCancelAccount) {
            // 可以注销才暂存
            if (canCancel) {
                // canCancel here is the value just set by applyCancelState from this result.
                for (ActivateCallback callback : pendingCallbacks) {
                    cancelCallbacks.add(callback);
                }
            }
            startLogoutActivity();
        }

        // 通知等待的回调是否被拦截
        notifyPendingCallbacks(bean.isShowNotice || bean.isCancelAccount);
    }
}
