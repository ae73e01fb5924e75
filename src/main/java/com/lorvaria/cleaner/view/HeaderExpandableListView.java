/*
 * Wraps an ExpandableListView it creates in a FrameLayout and lays a group-row header view over
 * its top. On each scroll, refreshHeader finds the group of the first visible row and passes it
 * with the header to HeaderUpdateListener, which fills the header. Group clicks report the state
 * the group is about to enter. The header starts GONE and this class never shows it, so the
 * listener must make it visible.
 */
package com.lorvaria.cleaner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.lorvaria.cleaner.R;

/**
 * 带悬浮组头的可展开列表: 顶部组头随滚动显示第一个可见组
 */
public class HeaderExpandableListView extends FrameLayout implements AbsListView.OnScrollListener {

    public interface HeaderUpdateListener {
        void onHeaderUpdate(View header, int groupPosition);

        void onHeaderChanged(View view, int groupPosition, boolean isExpanded);
    }

    private final ExpandableListView mListView;
    private final View mHeaderView;
    private HeaderUpdateListener mListener;

    public HeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ExpandableListView(context);
        // With the default indicator removed, any expand arrow has to come from the group layout.
        mListView.setGroupIndicator(null);
        mListView.setOnScrollListener(this);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Inflated from the group row layout and added after the list, so it draws above the
        // list's first rows.
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.junk_clean_group_item, this, false);
        mHeaderView.setVisibility(GONE);
        addView(mHeaderView);
        mListView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // Returning false lets the list toggle the group, so the reported flag is the state
            // after the click: a collapsed group reports true.
            boolean expanded = parent.isGroupExpanded(groupPosition);
            if (mListener != null) {
                mListener.onHeaderChanged(v, groupPosition, !expanded);
            }
            return false;
        });
    }

    public ExpandableListView getExpandableListView() {
        return mListView;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderUpdateListener(HeaderUpdateListener listener) {
        mListener = listener;
        // Called at once so the header matches the current list as soon as the listener is set.
        refreshHeader();
    }

    public void refreshHeader() {
        if (mListener == null) {
            return;
        }
        // The first visible flat position is turned into a packed one to read its group; when that
        // row is a child, its parent group is used, so the header keeps the group while its
        // children scroll by.
        long packed = mListView.getExpandableListPosition(mListView.getFirstVisiblePosition());
        int group = ExpandableListView.getPackedPositionGroup(packed);
        mListener.onHeaderUpdate(mHeaderView, group);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        refreshHeader();
    }
}
