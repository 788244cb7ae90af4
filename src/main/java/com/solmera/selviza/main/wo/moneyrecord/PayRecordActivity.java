/*
 * Shows a paged list of ActionRecord entries fetched through getActionRecordList, with
 * pull-to-refresh and a load-more footer. Refresh sets page to 1 and load-more raises it.
 * loadRecords sends the current page and pageSize, and its success callback clears the list on
 * page 1, appends the page, stores totalCount and stops load-more once the list is complete.
 * Network failures stop the spinner and pause load-more, and non-success statuses go to the
 * token-loss handler.
 */
package com.solmera.selviza.main.wo.moneyrecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.BaseActivity2;
import com.common.base.holder.ActivityToolbarHolder;
import com.common.utils.DefaultApiUtil;
import com.common.utils.VolleyErrorUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.ActionRecord;
import io.swagger.client.model.Model20023;

import java.util.ArrayList;
import java.util.List;

public class PayRecordActivity extends BaseActivity2  {
    private PayRecordViewHolder holder;
    private PayAdapter adapter;
    private List<ActionRecord> records;
    /**
     * Holds the total from the last successful response. Both load-more and stopMore compare it
     * with the adapter's item count.
     */
    private int totalCount;
    private int page = 1;
    private int pageSize = 20;

    /**
     * Builds an explicit Intent that starts this screen.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, PayRecordActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wo_pay_record_activity);
        holder = new PayRecordViewHolder(this);
        initViews();
    }

    private void initViews() {
        records = new ArrayList<>();
        adapter = new PayAdapter(this, records);
        holder.recyclerView.setAdapter(adapter);
        holder.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadRecords();
            }
        });

        // setMore shows the item_load_more footer and calls onLoadMore when the list reaches it.
        adapter.setMore(R.layout.item_load_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Another page is asked for only while getCount() is below totalCount. page is raised
                // first so loadRecords uses the next page number.
                if (adapter.getCount() < totalCount) {
                    page++;
                    loadRecords();
                }
            }
        });
        adapter.setNoMore(R.layout.item_load_no_more);

        loadRecords();
    }

    private void loadRecords() {
        // page and pageSize are sent as strings. The listeners below read page again when the
        // response arrives.
        DefaultApiUtil.getApi().getActionRecordList(UserPrefs.getInstance().getToken(this), "2", String.valueOf(page), String.valueOf(pageSize),
                new Response.Listener<Model20023>() {
                    @Override
                    public void onResponse(Model20023 response) {
                        // The spinner is stopped before any check, so it also stops for a null or
                        // non-success response.
                        holder.refreshLayout.setRefreshing(false);
                        if (response != null) {
                            if (response.getStatus().equals("1")) {
                                totalCount = response.getData().getTotalCount();
                                // Only the first page clears the list, so a refresh replaces the
                                // contents while later pages are appended.
                                if (page == 1) {
                                    adapter.clear();
                                }
                                adapter.addAll(response.getData().getRecords());
                                // With totalCount 45 and pageSize 20, pages 1 to 3 give 20, 40 and
                                // 45 items. Only after page 3 is the count no longer below 45, so
                                // that is when stopMore switches to the no-more footer.
                                if (adapter.getCount() >= totalCount) {
                                    adapter.stopMore();
                                }
                            } else {
                                // Any status other than "1" passes its code and message to
                                // ToKenLoseUtil.
                                ToKenLoseUtil.handleTokenLose(getSelf(), response.getCode(), response.getMsg());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        holder.refreshLayout.setRefreshing(false);
                        VolleyErrorUtil.showNetworkError(getSelf());
                        // Load-more is paused rather than stopped, so it stays open for a later
                        // attempt. page keeps the value it was raised to before the failed call.
                        adapter.pauseMore();
                    }
                });
    }

    class PayRecordViewHolder extends ActivityToolbarHolder {
        private SwipeRefreshLayout refreshLayout;
        private EasyRecyclerView recyclerView;

        protected PayRecordViewHolder(Activity act) {
            super(act);
            addView(createTitleView(PayRecordActivity.this.getString(R.string.pay_record)));

            refreshLayout = act.findViewById(R.id.refreshlayout);
            recyclerView = act.findViewById(R.id.easyrecyclerview);

            recyclerView.setLayoutManager(new LinearLayoutManager(act));
            refreshLayout.setColorSchemeResources(R.color.title_bg_color);
        }
    }
}
