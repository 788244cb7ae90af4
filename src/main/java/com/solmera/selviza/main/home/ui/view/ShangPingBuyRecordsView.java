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
    private boolean refreshing=false;

    public ShangPingBuyRecordsView(Activity view) {
        super(view);
        initViews();
    }

    protected void initViews() {
        addView(createTitleView(activity2.getString(R.string.payment_record)));
        recordsView = (EasyRecyclerView) activity2.findViewById(R.id.activity_buy_records_easyrecyclerview);
        recordsView.setRefreshingColorResources(R.color.title_bg_color);
        recordsView.setLayoutManager(new LinearLayoutManager(activity2));
        recordsView.a(new DividerDecoration(activity2.getResources().getColor(R.color.graybg), Util.a(activity2, 1.0F)));
        recordsView.setAdapter(adapter = new BuyRecordsAdapter(activity2));
        adapter.b(R.layout.item_load_no_more);
        adapter.a(R.layout.item_load_error, new RecyclerArrayAdapter.b() {
            @Override
            public void a() {

            }

            @Override
            public void b() {
                adapter.c();
            }
        });
        adapter.a(new RecyclerArrayAdapter.c() {
            @Override
            public void a(int position) {

            }
        });
    }

    /**
     * When the refreshing flag is set, adapter.g() runs before the new records are added. The flag
     * isn't cleared here, so it stays set until setRefreshing(false) is called.
     */
    public void showRecords(List<BuyRecordBean> records) {
        if(refreshing){
            adapter.g();
        }
        adapter.a(records);
        if (adapter.i()==0)
            recordsView.b();
        else
            recordsView.d();
    }

    public BuyRecordsAdapter getAdapter() {
        return adapter;
    }

    /**
     * This only records the flag for the next showRecords call and doesn't touch the refresh
     * indicator.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing=refreshing;
    }

    /**
     * Registering the listener also turns the refresh indicator on straight away.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        recordsView.setRefreshing(true);
        recordsView.setRefreshListener(listener);
    }

    public void setOnMoreListener(RecyclerArrayAdapter.e listener) {
        adapter.a(R.layout.item_load_more,listener);
    }
}
