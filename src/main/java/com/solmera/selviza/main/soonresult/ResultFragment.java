/*
 * Shows a two-column grid of recently announced items with pull-to-refresh and load-more, fetched
 * page by page through DefaultApiUtil. onRefresh and onLoadMore set the refreshing flag, and
 * loadData then picks the page and hands the result to ResultFragmentView.setItems, which replaces
 * or appends. When an item's countdown ends, a refresh starts one second later unless one is
 * already running. The screen also records show and close count events on resume and pause.
 */
package com.solmera.selviza.main.soonresult;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.BaseFragment2;
import com.common.customs.mi.MIProgressDialog;
import com.common.utils.DefaultApiUtil;
import com.common.utils.DialogUtils;
import com.common.utils.LogUtils;
import com.common.utils.VolleyErrorUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.orhanobut.logger.Logger;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.solmera.selviza.main.MainActivity;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.soonresult.holder.SoonResultItemHolder;

import io.swagger.client.model.DetailShop;

import java.util.List;

public class ResultFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private MIProgressDialog loadingDialog;
    private ResultFragmentView fragmentView;
    private EasyRecyclerView recyclerView;
    /**
     * refreshing decides two things: whether page restarts at 1, and whether the response to that
     * request replaces the list or is appended to it.
     */
    private boolean refreshing = true;
    /**
     * Next page to request; it is reset to 1 on refresh and advanced only after a non-empty
     * response.
     */
    private int page = 1;


    public ResultFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.db_soonresult_fragmnet,
                container, false);
    }

    @Override
    protected void initView(View view) {
        fragmentView = new ResultFragmentView(view);
        recyclerView = fragmentView.recyclerView;
        fragmentView.setRefreshListener(this);
        fragmentView.setLoadMoreListener(this);
        fragmentView.getAdapter().setItemListener(new SoonResultItemHolder.OnCountdownEndListener() {
            @Override
            public void onCountdownEnd(int recyclerViewItemPosition, DetailShop detailShop) {
                LogUtils.log("时间停止的位置----------->" + recyclerViewItemPosition + "------停止的商品名称---------->" + detailShop.getTitle());
                // Only the first countdown to end starts a reload; setRefreshing(true) marks it,
                // so countdowns ending meanwhile are ignored until that refresh finishes.
                if (!recyclerView.getSwipeToRefresh().isRefreshing()) {
                    recyclerView.getSwipeToRefresh().setRefreshing(true);
                    LogUtils.log("近期揭晓---倒计时完成后刷新界面-------->" + recyclerView.getSwipeToRefresh().isRefreshing());
                    // A Handler built without a Looper uses the current thread's looper; the empty
                    // message fires onRefresh after 1000 ms.
                    new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            onRefresh();
                            return false;
                        }
                    }).sendEmptyMessageDelayed(0, 1000);

                }
            }
        });
    }

    @Override
    protected void initData() {
        //设置toolbar
        fragmentView.addView((AppCompatActivity) getActivity(), fragmentView.createTitleView(getActivity(), getString(R.string.recently_announced)));
        // onResume checks for this dialog, so the resume-time refresh only happens once initData
        // has run.
        loadingDialog = DialogUtils.buildMIProgressDialog(getContext(), false, getString(R.string.loading));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when hosted by MainActivity with tab index 1 selected.
        if (getActivity() instanceof MainActivity) {
            if (((MainActivity) getActivity()).getSelectedTabIndex() == 1
                    && loadingDialog != null) {
                onRefresh();
            }
        }

        MiStatInterface.recordCountEvent("recently_announced_view", "show");
    }

    @Override
    public void onPause() {
        super.onPause();

        MiStatInterface.recordCountEvent("recently_announced_view", "close");
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        loadData();
    }

    @Override
    public void onLoadMore() {
        refreshing = false;
        loadData();
    }

    private void loadData() {
        if (refreshing) {
            page = 1;
        }
        // Each answer takes the mode of its own request, not of a later one.
        final boolean refresh = refreshing;
        DefaultApiUtil.getApi().getShopDetailList(String.valueOf(page), "16", "2", "","","", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleList((List<DetailShop>) response);
            }

            public void handleList(List<DetailShop> shops) {
                // A null list is ignored completely: the dialog stays up and the refresh indicator
                // is not stopped.
                if (null != shops) {
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    // An empty page leaves page unchanged, so the next load-more asks for the same
                    // page again: a refresh loads page 1 and moves to 2, and an empty answer for
                    // page 2 keeps it at 2.
                    if (!shops.isEmpty()) {
                        page++;
                    }
                    LogUtils.log("最近揭晓----->" + refresh + "---------->" + shops.size());
                    // A further page's end times count from now, not from the last refresh.
                    if (!refresh) {
                        // Stamps each shop from a further page with the time it arrived, in a map
                        // shared with the item holder.
                        for (DetailShop shop : shops) SoonResultItemHolder.arrivals.put(shop, System.currentTimeMillis());
                    }

                    // The captured refresh flag decides whether these shops replace the list or
                    // are appended to it.
                    fragmentView.setItems(shops, refresh);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.d(error);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                fragmentView.recyclerView.setRefreshing(false);
                // A failed refresh shows the full error view; a failed load-more pauses the
                // footer, which shows its error item and resumes when tapped.
                if (refresh) {
                    fragmentView.recyclerView.showError();
                } else {
                    fragmentView.getAdapter().pauseMore();
                }
                VolleyErrorUtil.showNetworkError(getContext());
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still open when the fragment is destroyed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
