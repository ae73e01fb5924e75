/*
 * A ScrollView that reports each scroll change and infers the start and end of a scroll. The first
 * change after a pause calls onScrollStart. Each change reposts a 100 ms check; when no change
 * arrives for that long, the check clears the scrolling flag and calls onScrollEnd.
 */
package com.lorvaria.cleaner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置、滚动开始与结束的 ScrollView
 */
public class ObservableScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(ObservableScrollView view, int x, int y, int oldX, int oldY);

        default void onScrollStart() {
        }

        default void onScrollEnd() {
        }
    }

    private static final long SCROLL_END_DELAY = 100L;

    private ScrollViewListener scrollViewListener;
    private boolean scrolling;
    private final Runnable scrollEndCheck = () -> {
        scrolling = false;
        if (scrollViewListener != null) {
            scrollViewListener.onScrollEnd();
        }
    };

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // With no listener nothing is tracked, so a listener set mid-scroll gets onScrollStart on
        // the next change.
        if (scrollViewListener == null) {
            return;
        }
        // scrolling stays true across changes, so start fires once per run of changes.
        if (!scrolling) {
            scrolling = true;
            scrollViewListener.onScrollStart();
        }
        scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        // Removing before posting keeps one pending check, e.g. changes at 0, 50 and 90 ms end the
        // scroll at 190 ms.
        removeCallbacks(scrollEndCheck);
        postDelayed(scrollEndCheck, SCROLL_END_DELAY);
    }
}
