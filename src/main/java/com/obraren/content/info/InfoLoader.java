/*
 * Loads a channel's feed page by page through NativeCPUManager and keeps every item received in
 * one growing list. preload requests page 1, and loadMore requests the page after the last loaded
 * one; only one request runs at a time. Each success wraps the items, appends them and runs the
 * onPageLoaded hook that InfoListFragment sets. The params' listener hears only about page 1,
 * success or failure.
 */
package com.obraren.content.info;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.obraren.content.ContentSdk;
import com.obraren.content.model.ContentConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BaiduInfoData;
import unnamed.CpuAdConfig;

/**
 * 按频道分页加载百度内容联盟信息流，并给出展示它的列表页
 */
public class InfoLoader {

    private final Context context;
    private final InfoParams params;
    private final List<InfoData> items = new ArrayList<>();
    /**
     * Last page that loaded. It stays put after a failed page, so the next loadMore asks for the
     * same page again.
     */
    private int loadedPage;
    /**
     * True while a request is out; loadPage returns at once in that case.
     */
    private boolean loading;
    private Runnable onPageLoaded;

    private final CpuAdConfig config;

    public InfoLoader(Context context, InfoParams params) {
        this.context = context;
        this.params = params;
        config = new CpuAdConfig(params, new ContentConfig(ContentSdk.api().getBaiduAppId()), params.getChannel());
    }

    public void preload() {
        loadPage(1);
    }

    /** 加载下一页，已在加载时忽略 */
    void loadMore() {
        loadPage(loadedPage + 1);
    }

    private void loadPage(int page) {
        if (loading) {
            return;
        }
        int channelId;
        try {
            // The channel must be a whole number, e.g. "1022" gives 1022. Anything else fails
            // before a request is made and leaves loading false.
            channelId = Integer.parseInt(params.getChannel());
        } catch (NumberFormatException e) {
            fail("unknown channel " + params.getChannel());
            return;
        }
        loading = true;
        NativeCPUManager manager = new NativeCPUManager(context, ContentSdk.api().getBaiduAppId(),
                new NativeCPUManager.CPUAdListener() {
                    @Override
                    public void onAdLoaded(List<IBasicCPUData> list) {
                        loading = false;
                        for (IBasicCPUData item : list) {
                            BaiduInfoData data = new BaiduInfoData(item);
                            // Every item shares the content config built in the constructor.
                            data.setConfig(config.getContentConfig());
                            items.add(data);
                        }
                        loadedPage = page;
                        if (page == 1 && params.getListener() != null) {
                            // The listener gets this loader and a single-element list holding the
                            // channel.
                            params.getListener().onLoaded(InfoLoader.this, Collections.singletonList(params.getChannel()));
                        }
                        if (onPageLoaded != null) {
                            onPageLoaded.run();
                        }
                    }

                    @Override
                    public void onAdError(String msg, int errorCode) {
                        loading = false;
                        // Errors on later pages are not reported; loading is cleared so scrolling
                        // can retry.
                        if (page == 1) {
                            fail(msg);
                        }
                    }
                });
        // Page size, timeout and request parameters come from the CpuAdConfig built from params.
        manager.setPageSize(config.getPageSize());
        manager.setRequestTimeoutMillis(config.getRequestTimeout());
        manager.setRequestParameter(config.buildAdRequest());
        manager.loadAd(page, channelId, page == 1);
    }

    private void fail(String message) {
        if (params.getListener() != null) {
            params.getListener().onLoadedError(message);
        }
    }

    List<InfoData> getItems() {
        return items;
    }

    void setOnPageLoaded(Runnable onPageLoaded) {
        this.onPageLoaded = onPageLoaded;
    }

    /** 频道的资讯列表页，先展示已加载的内容 */
    public Fragment loadFragment(String channel) {
        InfoListFragment fragment = new InfoListFragment();
        fragment.loader = this;
        return fragment;
    }
}
