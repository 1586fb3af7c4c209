// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the layout type given to the listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
