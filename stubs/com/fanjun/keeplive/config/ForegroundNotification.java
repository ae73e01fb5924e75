// Stand-in for the keep-alive library's com.fanjun.keeplive.config.ForegroundNotification (not served): the
// notification the keep-alive work keeps up.
package com.fanjun.keeplive.config;

import android.widget.RemoteViews;

import unnamed.NotificationClickListener;

/**
 * Holds the notification's text, icon, click listener and an optional RemoteViews set through
 * chaining contentView().
 */
public class ForegroundNotification {
    private final String title;
    private final String description;
    private final int iconRes;
    private final NotificationClickListener clickListener;
    private RemoteViews contentView;

    public ForegroundNotification(String title, String description, int iconRes, NotificationClickListener clickListener) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.clickListener = clickListener;
    }

    public ForegroundNotification contentView(RemoteViews contentView) {
        this.contentView = contentView;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getIconRes() {
        return iconRes;
    }

    public NotificationClickListener getClickListener() {
        return clickListener;
    }

    public RemoteViews getContentView() {
        return contentView;
    }
}
