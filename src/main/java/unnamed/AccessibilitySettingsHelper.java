/*
 * Lazily created singleton that turns requests to open an internal accessibility setting, open a
 * permission list or flip a switch into messages on one Handler. The handler built here acts only
 * on the internal-setting message: it unparcels the setting and hands it to the
 * AccessibilityWatcher singleton. The other two codes reach the same handler and fall through to
 * the default Handler behaviour.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.imusic.ringshow.accessibilitysuper.model.AccessibilityInternalSetting;

public class AccessibilitySettingsHelper extends BaseAccessibilityHelper{

    /**
     * Message.what codes shared by the send helpers and the handler below.
     */
    public static final int MSG_START_INTERNAL_SETTING = 1;
    public static final int MSG_SET_SWITCH = 2;
    public static final int MSG_START_PERMISSION_LIST = 3;
    /**
     * Bundle key that openInternalSetting writes the setting under and the handler reads it back
     * from, so both sides must keep the same key.
     */
    private static final String ACTION_START_INTERNAL_SETTING = "action_start_internal_setting";
    private static final String ACTION_START_PERMISSION_LIST = "action_start_permission_list";

    /**
     * Built on the first getInstance call and then reused, so the first caller's Context is the
     * one every later message uses.
     */
    private static AccessibilitySettingsHelper instance;

    private boolean started = false;
    private Context context = null;

    private AccessibilitySettingsHelper(Context ctx){
        this.context = ctx;
        // A Handler built with no Looper binds to the constructing thread's Looper, so the first
        // getInstance call must come from a thread that has one; messages are then handled on that
        // thread.
        handler = new Handler(){
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case MSG_START_INTERNAL_SETTING:{
                        Bundle bundle = msg.getData();
                        AccessibilityInternalSetting setting = bundle.getParcelable(ACTION_START_INTERNAL_SETTING);
                        AccessibilityWatcher.getInstance(AccessibilitySettingsHelper.this.context).start(AccessibilitySettingsHelper.this.context, setting);
                    }
                    break;
                }
                super.handleMessage(msg);
            }
        };
    }

    public static AccessibilitySettingsHelper getInstance(Context ctx){
        if (instance == null){
            instance = new AccessibilitySettingsHelper(ctx);
        }
        return instance;
    }

    public void openPermissionList(){
        sendArgMessage(MSG_START_PERMISSION_LIST, 0);
    }

    /**
     * The flag travels as arg 1 for true and 0 for false.
     */
    public void setSwitchEnabled(boolean enable){
        if (enable){
            sendArgMessage(MSG_SET_SWITCH, 1);
        }else{
            sendArgMessage(MSG_SET_SWITCH, 0);
        }
    }

    /**
     * The setting is wrapped in a Bundle because a Message carries Parcelables only through its
     * data; the handler then starts the watcher with it.
     */
    public void openInternalSetting(AccessibilityInternalSetting setting){
        Bundle bundle = new Bundle();
        bundle.putParcelable(ACTION_START_INTERNAL_SETTING, setting);
        sendBundleMessage(MSG_START_INTERNAL_SETTING, bundle);
    }
}
