/*
 * Builds and feeds the two-column grid used by the recent-results screen. The constructor sets up
 * the list, adapter, spacing, footers and span sizes; the fragment then attaches its listeners and
 * passes results to setItems. setItems either replaces or appends rows, and on a replace it also
 * resets CompatTime.timeOffset to the current time.
 */
package com.solmera.selviza.main.soonresult;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.common.base.holder.ViewToolbarHolder;
import com.common.utils.DensityUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.soonresult.adapter.CompatTime;
import com.solmera.selviza.main.soonresult.adapter.SoonResultAdapter;

import io.swagger.client.model.DetailShop;

import java.util.List;

public class ResultFragmentView extends ViewToolbarHolder {
    public EasyRecyclerView recyclerView;
    private SoonResultAdapter adapter;
    private Context context;


    public ResultFragmentView(View view) {
        super(view);
        this.context = view.getContext();
        setupRecyclerView();
    }

    protected void setupRecyclerView() {
        recyclerView = view.findViewById(R.id.db_fragment_soonresult_easyrecyclerview);
        // One dp of spacing, converted to pixels for the current screen.
        SpaceDecoration itemDecoration = new SpaceDecoration(DensityUtil.dpToPx(context, 1.0F));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setRefreshingColorResources(R.color.title_bg_color);
        adapter = new SoonResultAdapter(context);
        adapter.setNoMore(R.layout.item_load_no_more);
        final GridLayoutManager manager = new GridLayoutManager(context, 2);
        // Span sizes come from the adapter for a 2-column grid, matching the column count given to
        // the manager.
        manager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
        recyclerView.setLayoutManager(manager);
        adapter.setError(R.layout.item_load_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer resumes load-more, which requests the same page again.
                adapter.resumeMore();
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Shows the list's progress view until the adapter receives data.
        recyclerView.setAdapterWithProgress(adapter);
    }

    public void setItems(List<DetailShop> shops, boolean refresh) {
        // Stops the refresh indicator even when shops is null.
        recyclerView.setRefreshing(false);
        if (null != shops) {
            if (refresh) {
                adapter.clear();
                // Each replace records a new time base in CompatTime.timeOffset; appended pages
                // keep the previous one.
                CompatTime.timeOffset = System.currentTimeMillis();
            }
            adapter.addAll(shops);
        }
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        recyclerView.setRefreshListener(listener);
        // Turns the indicator on at once, so the first screen shows as refreshing until setItems
        // or an error handler stops it.
        recyclerView.setRefreshing(true);
    }

    public void setLoadMoreListener(RecyclerArrayAdapter.OnLoadMoreListener listener) {
        adapter.setMore(R.layout.item_load_more, listener);
    }


    public SoonResultAdapter getAdapter() {
        return adapter;
    }
}
