/*
 * Sets up the Umeng common and push libraries from SceneAdParams, then marks the source
 * initialized; it also supplies its source type and version values.
 */
package com.obraren.sceneadsdk.umengcore;

import android.content.Context;

import androidx.annotation.Keep;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.common.impl.JUTrack;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import unnamed.StringDecoder;

@Keep
public class UmengSource extends AdSource {

    @Override
    public String getSourceType() {
        // UmengAdLoaderGenerator builds a loader only when this value matches its own decoded
        // constant, ignoring case.
        return StringDecoder.decrypt("");
    }

    @Override
    public void init(Context applicationContext, SceneAdParams sceneAdParams) {
        /** 初始化common库
         * 参数1:上下文，不能为空
         * 参数2:友盟 App key
         * 参数3:友盟 channel
         * 参数4:设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机、UMConfigure.DEVICE_TYPE_BOX为盒子，默认为手机
         * 参数5:Push推送业务的secret
         */
        UMConfigure.init(applicationContext, sceneAdParams.getUmAppKey(), null, UMConfigure.DEVICE_TYPE_PHONE, sceneAdParams.getUmAppSecret());
        // Umeng logging and JUTrack debug output follow the SDK's own log switch, so both are on
        // only when LogUtils logging is enabled.
        boolean logEnable = LogUtils.isLogEnable();
        UMConfigure.setLogEnabled(logEnable);
        JUTrack.DEBUG = logEnable;

        //设置应用的资源包名(通知如何显示)
        PushAgent.getInstance(applicationContext).setResourcePackageName(sceneAdParams.getAppPackageName());
        // Reached only after both Umeng setup calls return normally; an exception from either
        // means the source is never marked initialized.
        initSucceed();
    }

    @Override
    public int getVersionCode() {
        // Fixed version code for this source, independent of init.
        return 1001;
    }

    @Override
    public String getVersionName() {
        return StringDecoder.decrypt("");
    }
}
