/*
 * Describes a settings screen to open as plain strings (action, package, activity, data URI and
 * one key=value extra). buildIntent turns them into an Intent. Setters fill the fields, and clone
 * gives a shallow copy whose string fields are shared.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class SettingsIntentSpec implements Cloneable {
    // 不同Android版本跳转的Activity不同, 这里需特殊处理一下
    private String mapStartupActivity(String activityName) {
        // On API 28 or later, when DeviceUtil.isHuawei matches and the name ends in
        // StartupAppControlActivity, the name is swapped for the listed activity. Every other name
        // passes through unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && DeviceUtil.isHuawei()
                && activityName.endsWith("StartupAppControlActivity")) {
            return "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity";
        } else {
            return activityName;
        }
    }

    private String activityName;
    private String action;
    private String packageName;
    private String category;
    private String dataUri;
    private String extras;

    /**
     * Text before the first '='; for "from=settings" the key is "from". Without '=' indexOf gives
     * -1, substring throws, and the catch returns "".
     */
    private String extractExtraKey() {
        String extrakey = "";
        try {
            int index = extras.indexOf("=");
            extrakey = extras.substring(0, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extrakey;
    }

    /**
     * Text after the first '='; for "from=settings" the value is "settings". Without '=' the index
     * is -1, so this returns the whole string.
     */
    private String extractExtraValue() {
        String extraValue = "";
        try {
            int index = extras.indexOf("=");
            extraValue = extras.substring(index + 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return extraValue;
    }

    public void applyExtras(Intent intent) {
        if (extras != null && !extras.isEmpty()) {
            String key = extractExtraKey();
            String value = extractExtraValue();
            // An extra is added only when both halves are non-empty. So "=x", "x=" or a string
            // with no '=' adds nothing.
            if (!key.isEmpty() && !value.isEmpty()) {
                intent.putExtra(key, value);
            }
        }
    }

    public Intent buildIntent() {
        // An explicit component is set only when there is no action and an activity name exists.
        // An action always wins over the activity name.
        Intent intent = new Intent(action);
        if (action == null && activityName != null) {
            ComponentName componentName = new ComponentName(packageName, mapStartupActivity(activityName));
            intent.setComponent(componentName);
        }
        // The package is set even when it is null, which leaves the intent without a package
        // restriction.
        intent.setPackage(this.packageName);
        if (dataUri != null) {
            intent.setData(Uri.parse(dataUri));
        }
        applyExtras(intent);
        return intent;
    }

    @Override
    public Object clone() {
        try {
            // The class implements Cloneable, so super.clone normally succeeds. The fallback
            // returns this object itself, not a copy.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getAction() {
        return action;
    }

    public String getCategory() {
        return category;
    }

    public String getDataUri() {
        return dataUri;
    }

    public String getExtras() {
        return extras;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDataUri(String dataUri) {
        this.dataUri = dataUri;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
