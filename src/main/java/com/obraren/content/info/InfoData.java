package com.obraren.content.info;

import android.view.View;

import com.obraren.content.ContentType;

import java.util.List;

/** One item of a content feed, as the feed's list shows it and reports its impressions and clicks. */
public interface InfoData {
    String getAppBrandName();

    String getAppPackageName();

    String getAppPermissionUrl();

    String getAppPrivacyUrl();

    String getAppPublisher();

    String getAppVersion();

    String getAuthor();

    int getCommentCount();

    long getHotCount();

    String getHotImage();

    String getHotTitle();

    List<String> getImages();

    InfoType getInfoType();

    String getLabel();

    List<String> getSmallImages();

    String getTitle();

    ContentType getType();

    String getUpdateTime();

    int getVideoDuration();

    int getVideoPlayCount();

    String getVideoThumbImage();

    boolean isAppDownload();

    void onClick(View view);

    void onImpression(View view);
}
