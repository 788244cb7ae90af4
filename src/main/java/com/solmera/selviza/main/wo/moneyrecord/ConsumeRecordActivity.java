/*
 * Shows ActionRecord entries in a ConsumeAdapter list with pull-to-refresh and a load-more footer,
 * and both of them go through loadRecords. The page and totalCount fields are the shared paging
 * state: refresh sets page back to 1, and load-more raises page only while the adapter holds fewer
 * items than totalCount. onCreate must build the view holder before initViews, because initViews
 * attaches the adapter and the listeners to the holder's views.
 */
package com.solmera.selviza.main.wo.moneyrecord;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.common.base.BaseActivity2;
import com.common.base.holder.ActivityToolbarHolder;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.solmera.selviza.main.R;

import io.swagger.client.model.ActionRecord;

import java.util.ArrayList;
import java.util.List;

public class ConsumeRecordActivity extends BaseActivity2 {
    private ConsumeRecordViewHolder holder;
    private ConsumeAdapter adapter;
    private List<ActionRecord> records;
    /**
     * Compared with the adapter's item count to decide whether load-more asks for another page.
     */
    private int totalCount;
    /**
     * Page numbers start at 1, and a refresh sets this back to 1.
     */
    private int page = 1;
    private int pageSize = 20;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wo_consume_record_activity);
        holder = new ConsumeRecordViewHolder(this);
        initViews();
    }

    private void initViews() {
        records = new ArrayList<>();
        adapter = new ConsumeAdapter(this, records);
        holder.recyclerView.setAdapter(adapter);
        holder.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadRecords();
            }
        });

        adapter.setMore(R.layout.item_load_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Another page is requested only while getCount() is below totalCount. page is raised
                // before loadRecords so the request carries the new page number.
                if (adapter.getCount() < totalCount) {
                    page++;
                    loadRecords();
                }
            }
        });
        // This footer layout is shown once the adapter's load-more is stopped.
        adapter.setNoMore(R.layout.item_load_no_more);

        // The first load runs while page is still 1.
        loadRecords();
    }

    private void loadRecords() {
    }

    /**
     * Looks up the refresh layout and the list in the activity's content view and adds a toolbar
     * title, so setContentView must already have run.
     */
    class ConsumeRecordViewHolder extends ActivityToolbarHolder {
        private SwipeRefreshLayout refreshLayout;
        private EasyRecyclerView recyclerView;

        protected ConsumeRecordViewHolder(Activity act) {
            super(act);
            addView(createTitleView(ConsumeRecordActivity.this.getString(R.string.consume_record)));

            refreshLayout = act.findViewById(R.id.refreshlayout);
            recyclerView = act.findViewById(R.id.easyrecyclerview);

            recyclerView.setLayoutManager(new LinearLayoutManager(act));
            refreshLayout.setColorSchemeResources(R.color.title_bg_color);
        }
    }
}
