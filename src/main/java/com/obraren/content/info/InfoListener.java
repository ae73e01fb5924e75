/*
 * Callback for the result of loading a feed's first page.
 */
package com.obraren.content.info;

import java.util.List;

/**
 * 资讯预加载结果
 */
public interface InfoListener {

    /** 加载成功，channels 为可展示的频道 */
    void onLoaded(InfoLoader loader, List<String> channels);

    /**
     * Receives the error message when the first page fails or the channel isn't numeric.
     */
    void onLoadedError(String message);
}
