/*
 * Sets up the past-winners list screen: a toolbar titled phase_out and an EasyRecyclerView with a
 * linear layout, light gray 5dp dividers, and a ShopWinRecordAdapter with progress, no-more and
 * error footers. The list starts in the refreshing state. Callers supply the refresh and load-more
 * listeners and push pages through setItems, which stops the spinner and then either replaces the
 * list or appends to it.
 */
package com.solmera.selviza.main.home.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.common.base.holder.ActivityToolbarHolder;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.jude.rollviewpager.Util;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.adapter.ShopWinRecordAdapter;

import io.swagger.client.model.DetailShop;

import java.util.List;

public class ShopWinRecordView extends ActivityToolbarHolder {

    private ShopWinRecordAdapter adapter;
    public EasyRecyclerView recordList;
    private Boolean clearOnRefresh = true;

    public ShopWinRecordView(Activity activity) {
        super(activity);
        // The constructor calls initViews itself, so the adapter exists as soon as the view is
        // built and the setters below can be used right away.
        initViews();
    }

    protected void initViews() {
        View titleView = createTitleView(activity.getString(R.string.phase_out));
        addView(titleView);
        recordList = activity.findViewById(R.id.activity_shop_win_record_easyrecyclerview);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recordList.setLayoutManager(linearLayoutManager);
        DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), Util.dip2px(activity, 5));
        recordList.addItemDecoration(dividerDecoration);
        // The adapter is assigned inline here, so it is non-null for the setNoMore and setError
        // calls that follow.
        recordList.setAdapterWithProgress(adapter = new ShopWinRecordAdapter(activity));
        adapter.setNoMore(R.layout.item_load_no_more);
        adapter.setError(R.layout.item_load_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer asks the adapter to resume loading more.
                adapter.resumeMore();
            }
        });
        recordList.setRefreshingColorResources(R.color.title_bg_color);
        // The spinner stays on until the first setItems call turns it off.
        recordList.setRefreshing(true);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {


            }
        });
    }

    /**
     * Defaults to true; when false, setItems skips the adapter.clear() call before adding the batch.
     */
    public void setClearOnRefresh(Boolean clearOnRefresh) {
        this.clearOnRefresh = clearOnRefresh;
    }

    /**
     * The refresh spinner is cleared first. With clearOnRefresh true the batch replaces the list;
     * with false it is appended after the existing rows.
     */
    public void setItems(List<DetailShop> items) {
        recordList.setRefreshing(false);
        if(clearOnRefresh)
            adapter.clear();
        adapter.addAll(items);

    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        recordList.setRefreshListener(listener);
    }

    /**
     * Registers the listener together with the item_load_more layout; each call passes it to
     * adapter.setMore again.
     */
    public void setMoreListener(RecyclerArrayAdapter.OnLoadMoreListener listener) {
        adapter.setMore(R.layout.item_load_more, listener);
    }

    public ShopWinRecordAdapter getAdapter() {
        return adapter;
    }
}
