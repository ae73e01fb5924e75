/*
 * Fires the guide trigger when a broadcast reports a connected network. register installs a
 * receiver for one action at priority 1000. The receiver checks the action and its NetworkInfo
 * extra, and calls the owner's trigger() only for the CONNECTED state. checkConditions lets the
 * trigger run only when the config allows auto-play and has a header.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * @Description: 网络连接广播接收器触发策略
 */
public final class ConnectivityTrigger extends GuideTrigger
{
    public ConnectivityTrigger(@NonNull InsideGuideController controller) {
        super(controller);
    }

    @Override
    public void register(Context context) {
        IntentFilter usageInfo = new IntentFilter();
        usageInfo.setPriority(1000);
        usageInfo.addAction(StringDecoder.decode(""));
        ConnectivityReceiver receiver = new ConnectivityReceiver(this);
        // A new receiver is registered on the given context on each call, so calling register
        // twice installs two receivers.
        context.registerReceiver(receiver, usageInfo);
    }

    @Override
    public boolean checkConditions(GuideConfig config) {
        // 是否自动播放
        if (!config.isAutoPlay()) {
            LogUtils.logd(TAG, StringDecoder.decode(""));
            return false;
        }

        // 是否有头部信息
        if (!config.isHasHeader()) {
            LogUtils.logd(TAG, StringDecoder.decode(""));
            return false;
        }

        return true;
    }

    @Override
    public String getTag() {
        return StringDecoder.decode("");
    }

    public static class ConnectivityReceiver extends BroadcastReceiver {

        private final GuideTrigger owner;

        public ConnectivityReceiver(@NonNull GuideTrigger owner) {
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The tracking hook runs before any filtering, so it sees every broadcast delivered
            // here, including ignored ones.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if (!StringDecoder.decode("").equals(action)) {
                return;
            }

            // 网络已连接时触发
            Parcelable parcelable = intent.getParcelableExtra(StringDecoder.decode(""));
            // Other states, a missing extra or one of another type are ignored without triggering.
            if (parcelable instanceof NetworkInfo) {
                NetworkInfo info = (NetworkInfo) parcelable;
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    owner.trigger();
                }
            }
        }

    }
}
