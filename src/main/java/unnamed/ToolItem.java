/*
 * Holds one tool entry: title, message, icon resource, key, router Uri and an optional badge. The
 * message, state and badge can change after construction, while the other fields are fixed.
 */
package unnamed;

import android.net.Uri;

/**
 * 首页底部工具入口. state(type): 1 需看视频解锁, 2 可用, 3 已处理
 */
public class ToolItem {
    private final String title;
    private CharSequence msg;
    private final int iconRes;
    private final String key;
    /**
     * The value from the class comment; it is read back through getType and changed by setState.
     */
    private int state;
    private final Uri routerUri;
    private String badge;

    public ToolItem(String title, CharSequence msg, int iconRes, String key, int state, Uri routerUri) {
        this.title = title;
        this.msg = msg;
        this.iconRes = iconRes;
        this.key = key;
        this.state = state;
        this.routerUri = routerUri;
    }

    public String getTitle() {
        return title;
    }

    public CharSequence getMsg() {
        return msg;
    }

    /**
     * Replaces msg, although its getter is named getMsg.
     */
    public void setText(CharSequence msg) {
        this.msg = msg;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Uri getRouterUri() {
        return routerUri;
    }

    public String getBadge() {
        return badge;
    }

    /**
     * The badge starts null until it is set.
     */
    public void setBadge(String badge) {
        this.badge = badge;
    }
}
