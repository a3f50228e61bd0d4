// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), not served by any registry (the served 2.x
// renamed its packages): the layout contract handed to the default creators.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
