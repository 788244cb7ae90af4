/*
 * Shows a paged list of records for an id that arrives in the launching intent. onCreate builds
 * ShopWinRecordView and points its refresh and load-more callbacks back at this activity, then
 * reads the id and runs a first refresh. Both callbacks set the refreshing flag and call
 * fetchRecords, which requests the current page and on success advances page and hands the items
 * to the view. Each request keeps its own copy of the flag, so the view knows whether that reply
 * should replace the old items or be appended to them.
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
import com.solmera.selviza.main.home.ui.view.ShopWinRecordView;

import io.swagger.client.model.DetailShop;

import java.util.List;

public class ShopWinRecordActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private ShopWinRecordView recordView;
    private String recordId;
    /**
     * Next page to request; it starts at 1, is reset by every refresh and goes up by one only
     * after a non-empty reply.
     */
    private int page = 1;
    /**
     * True for pull-to-refresh and false for load-more; fetchRecords reads it to pick the page and
     * the clear mode.
     */
    private boolean refreshing = true;

    /**
     * The extra key here must match the one read back in loadRecordId.
     */
    public static Intent createIntent(Context context, String recordId) {
        Intent intent = new Intent(context, ShopWinRecordActivity.class);
        intent.putExtra("SHOP_WIN_RECORD_ID", recordId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status flag exists only from KitKat (API 19) onward, so older versions
        // skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags = params.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        setContentView(R.layout.activity_shopwin_record);

        recordView = new ShopWinRecordView(this);
        recordView.setOnRefreshListener(this);
        recordView.setMoreListener(this);

        // This runs last because it starts the first fetch, and that fetch's callbacks use
        // recordView.
        loadRecordId();
    }

    private void loadRecordId() {
        recordId = getIntent().getStringExtra("SHOP_WIN_RECORD_ID");
        // The first load goes through the refresh path, so it starts at page 1 and clears the
        // list.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        fetchRecords();
    }

    // Load-more callback of the list adapter
    @Override
    public void onLoadMore() {
        refreshing = false;
        fetchRecords();
    }

    private void fetchRecords() {
        // For example, after two non-empty replies page is 3, and a refresh sends page 1 again.
        if (refreshing) page = 1;
        // Each answer takes the mode of its own request, not of a later one.
        final boolean refresh = refreshing;

        DefaultApiUtil.getApi().getShopDetailList(String.valueOf(page), "10", "2", "", "", recordId, new Response.Listener<List<DetailShop>>() {
            @Override
            public void onResponse(List<DetailShop> shops) {
                handleRecords(shops);
            }

            private void handleRecords(List<DetailShop> shops) {
                // The spinner stops on every reply, even a null one.
                recordView.recordList.setRefreshing(false);
                // True makes the view drop its old items before adding these; false appends them.
                recordView.setClearOnRefresh(refresh);
                if (shops != null) {
                    // An empty list leaves page unchanged, so the next load-more asks for the same
                    // page. A null list changes nothing in the view.
                    if (!shops.isEmpty()) page++;
                    recordView.setItems(shops);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                recordView.recordList.setRefreshing(false);
                // Load-more is paused after a failure so the footer does not keep retrying on its
                // own.
                recordView.getAdapter().pauseMore();
                LogUtils.log("往期揭晓------------>失败");
            }
        });
    }
}
