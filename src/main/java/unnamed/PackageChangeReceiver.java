/*
 * Registers a BroadcastReceiver for two actions and one data scheme, all taken from StringDecoder,
 * and forwards each matching broadcast's package name to a PackageChangeListener. The receiver is
 * returned so the caller can unregister it later. With a null context it is built but never
 * registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 安装包变化广播监听
 */
public class PackageChangeReceiver {

    /**
     * 注册安装包监听的广播
     * @return 返回广播
     */
    public static BroadcastReceiver register(@Nullable Context context, @Nullable final PackageChangeListener listener){
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The analytics auto-track hook is called first for every broadcast, before any
                // parsing.
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String dataString = intent.getDataString();
                String packageName = dataString;
                String[] splitString = null;
                // The data string is split on a decoded separator. Only a split into exactly two
                // parts replaces packageName with the second part. Otherwise the whole data
                // string, which may be null, is passed on.
                if (dataString != null && !dataString.isEmpty()) {
                    splitString = dataString.split(StringDecoder.decode(""));
                }

                if (splitString != null && splitString.length == 2) {
                    //获取安装包名
                    packageName = splitString[1];
                }

                // The action is compared against the first decoded action, then the second. An
                // action that matches neither is ignored, and a null listener turns the receiver
                // into a no-op.
                if (StringDecoder.decode("").equals(intent.getAction())) {
                    if (listener != null) {
                        listener.onPackageAdded(packageName);
                    }
                } else if (StringDecoder.decode("").equals(intent.getAction())) {
                    if (listener != null) {
                        listener.onPackageRemoved(packageName);
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addDataScheme(StringDecoder.decode(""));
        if (context != null) {
            // Registered with no permission or flags, so any sender of a matching broadcast
            // reaches it.
            context.registerReceiver(receiver, intentFilter);
        }
        return receiver;
    }

    public interface PackageChangeListener {
        /**
         * 收到第一种广播时回调
         * @param packageName 包名
         */
        void onPackageAdded(String packageName);

        /**
         * 收到第二种广播时回调
         * @param packageName 包名
         */
        void onPackageRemoved(String packageName);
    }
}
