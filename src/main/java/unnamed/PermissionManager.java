/*
 * Holds app-wide permission state in a lazily created shared instance. init records the context,
 * app name, package name and a type-keyed map of AutoPermission entries. setup stores the config
 * provider and starts PermissionRepository, PermissionDownloadService and PermissionStore.
 * Requests to open permission pages go to PermissionRepository, for an Activity or a Fragment,
 * covering all permissions, one, or a given type code. Getters backed by the config return
 * defaults until setup supplies a provider.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.ArrayMap;

import androidx.fragment.app.Fragment;

import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.service.PermissionDownloadService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PermissionManager {
    private Context context;
    /**
     * Starts as true. Reads and writes go through the synchronized static accessors below.
     */
    private static volatile boolean initialized = true;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static PermissionManager instance = null;
    private PermissionDialog dialogRequester;
    private String customTag;
    private PermissionConfigProvider config;
    private PermissionConfig permissionConfig;
    private boolean autoShow = true;
    private static String appName = "";
    private static String packageName = "";
    /**
     * Permission type codes. The same values key permissionNames and are passed as the type to the
     * request and check methods.
     */
    public static final int typeFloatingWindow = 1;
    public static final int typeNotification = 2;
    public static final int typeAutoStart = 3;
    public static final int typeModifySettings = 31;
    public static final int typeLockScreen = 32;
    public static final int typeBackgroundPopup = 100;
    public static final int typeDefault = 10;
    /**
     * Has the same value as typeBackgroundPopup, so a type compared against either constant
     * matches both.
     */
    public static final int typeExtra = 100;
    /**
     * Static and rebuilt by each init with a context, keyed by each entry's b() value. Insertion
     * order is kept, and a later entry with the same key replaces the earlier one.
     */
    public static final HashMap<Integer, AutoPermission> permissionMap = new LinkedHashMap<>();
    public static ArrayList<AutoPermission> autoPermissions;

    /**
     * Raw map from type code to display name, filled once when the class loads.
     */
    public static ArrayMap permissionNames;

    static {
        permissionNames = new ArrayMap();
        // The floating-window name is chosen once, when the class loads, from
        // RomChecker.isMatchedRom().
        permissionNames.put(PermissionManager.typeFloatingWindow, RomChecker.isMatchedRom()?"显示在其他应用上层或悬浮窗":"悬浮窗");
        permissionNames.put(PermissionManager.typeAutoStart, "自启动");
        permissionNames.put(PermissionManager.typeNotification, "通知使用权");
        permissionNames.put(PermissionManager.typeModifySettings, "修改系统设置");
        permissionNames.put(PermissionManager.typeLockScreen, "锁屏显示");
        permissionNames.put(PermissionManager.typeBackgroundPopup, "后台弹出界面");
        // -1 is the key for the default-app entry and has no constant above.
        permissionNames.put(-1, "默认应用");
    }


    /**
     * multiPermission picks between requesting all permissions and requesting one. The two
     * repository methods take useSales and requestCode in different positions.
     */
    private void requestFromActivity(Activity activity, int requestCode, boolean useSales, boolean multiPermission) {
        if (multiPermission){
            PermissionRepository.requestAllInActivity(activity, requestCode, useSales);
        }else {
            PermissionRepository.requestOneInActivity(activity, useSales, requestCode);
        }
    }

    private void requestFromFragment(Fragment fragment, int requestCode, boolean useSales, boolean multiPermission) {
        if (multiPermission){
            PermissionRepository.requestAllInFragment(fragment, requestCode, useSales);
        }else {
            PermissionRepository.requestOneInFragment(fragment, useSales, requestCode);
        }
    }

    public static synchronized void setInitialized(boolean initialized) {
        PermissionManager.initialized = initialized;
    }

    public static String getAppName() {
        return appName;
    }

    /**
     * Returns the same instance after the first call.
     */
    public static PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }


    public static String getPermissionName(int type) {
        // Returns null for a code with no entry. The cast relies on every stored value being a
        // String, which the static block ensures.
        return (String) permissionNames.get(type);
    }

    public static String getPackageName2() {
        return packageName;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }


    public void setPermissionConfig(PermissionConfig config) {
        this.permissionConfig = config;
    }

    /**
     * Requests all permissions with useSales set to true; the WithFlag variants let the caller
     * choose.
     */
    public void openPermissionPage(Activity activity, int requestCode) {
        requestFromActivity(activity, requestCode, true, true);
    }

    public void openPermissionPage(Activity activity, int requestCode, int type) {
        openPermissionPageByType(activity, requestCode, type);
    }

    public void openPermissionPageWithFlag(Activity activity, int requestCode, boolean useSales) {
        requestFromActivity(activity, requestCode, useSales, true);
    }

    public void openFragmentPermissionPage(Fragment fragment, int requestCode) {
        requestFromFragment(fragment, requestCode, true, true);
    }

    public void openFragmentPermissionPageWithFlag(Fragment fragment, int requestCode, boolean useSales) {
        requestFromFragment(fragment, requestCode, useSales, true);
    }

    public void openPermissionPageByType(Activity activity, int requestCode, int type) {
        PermissionRepository.requestTypeInActivity(activity, type,requestCode);
    }

    public void openFragmentPermissionPageByType(Fragment fragment, int requestCode, int type) {
        PermissionRepository.requestTypeInFragment(fragment, type,requestCode);
    }

    public String getAppVersion() {
        return null != config ? config.getAppVersion() : "";
    }

    public String getCustomTag() {
        return customTag;
    }

    /**
     * One branch always applies, since every SDK_INT value is either at least 9 or at most 8.
     * packageName stays empty until init runs with a non-null context.
     */
    public Intent buildSettingsIntent() {
        Intent localIntent = new Intent();
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", packageName, null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction("android.intent.action.VIEW");
            localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", packageName);
        }
        return localIntent;
    }

    public String getAppDescription() {
        return null != config ? config.getAppDescription() : "";
    }


    public Context getContext() {
        return context;
    }

    /**
     * Returns the provider's map when present, or else a new empty HashMap on each call. The
     * static permissionMap filled by init is never consulted.
     */
    public Map<Integer, AutoPermission> getPermissionMap() {
        Map<Integer, AutoPermission> map;
        if (null != config && null != config.getPermissionMap()) {
            map = config.getPermissionMap();
        } else {
            map = new HashMap<>();
        }
        return map;
    }

    /**
     * The first rule whose type equals requestCode wins. For example, with rule types [1, 3] and
     * requestCode 3 the second rule's intent is built. Returns null when there is no config, no
     * rules or no match.
     */
    public Intent buildPermissionIntent(int requestCode) {
        if (permissionConfig != null && permissionConfig.getRules() != null) {
            for (PermissionRule rule : permissionConfig.getRules()) {
                if (rule.getType() == requestCode) {
                    return rule.getIntentBean().buildIntent();
                }
            }
        }
        return null;
    }


    public PermissionConfig getPermissionConfig() {
        return permissionConfig;
    }

    public String getConfigText() {
        return null != config ? config.getConfigText() : "";
    }

    public int getStatusCode() {
        return config != null ? config.getStatusCode() : 0;
    }

    public boolean isRomSupported() {
        return PermissionRepository.isSupported();
    }

    /**
     * With a null context only the context field changes. Otherwise permissions must be non-null,
     * the static map is cleared and refilled, and the method returns this for chaining.
     */
    public PermissionManager init(Context context, ArrayList<AutoPermission> permissions) {
        this.context = context;
        if (context != null) {
            appName = AppInfoUtils.getAppName(this.context.getApplicationContext(), this.context.getApplicationContext().getPackageName());
            packageName = this.context.getApplicationContext().getPackageName();
            permissionMap.clear();
            autoPermissions = permissions;
            for (int i=0; i< permissions.size();i++) {
                permissionMap.put(permissions.get(i).b(),permissions.get(i));
            }
        }
        return this;
    }

    /**
     * Stores the context and provider, then initializes PermissionRepository, starts the download
     * service and loads PermissionStore, in that order.
     */
    public void setup(Context context, PermissionConfigProvider config) {
        this.context = context;
        this.config = config;
        PermissionRepository.init(context);
        PermissionDownloadService.h(context, null, null);
        PermissionStore.load();
    }

    public boolean isAutoShow() {
        return autoShow;
    }

    /**
     * Without a provider this flag defaults to true, while isSupportedFlag below defaults to
     * false.
     */
    public boolean isEnabledFlag() {
        return null != config ? config.isEnabledFlag() : true;
    }

    public boolean isSupportedFlag() {
        return null != config && config.isSupportedFlag();
    }

    /**
     * True only when PermissionChecker.checkStatus, called with the stored context, the type and
     * 2, returns 3.
     */
    public boolean checkPermission(int permissionType, Context context) {
        return PermissionChecker.checkStatus(this.getContext(), permissionType, 2) == 3;
    }

    /**
     * Does nothing if no dialog has been shown; otherwise it dismisses only the most recent one.
     */
    public void dismissDialog() {
        if (dialogRequester != null) {
            dialogRequester.dismiss();
        }
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    /**
     * Does nothing until a context has been set. Each call creates a new dialog that replaces the
     * stored one, then attaches the callback before showing.
     */
    public void showDialog(PermissionRequest permissionRequest, PermissionFixTask.FixCallback fixCallback) {
        if (context!=null) {
            dialogRequester = new PermissionDialog(40,0);
            dialogRequester.setFixCallback(fixCallback);
            dialogRequester.show(context, permissionRequest);
        }
    }

    public void setCustomTag(String tag) {
        this.customTag = tag;
    }


}
