/*
 * Looks up a SwipeRefreshLayout and an EasyRecyclerView by fixed ids, from either an inflated View
 * or an Activity, and keeps them in private fields.
 */
package com.common.view;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.common.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * 包含可下拉刷新和上拉加载更多的RecycleView
 */
public class RefreshAndLoadMoreRecycleView {

    private SwipeRefreshLayout swipeRefreshLayout;

    private EasyRecyclerView recyclerView;

    public RefreshAndLoadMoreRecycleView(View view) {
        // findViewById returns null when the view has no child with that id, so the layout must
        // contain both ids.
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.easyrecyclerview);
    }

    public RefreshAndLoadMoreRecycleView(Activity activity) {
        swipeRefreshLayout = activity.findViewById(R.id.swipeRefreshLayout);
        recyclerView = activity.findViewById(R.id.easyrecyclerview);
    }

}
