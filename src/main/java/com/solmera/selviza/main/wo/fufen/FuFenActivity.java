/*
 * Shows the user's score and money above a paged list of action records, fetched 20 at a time with
 * the stored login token. onCreate builds the holder, and setupRecycler then wires pull-to-refresh
 * and load-more to loadData and sends the first request. The page, total and adapter fields are
 * shared state: refresh resets page to 1 and load-more increments it. Each successful response
 * updates the header texts and total, clears the list when page is 1, and appends that page's
 * records. A status other than "1" goes to the token-loss handler, and a network failure pauses
 * load-more.
 */
package com.solmera.selviza.main.wo.fufen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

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
import com.solmera.selviza.main.wo.moneyrecord.PayAdapter;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.ActionRecord;
import io.swagger.client.model.Model20023;

import java.util.ArrayList;
import java.util.List;

public class FuFenActivity extends BaseActivity2 {
    private FuFenHolder holder;

    private PayAdapter adapter;
    private List<ActionRecord> records;
    /**
     * Total record count from the last successful response. It starts at 0, so load-more asks for
     * nothing until a first response has arrived.
     */
    private int total;
    /**
     * Holds the page being requested, not the last one received, because it is changed before
     * loadData sends the request.
     */
    private int page = 1;
    private int pageSize = 20;

    public static Intent createIntent(Context context) {
        return new Intent(context, FuFenActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wo_fufen_activity);
        holder = new FuFenHolder(this);
        setupRecycler();
    }

    private void setupRecycler() {
        records = new ArrayList<>();
        adapter = new PayAdapter(this,records);
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 so that the response handler clears the old rows
                // before adding new ones.
                page = 1;
                loadData();
            }
        });
        adapter.setMore(R.layout.item_load_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                int count = adapter.getCount();
                // Asks for another page only while fewer rows are shown than the server's total.
                // For example, with a total of 45 and 40 rows shown, page goes to 3 and loads;
                // with 45 rows shown nothing happens.
                if (count < total) {
                    page++;
                    loadData();
                }
            }
        });

        adapter.setNoMore(R.layout.item_load_no_more);
        // The first load runs here, once, after both listeners are in place.
        loadData();
    }

    private void loadData() {
        // The second argument "1" is passed to the API as it is; page and pageSize are sent as
        // strings.
        DefaultApiUtil.getApi().getActionRecordList(UserPrefs.getInstance().getToken(this), "1", String.valueOf(page), String.valueOf(pageSize),
                new Response.Listener<Model20023>() {
                    @Override
                    public void onResponse(Model20023 response) {
                        // The refresh spinner is stopped first on every response, whatever its
                        // status.
                        holder.recyclerView.setRefreshing(false);
                        if (response != null) {
                            if (response.getStatus().equals("1")) {
                                holder.fufenText.setText(response.getData().getScore());
                                holder.moneyText.setText(response.getData().getMoney());
                                total = response.getData().getTotalCount();
                                // Page 1 replaces the rows; any later page is appended.
                                if (page == 1) {
                                    adapter.clear();
                                }
                                adapter.addAll(response.getData().getRecords());
                                // Once the shown rows reach the total (for example 45 of 45),
                                // load-more is stopped and the no-more footer set in setupRecycler
                                // is shown.
                                if (adapter.getCount() >= total) {
                                    adapter.stopMore();
                                }
                            } else {
                                ToKenLoseUtil.handleTokenLose(getSelf(), response.getCode(), response.getMsg());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        holder.recyclerView.setRefreshing(false);
                        VolleyErrorUtil.showNetworkError(getSelf());
                        // Load-more is paused rather than stopped, so the list can still be loaded
                        // further later.
                        adapter.pauseMore();
                    }
                });
    }

    /**
     * Finds the header texts and the list in the inflated layout, so it must be built after
     * setContentView. It also adds the title to the toolbar and gives the list its refresh colour
     * and a vertical layout.
     */
    class FuFenHolder extends ActivityToolbarHolder {

        private TextView fufenText;
        private TextView moneyText;
        private EasyRecyclerView recyclerView;

        protected FuFenHolder(Activity activity) {
            super(activity);
            addView(createTitleView(FuFenActivity.this.getString(R.string.my_good_fortune)));
            fufenText = activity.findViewById(R.id.wo_tv_fufen);
            moneyText = activity.findViewById(R.id.wo_tv_money);
            recyclerView = activity.findViewById(R.id.easyrecyclerview);
            recyclerView.setRefreshingColorResources(R.color.title_bg_color);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }

    }
}
