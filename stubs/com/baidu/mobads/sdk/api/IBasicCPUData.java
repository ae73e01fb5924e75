// Stand-in for the Baidu union SDK's content feed item (com.baidu.mobads.sdk.api.IBasicCPUData), not served:
// only the members the content SDK's news list reads.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface IBasicCPUData {

    /** "news", "image", "video" or "ad" */
    String getType();

    String getTitle();

    String getAuthor();

    String getUpdateTime();

    String getBrandName();

    String getAppPackageName();

    String getAppPermissionUrl();

    String getAppPrivacyUrl();

    String getAppPublisher();

    String getAppVersion();

    int getCommentCounts();

    double getScore();

    String getImage();

    String getHotWord();

    List<String> getImageUrls();

    String getLabel();

    List<String> getSmallImageUrls();

    int getDuration();

    int getPlayCounts();

    String getThumbUrl();

    boolean isNeedDownloadApp();

    /** The item was tapped: the SDK opens its page. */
    void handleClick(View view);

    /** The item was shown. */
    void onImpression(View view);
}
