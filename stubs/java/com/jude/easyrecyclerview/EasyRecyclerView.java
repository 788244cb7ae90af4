// Stand-in for the unserved EasyRecyclerView library: a RecyclerView under a pull-to-refresh layout,
// with a progress, an empty and an error view (built in code) shown in its place.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.swipe.SwipeRefreshLayout;

public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipe;
    private final RecyclerView recycler;
    private final FrameLayout content;
    private final View progressView;
    private final View emptyView;
    private final View errorView;

    /** After a change of the adapter's data: no item shows the empty view, else the list. */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            RecyclerView.Adapter adapter = recycler.getAdapter();
            int count = adapter instanceof RecyclerArrayAdapter
                    ? ((RecyclerArrayAdapter) adapter).getCount() : adapter.getItemCount();
            if (count == 0) showEmpty();
            else showRecycler();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library's EasyRecyclerView, this stub reads none of the attributes it is given.
     * The library takes its empty, progress and error layouts from XML attributes such as
     * layout_empty, layout_progress and layout_error. Here the three views are always the fixed
     * ones built below: a ProgressBar and two TextViews with set text.
     */
    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new RecyclerView(context);
        progressView = new ProgressBar(context);
        emptyView = hint(context, "暂无数据");
        errorView = hint(context, "加载失败");
        content = new FrameLayout(context);
        content.addView(recycler);
        for (View view : new View[]{progressView, emptyView, errorView}) {
            content.addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        swipe = new SwipeRefreshLayout(context);
        swipe.addView(content);
        swipe.setEnabled(false);
        // The pull starts only when the list, if shown, is at its top.
        swipe.setOnChildScrollUpCallback(new android.support.v4.widget.SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(android.support.v4.widget.SwipeRefreshLayout parent, View child) {
                return recycler.getVisibility() == VISIBLE && recycler.canScrollVertically(-1);
            }
        });
        addView(swipe);
        showRecycler();
    }

    private static TextView hint(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        return view;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recycler.getAdapter() != null) recycler.getAdapter().unregisterAdapterDataObserver(observer);
        recycler.setAdapter(adapter);
        adapter.registerAdapterDataObserver(observer);
        showRecycler();
    }

    /** Shows the progress view until the adapter's data first changes. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
        show(progressView);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recycler.setItemAnimator(animator);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.addItemDecoration(decoration);
    }

    public RecyclerView getRecyclerView() {
        return recycler;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipe;
    }

    /** The pull to refresh works only once a listener is set. */
    public void setRefreshListener(android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener listener) {
        swipe.setOnRefreshListener(listener);
        swipe.setEnabled(true);
    }

    public void setRefreshing(boolean refreshing) {
        swipe.setRefreshing(refreshing);
    }

    public void setRefreshingColorResources(int... colorRes) {
        swipe.setColorSchemeResources(colorRes);
    }

    public void setRefreshingColor(int... colors) {
        swipe.setColorSchemeColors(colors);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        show(errorView);
    }

    public void showRecycler() {
        show(recycler);
    }

    /** Shows one of the four views and ends a running refresh. */
    private void show(View shown) {
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            view.setVisibility(view == shown ? VISIBLE : GONE);
        }
        swipe.setRefreshing(false);
    }
}
