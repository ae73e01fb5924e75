/*
 * A feature entry of the home page's middle area. Its title and router path are fixed at
 * construction. Its message, icon and highlight can be changed through setters, so a shown entry
 * can be updated in place.
 */
package unnamed;

/**
 * 首页中部功能入口(加速、杀毒、省电)
 */
public class MiddleFeatureItem {
    private final String title;
    private CharSequence msg;
    private int iconRes;
    private final String routerPath;
    private boolean highlighted;

    public MiddleFeatureItem(String title, CharSequence msg, int iconRes, String routerPath, boolean highlighted) {
        this.title = title;
        this.msg = msg;
        this.iconRes = iconRes;
        this.routerPath = routerPath;
        this.highlighted = highlighted;
    }

    public String getTitle() {
        return title;
    }

    public CharSequence getMsg() {
        return msg;
    }

    /**
     * Replaces the message; it is the same field that getMsg returns.
     */
    public void setText(CharSequence msg) {
        this.msg = msg;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getRouterPath() {
        return routerPath;
    }

    /**
     * The key is the router path, so two entries with one path share a key.
     */
    public String getKey() {
        return routerPath;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
