// Stand-in for SmartRefreshLayout 1.x's refresh-layout interface.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
