// Stand-in for SmartRefreshLayout v1 (not served): the footer type.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
