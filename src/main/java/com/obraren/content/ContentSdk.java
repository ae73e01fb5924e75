/*
 * Single shared entry point of the content SDK; preloadInfo starts a feed load for the given
 * params and reports through their InfoListener.
 */
package com.obraren.content;

import android.content.Context;

import com.obraren.content.info.InfoLoader;
import com.obraren.content.info.InfoParams;
import com.obraren.content.module.IBaiduModule;
import com.obraren.content.module.Module;

/**
 * 内容 SDK 入口：资讯（百度内容联盟信息流）
 */
public final class ContentSdk {

    private static final ContentSdk API = new ContentSdk();

    /** 百度内容联盟的应用 id，由 SDK 配置给出（未配置时为空） */
    private String baiduAppId = "";

    private ContentSdk() {
    }

    public static ContentSdk api() {
        return API;
    }

    public String getBaiduAppId() {
        return baiduAppId;
    }

    /** 预加载资讯频道的第一页，结果交给 params 的 InfoListener */
    public void preloadInfo(Context context, InfoParams params) {
        // The application context is kept so the loader and the module don't hold an Activity.
        Context app = context.getApplicationContext();
        // Each call registers the module again, replacing the previous provider, and then loads
        // page 1 with a new loader.
        Module.register(IBaiduModule.class, () -> app);
        new InfoLoader(app, params).preload();
    }
}
