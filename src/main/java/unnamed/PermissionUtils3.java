/*
 * Drives runtime permission requests through RxPermissions and reports outcomes as
 * PermissionCallback codes: 1 when all checked permissions are granted, 2 or 3 on denial or
 * failure, and 3 also when a daily retry is throttled. handlePermissionFlow is the startup entry;
 * depending on isForceInit and flags stored in AdTimeStore, it initializes the analytics SDK,
 * posts a KeepBackRemoveAdEvent on EventBus and requests permissions. requestPermissions maps
 * group ids to permission strings and is the shared path used by the group helpers and the dialog
 * wrapper. A static flag stops the first-start home dialog from being shown again before its
 * result arrives.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.lorvaria.cleaner.module.permission.CommonPermissionDialog;
import com.lorvaria.cleaner.module.permission.FirstStartHomePermissionDialog;
import com.lorvaria.cleaner.module.permission.FirstStartPermissionStyle3Dialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PermissionUtils3 {
    /**
     * Maps each requested permission string to the event name used when its grant state is tracked
     * in requestPermissions; a permission missing from the map yields a null event name.
     */
    private static final HashMap<String, String> PERMISSION_NAME_MAP = new HashMap<>();
    /**
     * Group ids accepted by requestPermissions: group 1 expands to two permission strings, and
     * groups 0 and 2 to one each.
     */
    public static final int PERMISSION_GROUP_0 = 0;
    public static final int PERMISSION_GROUP_1 = 1;
    public static final int PERMISSION_GROUP_2 = 2;
    /**
     * 86,400,000 ms; 24*60*60*1000 fits in an int before it is widened to long.
     */
    public static final long ONE_DAY_MILLIS = 24*60*60*1000;
    static {
        PERMISSION_NAME_MAP.put(StringDecoder.decode(""), StringDecoder.decode(""));
        PERMISSION_NAME_MAP.put(StringDecoder.decode(""), StringDecoder.decode(""));
        PERMISSION_NAME_MAP.put(StringDecoder.decode(""), StringDecoder.decode(""));
        PERMISSION_NAME_MAP.put(StringDecoder.decode(""), StringDecoder.decode(""));
    }



    /**
     * Set when the first-start home dialog is shown and cleared only in that dialog's result
     * callback. Repeated calls while it is open still build a dialog but do not show it.
     */
    public static  boolean homePermissionDialogShowing = false;

    public static HashMap getPermissionMap() {
        return PERMISSION_NAME_MAP;
    }

    public static void checkFragmentPermission(Fragment fragment, PermissionCallback callback) {
        // A null or detached fragment is reported as code 2 before RxPermissions is created.
        if (fragment == null || !fragment.isAdded()) {
            if (callback != null) {
                callback.askPermissionResult(PermissionCallback.RESULT_CODE_2);
            }

            return;
        }

        RxPermissions rxPermissions = new RxPermissions(fragment);

        // Only reads the current grant state and never prompts; both permissions must be granted
        // for code 1.
        if (rxPermissions.isGranted(StringDecoder.decode(""))
                && rxPermissions.isGranted(StringDecoder.decode(""))) {
            callback.askPermissionResult(PermissionCallback.RESULT_CODE_1);
        } else {
            callback.askPermissionResult(PermissionCallback.RESULT_CODE_2);
        }
    }

    /**
     * 动态申请权限,如果权限没有全部通过则弹窗
     */
    public static void requestPermissionsWithDialog(FragmentActivity activity, PermissionCallback callback, int... permissionArray) {
        // Code 1 passes straight through. Any other first result opens CommonPermissionDialog with
        // the same groups, and the dialog forwards its own result to the callback.
        PermissionUtils3.requestPermissions(activity, resultCode -> {
            if (resultCode ==PermissionCallback.RESULT_CODE_1) {
                callback.askPermissionResult(PermissionCallback.RESULT_CODE_1);
            } else {
                //权限申请弹框
                CommonPermissionDialog diaLog = new CommonPermissionDialog(activity, callback::askPermissionResult, permissionArray);
                try {
                    diaLog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    // If show() throws, code 2 is reported so the caller still receives a result.
                    callback.askPermissionResult(PermissionCallback.RESULT_CODE_2);
                }

            }
        }, permissionArray);
    }

    /**
     * 首页初次进入流程
     */
    public static boolean showFirstStartHomePermissionDialog(FragmentActivity activity, PermissionCallback permissionCallback, Observer<FirstStartHomePermissionDialog> callback) {
        // Acts only on first start when the home dialog is not yet recorded as shown. It returns
        // true whenever this holds, even if the dialog is already open and nothing new is shown.
        if (AdTimeStore.isFirstStart(activity)&&!AdTimeStore.isHomePermissionDialogShown(activity)) {
            FirstStartHomePermissionDialog diaLog = new FirstStartHomePermissionDialog(activity, result->{
                permissionCallback.askPermissionResult(result);
                AdTimeStore.setFirstStartHomeFlag(activity,false);
                homePermissionDialogShowing=false;

            });
            // 弹框只显示一次，直到回调结果
            if (!homePermissionDialogShowing) {
                try {
                    diaLog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The observer receives the dialog even when show() threw.
                callback.onChanged(diaLog);
                homePermissionDialogShowing=true;

            }
            return true;
        }

        return false;
    }

    public static boolean isPermissionHandled(Activity activity, boolean isForceInit)  {
        return false;
    }

    /**
     * Startup permission entry. With isForceInit, the SDK is initialized and a
     * KeepBackRemoveAdEvent is posted in every branch. On a first request with all three
     * permissions already granted, code 1 is reported directly; otherwise all groups are
     * requested. Without isForceInit, an already shown first-start dialog leads to the once-a-day
     * retry; if it has not been shown, FirstStartPermissionStyle3Dialog opens, and its callback
     * starts the full request. Any exception ends with code 2 and the same event post.
     */
    public static void handlePermissionFlow(FragmentActivity activity, boolean isForceInit, PermissionCallback callback) {
        try {
            if (isForceInit) {

                if (!AdTimeStore.hasRequestedPermission(activity)) {
                    RxPermissions rxPermissions = new RxPermissions(activity);
                    // Already granted on a first request, so success is reported without
                    // prompting.
                    if (rxPermissions.isGranted(StringDecoder.decode(""))
                            && rxPermissions.isGranted(StringDecoder.decode(""))
                            && rxPermissions.isGranted(StringDecoder.decode(""))
                    ) {

                        LogHelper.logWithTrack(StringDecoder.decode(""), StringDecoder.decode(""));
                        PermissionUtils3.initUmengSdk();

                        KeepBackRemoveAdEvent removeAdEvent = new KeepBackRemoveAdEvent(new ArrayList<>(Arrays.asList(
                                StringDecoder.decode("")
                        )
                                ));
                        EventBus.getDefault().post(removeAdEvent);

                        callback.askPermissionResult(PermissionCallback.RESULT_CODE_1);
                    } else {
                        LogHelper.logWithTrack(StringDecoder.decode(""), StringDecoder.decode(""));
                        PerfLogger.logStageElapsedDetail(true);
                        PermissionUtils3.initUmengSdk();

                        PermissionUtils3.requestAllPermissions(activity, callback);
                        KeepBackRemoveAdEvent removeAdEvent = new KeepBackRemoveAdEvent(new ArrayList<>(Arrays.asList(
                                StringDecoder.decode("")
                        )
                                ));
                        EventBus.getDefault().post(removeAdEvent);
                    }
                } else {
                    LogHelper.logWithTrack(StringDecoder.decode(""), StringDecoder.decode(""));
                    PerfLogger.logStageElapsedDetail(true);
                    PermissionUtils3.initUmengSdk();

                    KeepBackRemoveAdEvent removeAdEvent = new KeepBackRemoveAdEvent(new ArrayList<>(Arrays.asList(
                                                StringDecoder.decode("")
                    )
                                        ));
                    EventBus.getDefault().post(removeAdEvent);
                    PermissionUtils3.requestAllPermissions(activity, callback);
                }
            } else {
                if (AdTimeStore.isFirstStartDialogShown(activity)) {
                    LogHelper.logWithTrack(StringDecoder.decode(""), StringDecoder.decode(""));

                    KeepBackRemoveAdEvent removeAdEvent = new KeepBackRemoveAdEvent(new ArrayList<>(Arrays.asList(
                               StringDecoder.decode("")
                    )));
                    EventBus.getDefault().post(removeAdEvent);
                    PermissionUtils3.initUmengSdk();
                    PermissionUtils3.requestPermissionsDaily(activity, callback);
                } else {
                    LogHelper.logWithTrack(StringDecoder.decode(""), StringDecoder.decode(""));
                    // SDK init, the full request and the event post all wait until the dialog
                    // invokes this callback.
                    FirstStartPermissionStyle3Dialog diaLog = new FirstStartPermissionStyle3Dialog(activity, unit -> {
                        PermissionUtils3.initUmengSdk();
                        PermissionUtils3.requestAllPermissions(activity, callback);
                        KeepBackRemoveAdEvent removeAdEvent = new KeepBackRemoveAdEvent(new ArrayList<>(Arrays.asList(
                                StringDecoder.decode("")
                        )
                                ));
                        EventBus.getDefault().post(removeAdEvent);
                        return null;
                    });
                    diaLog.show();
                }
            }
        } catch (Exception e) {
            // Any failure in the branches above, such as a dialog that cannot be shown, still ends
            // with code 2, a failed stage log and the event post.
            e.printStackTrace();
            LogHelper.logWithTrack(StringDecoder.decode(""), StringDecoder.decode("")+e.getMessage());
            callback.askPermissionResult(PermissionCallback.RESULT_CODE_2);
            PerfLogger.logStageElapsedDetail(false);
            KeepBackRemoveAdEvent removeAdEvent = new KeepBackRemoveAdEvent(new ArrayList<>(Arrays.asList(
                    StringDecoder.decode("")
            )
            ));
            EventBus.getDefault().post(removeAdEvent);
        }
    }

    /**
     * Checks the grant state, then requests every group if needed; the stage timing is logged as
     * success even when a request was only started.
     */
    private static void handleStartupPermissions(FragmentActivity activity, PermissionCallback callback) {

        RxPermissions rxPermissions = new RxPermissions(activity);
        if (rxPermissions.isGranted(StringDecoder.decode("")) &&
                rxPermissions.isGranted(StringDecoder.decode("")) &&
                rxPermissions.isGranted(StringDecoder.decode(""))) {
            callback.askPermissionResult(PermissionCallback.RESULT_CODE_1);
        } else {
            requestAllPermissions(activity, callback);
        }

        PerfLogger.logStageElapsedDetail(true);
    }

    private static void requestPermissionsDaily(FragmentActivity activity, PermissionCallback callback) {

        RxPermissions rxPermissions = new RxPermissions(activity);
        if (rxPermissions.isGranted(StringDecoder.decode(""))
                && rxPermissions.isGranted(StringDecoder.decode(""))
                && rxPermissions.isGranted(StringDecoder.decode(""))) {
            callback.askPermissionResult(PermissionCallback.RESULT_CODE_1);
        } else {
            // 距上次申请超过一天才再次申请
            long currentTime = System.currentTimeMillis();
            // Re-requests only after strictly more than ONE_DAY_MILLIS since the stored time: with
            // the last request at t, a call at t+86,400,001 ms prompts, while one at exactly
            // t+86,400,000 returns code 3.
            if (currentTime - AdTimeStore.getLastPermissionRequestTime(activity) > ONE_DAY_MILLIS) {
                LogHelper.logWithTrack(StringDecoder.decode(""), StringDecoder.decode(""));
                // The timestamp is saved before the request, so the one-day throttle applies
                // however that request ends.
                AdTimeStore.setLastPermissionRequestTime(activity, currentTime);
                requestAllPermissions(activity, callback);
            } else {
                LogHelper.logWithTrack(StringDecoder.decode(""), StringDecoder.decode(""));
                callback.askPermissionResult(PermissionCallback.RESULT_CODE_3);
            }
        }

        PerfLogger.logStageElapsedDetail(true);
    }

    /**
     * Turns off SDK logging before init; the channel comes from ChannelReader, and the last
     * argument passes an empty push secret.
     */
    public static  void initUmengSdk(){
        LogHelper.logWithTrack(StringDecoder.decode(""), StringDecoder.decode(""));
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(AppUtils3.getContext(),
                StringDecoder.decode(""),
                ChannelReader.getChannel(AppUtils3.getContext()),
                UMConfigure.DEVICE_TYPE_PHONE,
                "");
    }

    /**
     * All three groups, four permission strings in total.
     */
    public static void requestAllPermissions(FragmentActivity activity, PermissionCallback callback) {
        requestPermissions(activity, callback, PERMISSION_GROUP_0, PERMISSION_GROUP_1, PERMISSION_GROUP_2);
    }

    public static void requestBasicPermissions(FragmentActivity activity, PermissionCallback callback) {
        requestPermissions(activity, callback, PERMISSION_GROUP_0, PERMISSION_GROUP_1);
    }

    /**
     * Skips the prompt and reports code 1 when the two checked permissions are already granted.
     */
    public static void requestPermissionGroupOne(FragmentActivity activity, PermissionCallback callback) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        if (rxPermissions.isGranted(StringDecoder.decode(""))
                && rxPermissions.isGranted(StringDecoder.decode(""))) {
            callback.askPermissionResult(PermissionCallback.RESULT_CODE_1);
            return;
        }

        requestPermissions(activity, callback, PERMISSION_GROUP_1);
    }

    /**
     * Builds the list from group ids in argument order; unknown ids add nothing and repeated ids
     * add duplicates. All permissions are requested together, and RxPermissions.request emits one
     * combined boolean. On denial, the rationale check picks code 2 when RxPermissions reports
     * that a rationale can be shown, and code 3 otherwise.
     */
    public static void requestPermissions(FragmentActivity activity, final PermissionCallback callback, int... permissionGroups) {
        List<String> permissionList = new ArrayList<>();
        for (int permissionGroup : permissionGroups) {
            if (permissionGroup == PERMISSION_GROUP_0) {
                permissionList.add(StringDecoder.decode(""));
            } else if (permissionGroup == PERMISSION_GROUP_1) {
                permissionList.add(StringDecoder.decode(""));
                permissionList.add(StringDecoder.decode(""));
            } else if (permissionGroup == PERMISSION_GROUP_2) {
                permissionList.add(StringDecoder.decode(""));
            }
        }
        final RxPermissions rxPermissions = new RxPermissions(activity);
        final String[] permissions = permissionList.toArray(new String[permissionList.size()]);
        rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isGranted) throws Exception {
                if (isGranted) {
                    //已经全部打开权限，直接回调
                    callback.askPermissionResult(PermissionCallback.RESULT_CODE_1);

                } else {

                    rxPermissions.shouldShowRequestPermissionRationale(activity, permissions).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean hasShow) throws Exception {


                            if (hasShow) {
                                callback.askPermissionResult(PermissionCallback.RESULT_CODE_2);
                            } else {
                                callback.askPermissionResult(PermissionCallback.RESULT_CODE_3);

                            }

                        }
                    });

                }
                // Runs after either outcome, logging each permission under its mapped event name.
                // The grant state is read at this point, not taken from the request result.
                for (int i=0;i<permissionList.size();i++) {
                    String per = permissionList.get(i);
                    boolean granted = rxPermissions.isGranted(per);
                    EventTracker.trackEvent((String) getPermissionMap().get(per), granted ? StringDecoder.decode("") : StringDecoder.decode(""),
                            StringDecoder.decode(""));

                }
            }
        });
    }

    /**
     * Result codes shared by all callers; this class produces only 1, 2 and 3.
     */
    public interface PermissionCallback {
        public static int RESULT_CODE_1 = 1;
        public static int RESULT_CODE_2 = 2;
        public static int RESULT_CODE_3 = 3;
        public static int RESULT_CODE_4 = 4;
        public static int RESULT_CODE_5 = 5;
        void askPermissionResult(int resultCode);
    }
}
