// Stand-in for SmartRefreshLayout v1 (not served): the refresh states.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, Refreshing, PullUpToLoad, Loading, RefreshFinish, LoadFinish
}
