/*
 * Shows the buy records for one shop and pages through them with getInvolvedList. createIntent
 * puts the shop id under BUY_RECORD_SP_ID, and initData reads it and makes the first request.
 * ShangPingBuyRecordsView's refresh and load-more callbacks both call requestRecords. The
 * refreshing flag decides whether to restart at page 1 or ask for the current page. page moves
 * forward only when a response brings records.
 */
package com.solmera.selviza.main.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.WindowManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.BaseActivity2;
import com.common.utils.DefaultApiUtil;
import com.common.utils.LogUtils;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.ui.view.ShangPingBuyRecordsView;

import io.swagger.client.model.ShopInvolvedList;

import java.util.ArrayList;

public class BuyRecordsActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    public static Intent createIntent(Context context, String shopId) {
        Intent intent = new Intent(context, BuyRecordsActivity.class);
        intent.putExtra("BUY_RECORD_SP_ID", shopId);
        return intent;
    }
    private ShangPingBuyRecordsView recordsView;
    private String spId;
    private int page = 1;
    /**
     * Starts true, so the first request made from onCreate asks for page 1.
     */
    private boolean refreshing = true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the translucent status bar flag to the window attributes on API 19 and later, where
        // the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags = params.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        setContentView(R.layout.buy_records_activity);
        recordsView = new ShangPingBuyRecordsView(this);
        recordsView.setOnRefreshListener(this);
        recordsView.setOnMoreListener(this);

        // Runs after the view wrapper and its listeners are set up, because responses go straight
        // to recordsView.
        initData();
    }


    private void initData() {
        spId = getIntent().getStringExtra("BUY_RECORD_SP_ID");
        requestRecords();
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        recordsView.setRefreshing(refreshing);
        requestRecords();
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps the current page and stops the pull-to-refresh spinner.
        refreshing = false;
        recordsView.setRefreshing(refreshing);
        requestRecords();
    }

    private void requestRecords() {
        if (refreshing) {
            page = 1;
        }
        // The first argument is sent empty; only the shop id and the page change between calls.
        DefaultApiUtil.getApi().getInvolvedList("", spId, String.valueOf(page), new Response.Listener<ShopInvolvedList>() {
            @Override
            public void onResponse(ShopInvolvedList response) {
                handleResponse(response);
            }

            public void handleResponse(ShopInvolvedList response) {
                LogUtils.log("获取商品的购买记录--------->" + response.toString());
                // Only errCode 200 updates the view. Any other code leaves the records and page as
                // they are, and ends the refresh and load-more as an error does.
                if (response.getErrCode() == 200) {
                    // A null record list shows an empty list and keeps the page number, the same
                    // as an empty list.
                    if (response.getBuyRecord() == null) {
                        recordsView.showRecords(new ArrayList());
                    } else {
                        // For example, page 1 returns records, page becomes 2, and the next
                        // load-more asks for 2; an empty reply keeps page where it is.
                        if (!response.getBuyRecord().isEmpty()) {
                            page++;//当有数据才累加
                        }
                        recordsView.showRecords(response.getBuyRecord());
                    }

                } else {
                    recordsView.recordsView.setRefreshing(false);
                    recordsView.getAdapter().pauseMore();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.log("获取商品购买记录失败------------->" + error.getMessage());
                recordsView.recordsView.setRefreshing(false);
                // An empty list is replaced by the error view; when records are already shown,
                // only load-more pauses.
                if (recordsView.getAdapter().getCount() == 0) {
                    recordsView.recordsView.showError();
                } else {
                    recordsView.getAdapter().pauseMore();
                }
            }
        });

    }
}
