package unnamed;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/** The SDK's switches that the activation answer sets: the audit status and the lock-screen feature. */
public final class SceneAdManager {
    private static final SceneAdManager INSTANCE = new SceneAdManager();
    private volatile int auditStatus;
    private volatile boolean lockScreenEnabled;

    private SceneAdManager() {
    }

    public static SceneAdManager getInstance() {
        return INSTANCE;
    }

    /** Switches the lock-screen feature on for a non-natural user (its screens come with the lock-screen module). */
    public void enableLockScreenAsync() {
        lockScreenEnabled = true;
        LogUtils.logi("SceneAdManager", "lock screen enabled");
    }

    public void onAuditResult(int status) {
        auditStatus = status;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public boolean isLockScreenEnabled() {
        return lockScreenEnabled;
    }
}
