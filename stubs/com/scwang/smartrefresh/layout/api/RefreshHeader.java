// Stand-in for SmartRefreshLayout v1 (not served): the header type.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
