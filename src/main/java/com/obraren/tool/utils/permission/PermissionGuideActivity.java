/*
 * Asks for the storage read and write permissions through a guide screen and reports the outcome
 * to the caller's callback. start checks both permissions first and answers at once when both are
 * already held. Otherwise it keeps the callback in a static map under the caller's tag and opens
 * this activity, passing the tips and the tag in the intent. The activity shows the tips and
 * requests the permissions once. On the result it takes the callback out of the map by tag,
 * finishes, and then calls the callback.
 */
package com.obraren.tool.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.base.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 存储权限引导页：显示说明并申请存储权限，结果回调给调用方
 */
@Route(path = "/permission/PermissionGuideActivity")
public class PermissionGuideActivity extends Activity {

    public interface PermissionCallback {
        void onResult(boolean granted, List<String> grantedList, List<String> deniedList);
    }

    private static final String EXTRA_TIPS = "tips";
    private static final String EXTRA_TAG = "tag";
    private static final int REQUEST_CODE = 1001;

    static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Keyed by tag, with a null tag stored as the empty string. A second start with the same tag
     * before the first result arrives replaces the earlier callback, so only the newer one is
     * called.
     */
    private static final Map<String, PermissionCallback> CALLBACKS = new HashMap<>();

    private String callbackTag;

    /**
     * 申请存储权限，已全部授予时直接回调
     *
     * @param tips 权限说明
     * @param tag  区分调用方
     */
    public static void start(Activity activity, String tips, PermissionCallback callback, String tag) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        // With both permissions already held, no screen opens and the callback gets granted=true
        // with an empty denied list.
        if (denied.isEmpty()) {
            if (callback != null) {
                callback.onResult(true, granted, denied);
            }
            return;
        }
        String key = tag == null ? "" : tag;
        CALLBACKS.put(key, callback);
        Intent intent = new Intent(activity, PermissionGuideActivity.class);
        intent.putExtra(EXTRA_TIPS, tips);
        intent.putExtra(EXTRA_TAG, key);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_guide_activity);
        callbackTag = getIntent().getStringExtra(EXTRA_TAG);
        TextView tipsView = findViewById(R.id.permission_guide_tips);
        tipsView.setText(getIntent().getStringExtra(EXTRA_TIPS));
        // Requested only on first creation: after a recreate such as a rotation, the earlier
        // request is still pending, so a second prompt is not sent.
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // An entry with no matching grant result counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Removing the entry, rather than only reading it, leaves nothing in the static map. A
        // null tag is looked up as the empty string, matching the key start stored.
        PermissionCallback callback = CALLBACKS.remove(callbackTag == null ? "" : callbackTag);
        finish();
        if (callback != null) {
            // Granted only when nothing was denied and at least one permission was granted. A
            // request that returns empty arrays leaves both lists empty, so the callback reports
            // false.
            callback.onResult(denied.isEmpty() && !granted.isEmpty(), granted, denied);
        }
    }
}
