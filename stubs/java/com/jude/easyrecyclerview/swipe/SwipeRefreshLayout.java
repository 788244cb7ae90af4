// Stand-in for the unserved EasyRecyclerView library: the pull-to-refresh layout that
// EasyRecyclerView hands out through getSwipeToRefresh(); the support library's layout does the work.
package com.jude.easyrecyclerview.swipe;

import android.content.Context;

public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {
    public SwipeRefreshLayout(Context context) {
        super(context);
    }
}
