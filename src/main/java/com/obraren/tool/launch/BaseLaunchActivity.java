/*
 * Gates the launch screen: checkPrivacy makes sure the privacy agreement is accepted and tells the
 * attribution manager the choice, then fetches an audit flag over HTTP with Volley. A missing url,
 * a body without the flag and a network error all fall back to the saved flag. onAuditResult hands
 * a result to doSomethingAfterAuditRequest at most once, and never once the activity is finishing
 * or destroyed. The Volley queue is created on first use and stopped in onDestroy.
 */
package com.obraren.tool.launch;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.lorvaria.base.R;
import com.lorvaria.base.utils.CleanerSpUtil;
import com.lorvaria.base.utils.LogUtils;

import org.json.JSONObject;

import unnamed.UserAttributionManager;

/**
 * 启动页基类：先确认隐私协议，再请求审核开关，结果交给 {@link #doSomethingAfterAuditRequest(boolean)}
 */
public abstract class BaseLaunchActivity extends AppCompatActivity {

    private static final String TAG = "BaseLaunchActivity";
    private static final String KEY_AUDIT = "audit";
    private static final String KEY_DATA = "data";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean auditHandled;
    private RequestQueue requestQueue;

    /**
     * 检查隐私协议：已同意则直接请求审核开关，否则先弹隐私协议，不同意则退出
     */
    public void checkPrivacy() {
        // A stored agreement skips the dialog, but agreement is still reported to the attribution
        // manager before the request.
        if (CleanerSpUtil.INSTANCE.getBoolean(CleanerSpUtil.KEY_PRIVACY_AGREED, false)) {
            UserAttributionManager.getInstance().onAgreement(true);
            requestAudit();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.base_privacy_title)
                .setMessage(R.string.base_privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.base_privacy_agree, (dialog, which) -> {
                    CleanerSpUtil.INSTANCE.putBoolean(CleanerSpUtil.KEY_PRIVACY_AGREED, true);
                    // the SDK's attribution and device activation go on only with the user's agreement
                    UserAttributionManager.getInstance().onAgreement(true);
                    requestAudit();
                })
                .setNegativeButton(R.string.base_privacy_disagree, (dialog, which) -> {
                    UserAttributionManager.getInstance().onAgreement(false);
                    // Refusing is not stored, so the dialog appears again on the next start.
                    finish();
                })
                .show();
    }

    /**
     * 请求审核开关。地址取自设置项，没有设置或请求失败时沿用上次保存的结果（默认未审核）
     */
    private void requestAudit() {
        String url = CleanerSpUtil.INSTANCE.getSetting(CleanerSpUtil.SETTING_AUDIT_URL);
        if (TextUtils.isEmpty(url)) {
            LogUtils.log(TAG, "no audit url, use saved audit state");
            // Posted rather than called directly, so doSomethingAfterAuditRequest runs after
            // checkPrivacy has returned, just as it does on the network path.
            mainHandler.post(this::onAuditError);
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, response -> {
            JSONObject data = response.optJSONObject(KEY_DATA);
            // The flag may sit under data or at the top level: {"data":{"audit":true}} reads data,
            // while {"audit":false} or {"data":{}} reads the response itself.
            JSONObject body = data != null && data.has(KEY_AUDIT) ? data : response;
            if (!body.has(KEY_AUDIT)) {
                onAuditError();
                return;
            }
            // optBoolean also accepts the strings "true" and "false"; any other value gives false.
            boolean isOpen = body.optBoolean(KEY_AUDIT, false);
            CleanerSpUtil.INSTANCE.putBoolean(CleanerSpUtil.KEY_AUDIT_OPEN, isOpen);
            onAuditResult(isOpen);
        }, error -> {
            LogUtils.log(TAG, "audit request failed: " + error);
            onAuditError();
        });
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    private void onAuditError() {
        onAuditResult(CleanerSpUtil.INSTANCE.getBoolean(CleanerSpUtil.KEY_AUDIT_OPEN, false));
    }

    private void onAuditResult(boolean isOpen) {
        // auditHandled makes the callback fire at most once, and the finishing checks keep a late
        // Volley answer from acting on a closed screen.
        if (auditHandled || isFinishing() || isDestroyed()) {
            return;
        }
        auditHandled = true;
        doSomethingAfterAuditRequest(isOpen);
    }

    /**
     * 审核开关请求结束
     *
     * @param isOpen true 审核中（不展示广告）
     */
    public abstract void doSomethingAfterAuditRequest(boolean isOpen);

    /**
     * 加载启动广告，由子类实现
     */
    public void loadAd() {
    }

    @Override
    protected void onDestroy() {
        // Drops a pending onAuditError post and stops the queue; the isDestroyed check in
        // onAuditResult covers any answer still delivered.
        mainHandler.removeCallbacksAndMessages(null);
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
