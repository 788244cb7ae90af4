/*
 * Sets up and feeds the purchase-records list on its screen: a title, a vertical list with 1dp
 * dividers, and an adapter with footers for loading more, no more records, and load errors. The
 * caller attaches refresh and load-more listeners, marks a refresh with setRefreshing, and passes
 * each page of records to showRecords. showRecords then switches between the empty view and the
 * list.
 */
package com.solmera.selviza.main.home.ui.view;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.common.base.holder.ActivityToolbarHolder;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.jude.rollviewpager.Util;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.adapter.BuyRecordsAdapter;

import io.swagger.client.model.BuyRecordBean;

import java.util.List;

public class ShangPingBuyRecordsView extends ActivityToolbarHolder {
    public EasyRecyclerView recordsView;
    private BuyRecordsAdapter adapter;
    /**
     * The caller sets this before a refreshed page arrives; only showRecords reads it.
     */
    private boolean refreshing=false;

    public ShangPingBuyRecordsView(Activity activity) {
        super(activity);
        initViews();
    }

    protected void initViews() {
        addView(createTitleView(compatActivity.getString(R.string.payment_record)));
        recordsView = compatActivity.findViewById(R.id.activity_buy_records_easyrecyclerview);
        recordsView.setRefreshingColorResources(R.color.title_bg_color);
        recordsView.setLayoutManager(new LinearLayoutManager(compatActivity));
        // The divider is 1dp, converted to pixels for this screen.
        recordsView.addItemDecoration(new DividerDecoration(compatActivity.getResources().getColor(R.color.graybg), Util.dip2px(compatActivity, 1.0F)));
        recordsView.setAdapter(adapter = new BuyRecordsAdapter(compatActivity));
        adapter.setNoMore(R.layout.item_load_no_more);
        adapter.setError(R.layout.item_load_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer retries loading the next page.
                adapter.resumeMore();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    /**
     * When the refreshing flag is set, adapter.clear() runs before the new records are added. The flag
     * isn't cleared here, so it stays set until setRefreshing(false) is called.
     */
    public void showRecords(List<BuyRecordBean> records) {
        if(refreshing){
            adapter.clear();
        }
        adapter.addAll(records);
        // The count is taken after the add. A refresh that returns nothing shows the empty view,
        // while an empty later page keeps the list already shown.
        if (adapter.getCount()==0)
            recordsView.showEmpty();
        else
            recordsView.showRecycler();
    }

    public BuyRecordsAdapter getAdapter() {
        return adapter;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing=refreshing;
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // The refresh spinner starts as soon as the listener is set, before any data has loaded.
        recordsView.setRefreshing(true);
        recordsView.setRefreshListener(listener);
    }

    public void setOnMoreListener(RecyclerArrayAdapter.OnLoadMoreListener listener) {
        // This shows the load-more footer, and reaching it triggers the given listener.
        adapter.setMore(R.layout.item_load_more,listener);
    }
}
