/*
 * Loads sun-share entries page by page into an EasyRecyclerView, with pull-to-refresh and
 * load-more. The arguments carry a user id and a shop id; initData reads them, and loadData sends
 * them on every request along with the token, page number and page size. page starts at 1: a pull
 * resets it to 1, and a load-more increments it only while hasMore is set. The response listener
 * clears the adapter only for page 1, then appends. The first request and both listeners all go
 * through loadData, so page and hasMore are the state they share; an error shows the error view
 * and stops load-more.
 */
package com.solmera.selviza.main.wo.shaidan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.BaseFragment2;
import com.common.base.holder.ViewHolder;
import com.common.utils.DefaultApiUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.orhanobut.logger.Logger;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.MiSunOrderListResponce;

public class ShaiDanFragment extends BaseFragment2 {
    private ListHolder listHolder;

    private ShaiDanAdapter adapter;

    /**
     * Starts at 1 and is sent as a string; it is reset to 1 on refresh and raised only by
     * load-more.
     */
    private int page = 1;
    /**
     * Fixed number of items asked for in each request.
     */
    private int pageSize = 15;

    /**
     * Guards load-more; it stays false until the first successful response.
     */
    private boolean hasMore;
    private String userId;

    private String shopId;


    public static Fragment createFragment(String userId) {
        // Passes an empty shop id, the same as ShaiDanActivity.createIntent does.
        return createFragmentForShop(userId, "");
    }

    public static Fragment createFragmentForShop(@Nullable String userId, String shopId) {
        Fragment fragment = new ShaiDanFragment();
        Bundle bundle = new Bundle();
        // These keys are userid and shopid, unlike the activity's uid extra; initData reads the
        // same keys back.
        bundle.putString("userid", userId);
        bundle.putString("shopid", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold the ids that ListHolder looks up.
        return inflater.inflate(R.layout.wo_record_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        // initData dereferences listHolder, so the base class must call initView before it.
        listHolder = new ListHolder(view);
    }

    @Override
    protected void initData() {


        // getArguments is set only when the fragment is built through the factories above.
        userId = getArguments().getString("userid");
        shopId = getArguments().getString("shopid");

        // The host activity is the context, so row clicks can start activities from it.
        adapter = new ShaiDanAdapter(getActivity());

        // The item_load_more footer triggers this callback at the end of the list. When hasMore is
        // false, nothing is requested and page stays as it is.
        adapter.setMore(R.layout.item_load_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //上拉自动加载更多

                Logger.d("-can->" + hasMore);

                if (hasMore) {
                    page++;
                    loadData();
                }

            }
        });
        // Footer layout used once stopMore has been called by the response or error listener.
        adapter.setNoMore(R.layout.item_load_no_more);

        listHolder.recyclerView.setAdapter(adapter);


        listHolder.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新时,重置page
                page = 1;
                loadData();
            }
        });

        // The first request uses page 1, so the listener clears the still-empty adapter and then
        // fills it.
        loadData();
    }


    private void loadData() {

        // The token is read on each call, so a change of login applies from the next page on. page
        // and pageSize go as strings; for example, page 2 with size 15 sends "2" and "15".
        DefaultApiUtil.getApi().getShopShareList(UserPrefs.getInstance().getToken(getContext()),
                String.valueOf(page), String.valueOf(pageSize), shopId, userId,
                new Response.Listener<MiSunOrderListResponce>() {
                    @Override
                    public void onResponse(MiSunOrderListResponce response) {
                        onOrdersLoaded(response);
                    }

                    public void onOrdersLoaded(MiSunOrderListResponce response) {
                        // The refresh spinner stops for any response, including a null one.
                        listHolder.refreshLayout.setRefreshing(false);

                        if (response != null) {


                            if (response.getStatus().equals("1")) {

                                if (page == 1) {//重置页面
                                    adapter.clear();
                                }

                                if (!response.getData().isEmpty()
                                        && response.getData().size() >= pageSize) {
                                    hasMore = true;
                                } else {
                                    hasMore = false;
                                }

                                hasMore = !response.getData().isEmpty();

                                // An empty page calls stopMore, which ends load-more for this list
                                // until the adapter is changed again.
                                if (!hasMore) {
                                    adapter.stopMore();
                                }

                                adapter.addAll(response.getData());

                                // The empty view appears only when the adapter holds nothing after
                                // appending, for example when page 1 returns no items. An empty
                                // later page keeps the rows already shown.
                                if (adapter.getCount() == 0) {
                                    listHolder.recyclerView.showEmpty();
                                } else {
                                    listHolder.recyclerView.showRecycler();
                                }

                            } else {

                                // Any status other than "1" goes, with its code and message, to
                                // the token-loss handler; the list is left unchanged.
                                ToKenLoseUtil.handleTokenLose(getActivity(), response.getCode(), response.getMsg());

                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the list shows its error view and load-more stops; page keeps its
                // value, and the next pull starts again from 1.
                listHolder.refreshLayout.setRefreshing(false);
                listHolder.recyclerView.showError();
                adapter.stopMore();
            }
        });

    }

    class ListHolder extends ViewHolder {
        private SwipeRefreshLayout refreshLayout;
        private EasyRecyclerView recyclerView;

        protected ListHolder(View view) {
            super(view);

            refreshLayout = view.findViewById(R.id.wo_record_refreshlayout);
            recyclerView = view.findViewById(R.id.wo_record_easyrecyclerview);

            // A single vertical column, the LinearLayoutManager default.
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

            refreshLayout.setColorSchemeResources(R.color.title_bg_color);
        }
    }
}
