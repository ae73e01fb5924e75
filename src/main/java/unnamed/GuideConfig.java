/*
 * Holds settings for a list or grid page: title, subtitle, grid sizes, header, footer, refresh,
 * load-more, autoplay and scroll flags, plus the GuideItem list. Fields are public, and only title
 * and subtitle have setters, so other values are assigned directly.
 */
package unnamed;

import java.util.List;

public final class GuideConfig {

    public boolean autoPlay;//自动播放

    public boolean scrollable;//可滚动

    /**
     * spanCount is stored separately from rowCount and columnCount, and nothing here keeps them
     * consistent.
     */
    public int spanCount; //列数

    public int rowCount;//行

    public int columnCount;//列

    public String subtitle;

    public String title;

    public boolean refreshable;//可刷新

    public boolean loadMore;//加载更多

    public boolean hasFooter;//底部

    public boolean hasHeader;//头

    public List<GuideItem> items;

    public List<GuideItem> getItems() {
        // Returns the stored list itself, so changes made through it affect this config. It is
        // null until items is assigned.
        return items;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasFooter() {
        return hasFooter;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isRefreshable() {
        return refreshable;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public boolean isHasHeader() {
        return hasHeader;
    }
}
