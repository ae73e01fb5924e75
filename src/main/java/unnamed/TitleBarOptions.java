/*
 * Holds a title bar's title and whether to hide the back button; setters return this so calls
 * chain, e.g. new TitleBarOptions().setTitle(t).setHideBack(true).
 */
package unnamed;

/**
 * BaseTitleBarActivity 的标题栏设置
 */
public class TitleBarOptions {

    private String title;
    private boolean hideBack;

    public String getTitle() {
        return title;
    }

    public TitleBarOptions setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isHideBack() {
        return hideBack;
    }

    public TitleBarOptions setHideBack(boolean hideBack) {
        this.hideBack = hideBack;
        return this;
    }
}
