// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh:SmartRefreshLayout, JCenter only, not served): the refresh layout type.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
