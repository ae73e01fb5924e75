/*
 * Declares operations on a refresh layout: accessors for its layout and footer, setters for
 * content, header, footer and header height, and calls that finish a refresh or change state. Most
 * methods return the interface itself, so calls can be chained.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshLayoutApi {
    @NonNull
    LayoutApi getRefreshLayout();

    @NonNull
    FooterApi getRefreshFooter();

    RefreshLayoutApi setRefreshContent(@NonNull LoadMoreBase content, boolean weight);

    ValueAnimator animateSpring(int toHeaderHeightSpring);

    RefreshLayoutApi setEnableLoadMore(boolean enable);

    RefreshLayoutApi setHeaderHeight(int max);

    RefreshLayoutApi setHeaderInsetStart(@NonNull LoadMoreBase content, int max);

    RefreshLayoutApi setRefreshHeader(@NonNull LoadMoreBase limited);

    RefreshLayoutApi finishRefresh(int closeViewHeight, boolean success);

    RefreshLayoutApi setRefreshFooter(@NonNull LoadMoreBase limited, boolean weight);

    RefreshLayoutApi resetNoMoreData();

    RefreshLayoutApi setState(@NonNull RefreshState refreshing);
}
