package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.logout.LogoutHintActivity;
import com.obraren.sceneadsdk.deviceActivate.PrejudgeNatureBean;
import com.obraren.sceneadsdk.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyAgreementDialog;
import com.obraren.sceneadsdk.privacyAgreement.PrivacyAgreementVChangeDialog;

import org.json.JSONObject;

public class PrivacyManager {
    private static volatile PrivacyManager instance;
    private String configKey;
    private boolean privacyAgreed;
    private PreferenceStore prefs;
    private UserAttributionManager prefStore = UserAttributionManager.getInstance();
    private boolean sdkEnabled = false;

    private PrivacyManager() {
        Application application = SceneAdSdk.getApplication();
        this.prefs = new PreferenceStore(application, StringDecoder.decode(""));
        this.privacyAgreed = this.prefs.getBoolean(StringDecoder.decode(""), false);
        this.configKey = this.prefs.getString(StringDecoder.decode(""));
    }

    public static PrivacyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new PrivacyManager();
                }
            }
        }
        return instance;
    }

    private void applyRemoteConfig(Activity activity, JSONObject jSONObject) {
        int optInt = jSONObject.optInt(StringDecoder.decode(""), 0);
        String optString = jSONObject.optString(StringDecoder.decode(""));
        String optString2 = jSONObject.optString(StringDecoder.decode(""));
        this.prefs.putString(StringDecoder.decode(""), optString);
        this.configKey = optString;
        if (optInt == 1) {
            PrivacyAgreementVChangeDialog.show(activity, optString2, () -> {}, () -> onPrivacyRejected(activity));
        }
    }

    // Clears the stored consent, logs out and terminates the process shortly afterwards.
    private void logoutAndExit(Activity activity) {
        this.prefs.putBoolean(StringDecoder.decode(""), false);
        this.prefs.putString(StringDecoder.decode(""), null);
        LogoutHintActivity.logoutOperating(activity);
        DeviceActivateManager.getInstance().setActivityShown(false);
        DeviceActivateManager.getInstance().finishPending(false);
        ActivityUtils.finishAllActivities();
        ThreadUtils2.runDelayed(() -> System.exit(0), 100L);
    }

    private void onPrivacyRejected(Activity activity) {
        logoutAndExit(activity);
    }

    private void showPrivacyAgreement(Activity activity, ActivityShowCallback activityShowCallback) {
        DeviceActivateManager.getInstance().checkActivate(new ActivateCallback() {
            @Override
            public void onResult(boolean z) {
                if (z) {
                    DeviceActivateManager.getInstance().setPendingActivity(activity, activityShowCallback);
                    return;
                }
                PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(activity);
                activityShowCallback.onDialogState(0);
                dialog.show(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        PrivacyManager.this.privacyAgreed = true;
                        PrivacyManager.this.prefs.putBoolean(StringDecoder.decode(""), true);
                        PrivacyManager.this.setSdkEnabled(false, true);
                        activityShowCallback.onDialogState(1);
                        activityShowCallback.onProceed();
                    }
                }, new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        activityShowCallback.onDialogState(2);
                    }
                });
            }
        });
    }

    public void showBackPrivacyDialog(Activity activity) {
        BackPrivacyAgreementAuthorizeDialog.show(activity, () -> {}, new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                SceneAdParams params = SceneAdSdk.getParams();
                if (params != null) {
                    if (params.getPrivacyPolicyListener() != null) {
                        params.getPrivacyPolicyListener().a();
                    }
                }
                PrivacyManager.this.logoutAndExit(activity);
            }
        });
    }

    public void refreshSdkEnabled() {
        Context applicationContext = SceneAdSdk.getApplication();
        if (!TextUtils.equals(AppUtils2.getCurrentProcessName(applicationContext), applicationContext.getPackageName())) {
            this.sdkEnabled = false;
        } else if (this.privacyAgreed) {
            this.sdkEnabled = false;
        } else {
            this.sdkEnabled = true;
            if (!TextUtils.isEmpty(this.prefStore.getActivityChannel())) {
                this.sdkEnabled = this.prefStore.isNatureChannel();
            }
        }
    }

    public void fetchRemoteConfig(Activity activity) {
        PrivacyConfigNetController.getInstance().requestPrivacyConfig(this.configKey, jSONObject -> applyRemoteConfig(activity, jSONObject), error -> {});
    }

    public boolean isPrivacyAgreed() {
        return this.privacyAgreed;
    }

    public boolean isSdkEnabled() {
        return this.sdkEnabled;
    }

    public void checkPrivacyAgreement(Activity activity, ActivityShowCallback activityShowCallback) {
        if (DeviceActivateManager.getInstance().isActivityShown()) {
            DeviceActivateManager.getInstance().setPendingActivity(activity, activityShowCallback);
        } else if (this.privacyAgreed) {
            activityShowCallback.onProceed();
        } else if (!TextUtils.isEmpty(this.prefStore.getActivityChannel())) {
            if (!this.prefStore.isNatureChannel()) {
                activityShowCallback.onProceed();
            } else {
                showPrivacyAgreement(activity, activityShowCallback);
            }
        } else {
            this.prefStore.requestAttribution(new PrejudgeNatureCallback() {
                @Override
                public void onNatureResult(PrejudgeNatureBean prejudgeNatureBean) {
                    if (prejudgeNatureBean.isNatureChannel) {
                        PrivacyManager.this.showPrivacyAgreement(activity, activityShowCallback);
                    } else {
                        activityShowCallback.onProceed();
                    }
                }
            }, false);
        }
    }

    public void setSdkEnabled(boolean z, boolean z2) {
        boolean z3 = this.sdkEnabled;
        this.sdkEnabled = z;
        if (z3 && !z) {
            SdkStateController.getInstance().setEnabled(z);
            EventTracker.getInstance(SceneAdSdk.getApplication()).setEnabled(z);
            if (z2 && !UserAttributionManager.getInstance().isAgreed()) {
                UserAttributionManager.getInstance().requestAttribution(new PrejudgeNatureCallback() {
                    @Override
                    public void onNatureResult(PrejudgeNatureBean prejudgeNatureBean) {
                    }
                }, true);
            }
        }
    }
}
