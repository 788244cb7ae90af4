/*
 * Shows the goods list for one sort order as a two-column grid and pages through it with
 * getGoodsList. newInstance stores the sort type in the arguments, initData reads it back, and
 * every request sends its code. onResume (through reload), reloadData and switchType each start a
 * first-page load, and onLoadMore asks for the next page. These paths share page, firstPage,
 * loading and the saved refresh layout. Each list load with non-null data ends in showShops, which
 * replaces the list while firstPage is set and appends otherwise. requestShops with refresh false
 * only compares the newest item with a stored id and reports the result through a ToggleListener.
 */
package com.solmera.selviza.main.home.itemfragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.BaseFragment2;
import com.common.customs.mi.MIProgressDialog;
import com.common.utils.DefaultApiUtil;
import com.common.utils.DensityUtil;
import com.common.utils.DialogUtils;
import com.common.utils.LogUtils;
import com.common.utils.ToastUtils;
import com.common.utils.VolleyErrorUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.orhanobut.logger.Logger;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.adapter.ShangPingAdapter;
import com.solmera.selviza.main.home.listener.ToggleListener;
import com.solmera.selviza.main.home.ui.ShangPingDetailActivity;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.Model2007;
import io.swagger.client.model.SimpleShop;

import java.util.List;

public class HomeItemFragment extends BaseFragment2 implements RecyclerArrayAdapter.OnLoadMoreListener {
    /**
     * Puts the sort type under TYPE_KEY; initData reads it back by the same key, so the two
     * strings must match.
     */
    public static Fragment newInstance(ItemSortType type) {
        Fragment fragment = new HomeItemFragment();
        Bundle args = new Bundle();
        args.putSerializable("TYPE_KEY", type);
        fragment.setArguments(args);
        return fragment;
    }

    private ViewHolder holder;
    private ItemSortType type;
    /**
     * Next page to request, starting at 1. Each first-page load resets it to 1, and it goes up by
     * one only after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * Page size sent with every goods request made by this fragment.
     */
    private int pageSize = 20;
    private int smallPageSize = 10;
    /**
     * True while the next list response should replace the grid rather than extend it; onLoadMore
     * clears it, and the first-page loads set it.
     */
    public boolean firstPage = true;
    /**
     * Keeps requestShops and reloadData from starting overlapping list loads. It is set before a
     * request and cleared in both the success and error callbacks; switchType neither checks nor
     * sets it.
     */
    public boolean loading = false;
    private float[] pointBuffer = new float[2];
    private MIProgressDialog progressDialog;
    private ShangPingAdapter adapter;
    /**
     * Holds the last layout passed to requestShops with refresh true. refreshData always passes
     * null, so after reload or load-more this field holds null.
     */
    private SwipeRefreshLayout refreshLayout;//下拉刷新容器

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_item_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        holder = new ViewHolder(view);
        // Puts 1 dp of spacing between cells and on the edges, with no padding around header and
        // footer rows.
        SpaceDecoration itemDecoration = new SpaceDecoration(DensityUtil.dpToPx(getContext(), 1.0f));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        holder.recyclerView.addItemDecoration(itemDecoration);
        adapter = new ShangPingAdapter(getContext());
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        adapter.setMore(R.layout.item_load_more, this);
        adapter.setNoMore(R.layout.item_load_no_more);

        GridLayoutManager lm = new GridLayoutManager(getContext(), 2);
        // Span sizes come from the adapter's lookup for 2 columns, so this count must match the
        // layout manager's.
        lm.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
        holder.recyclerView.setLayoutManager(lm);
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.recyclerView.setAdapterWithProgress(adapter);
        adapter.setError(R.layout.item_load_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer resumes load-more after an error callback paused it,
                // which gives onLoadMore another try.
                adapter.resumeMore();
            }
        });

        //商品列表中点击购买：还有可参加的人次才打开商品详情
        adapter.setOnBuyClickListener(new ShangPingAdapter.OnBuyClickListener() {
            @Override
            public void onBuyClick(ImageView imageview, SimpleShop simpleShop) {
                LogUtils.log("加入清单的商品名称---------->" + simpleShop.getTitle());
                // This is integer division. With a price of 100 and a single price of 3 there are
                // 33 slots: 30 consumed leaves 3 and opens the detail screen, while 33 consumed
                // shows the full message. A single price of 0 throws ArithmeticException.
                int totalCount = simpleShop.getPrice() / simpleShop.getSinglPrice();
                int canBuyCount = totalCount - simpleShop.getConsumed();    //可参加的人次
                if (canBuyCount <= 0) {
                    ToastUtils.showToastResId(getActivity(), R.string.people_full);
                } else {
                    startActivity(ShangPingDetailActivity.createIntentById(getContext(), simpleShop.getId()));
                }


            }
        });

        // Built once here. The reload paths rebuild it only when it is null, and every response
        // dismisses it.
        progressDialog = DialogUtils.buildMIProgressDialog(getContext(), true, getString(R.string.loading));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts at page 1 with firstPage set, so the first response replaces the
        // list instead of appending to what was already shown.
        page = 1;
        firstPage = true;
        reload();
        Logger.d("homeitem------->onResume");
    }

    @Override
    protected void initData() {
        // Every load dereferences type, so a load that runs before this or setType throws
        // NullPointerException.
        type = (ItemSortType) getArguments().getSerializable("TYPE_KEY");
    }

    public void setType(ItemSortType type) {
        this.type = type;
    }

    public void reload() {
        refreshData(null);
    }

    //发起数据请求
    public void refreshData(final SwipeRefreshLayout refreshLayout) {
        // Always a full list load (refresh true) with no toggle listener, using the current sort
        // code.
        requestShops(getContext(), refreshLayout, true, null, type.getCode());
    }

    /**
     * With refresh true, it loads page into the grid. With refresh false, it fetches page 1 only
     * to compare its first item with the stored newest id; page, loading and the grid stay
     * untouched, and listener must then be non-null.
     */
    public void requestShops(final Context context, final SwipeRefreshLayout refreshLayout, final boolean refresh, final ToggleListener listener, final String type) {
        if (refresh) {//加载列表数据；否则只检查最新商品是否有更新
            // Stored before the loading check, so even an ignored call replaces the saved layout.
            this.refreshLayout = refreshLayout;
            if (loading) {
                return;
            }
            if (firstPage) {
                page = 1;
            }
            loading = true;
        }
        //发起网络请求
        DefaultApiUtil.getApi().getGoodsList("0", "1", String.valueOf(refresh ? page : 1), String.valueOf(pageSize), "", type, new Response.Listener<Model2007>() {
            @Override
            public void onResponse(Model2007 response) {
                handleResponse(response);
            }

            public void handleResponse(Model2007 response) {
                if (refresh) {
                    // Cleared before the rest of the handler runs, so a later load can start even
                    // if showShops fails.
                    loading = false;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (response.getData() != null) {
                        List<SimpleShop> data = response.getData();
                        if (data != null && data.size() > 0) {
                            // Saves the first item's sid on page 1 when type is ZX's code string;
                            // the update check below compares against this value.
                            if (page == 1 && type == ItemSortType.ZX.getCode()) {//存起newest商品
                                UserPrefs.getInstance().setNewestGoodId(context, data.get(0).getSid());
                            }
                        }
                        // An empty page leaves page unchanged, so the next load-more asks for the
                        // same page again. For example, page 2 with 20 items moves page to 3, and
                        // an empty page 3 keeps it at 3.
                        if (!response.getData().isEmpty()) {
                            page++;//当有数据才累加
                        }
                        showShops(response.getData());
                    }
                } else {
                    String storedNewestId = UserPrefs.getInstance().getNewestGoodId(context);
                    List<SimpleShop> data = response.getData();
                    // When both ids are present, a different first sid reports true and the same
                    // sid reports false. Otherwise only the stored id decides: if none was stored
                    // the result is true, even when the list came back empty.
                    if (data != null && data.size() > 0 && !TextUtils.isEmpty(data.get(0).getSid()) && !TextUtils.isEmpty(storedNewestId)) {
                        if (!data.get(0).getSid().equals(storedNewestId)) {//第一个商品id不同，则最新商品列表一定有更新
                            listener.onToggle(true);
                        } else {
                            listener.onToggle(false);
                        }
                    } else {
                        if (TextUtils.isEmpty(storedNewestId)) {//没有存过最新商品id时视为有更新
                            listener.onToggle(true);
                        } else {
                            listener.onToggle(false);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors from the update check are ignored, and the listener is not called.
                if (refresh) {
                    VolleyErrorUtil.showNetworkError(getContext());
                    loading = false;

                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        // With nothing shown, the whole grid switches to its error view; otherwise
                        // only load-more pauses and the loaded items stay.
                        if (adapter.getCount() == 0) {
                            holder.recyclerView.showError();
                        } else {
                            adapter.pauseMore();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Restarts from page 1 with the list's page size. The call is ignored while a load is running,
     * and does nothing once the fragment is detached.
     */
    public void reloadData() {
        if (getActivity() == null) return;
        if (!loading) {
            page = 1;
            firstPage = true;
            // Set before sending, so requestShops and further reloadData calls are skipped until a
            // callback clears it.
            loading = true;
            if (progressDialog == null) {
                progressDialog = DialogUtils.buildMIProgressDialog(getActivity(), true, "");
            }
            if (firstPage) {
                page = 1;
            }
            DefaultApiUtil.getApi().getGoodsList("0", "1", String.valueOf(page), String.valueOf(pageSize), "", type.getCode(), new Response.Listener<Model2007>() {
                @Override
                public void onResponse(Model2007 response) {
                    handleResponse(response);
                }

                public void handleResponse(Model2007 response) {
                    loading = false;
                    // Cleared before data is checked, so a response with null data leaves the grid
                    // empty. showShops also clears while firstPage is still true.
                    adapter.clear();
                    Logger.d("首页数据获取成功---" + firstPage);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (response.getData() != null) {
                        if (!response.getData().isEmpty()) {
                            page++;//当有数据才累加
                        }
                        showShops(response.getData());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    loading = false;
                    VolleyErrorUtil.showNetworkError(getContext());

                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (adapter.getCount() == 0) {
                            holder.recyclerView.showError();
                        } else {
                            adapter.pauseMore();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Restarts from page 1 with the new sort type and the list's page size. It neither checks nor
     * sets loading, and does nothing once detached.
     */
    public void switchType(ItemSortType type) {
        if (getActivity() == null) return;

        firstPage = true;
        // The new type is kept for later load-more and reload calls.
        this.type = type;

        if (progressDialog == null) {
            progressDialog = DialogUtils.buildMIProgressDialog(getActivity(), true, getString(R.string.loading));
        }
        // firstPage was just set, so the page always resets to 1 here.
        if (firstPage) {
            page = 1;
        }
        DefaultApiUtil.getApi().getGoodsList("0", "1", String.valueOf(page), String.valueOf(pageSize), "", this.type.getCode(), new Response.Listener<Model2007>() {
            @Override
            public void onResponse(Model2007 response) {
                handleResponse(response);
            }

            public void handleResponse(Model2007 response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                if (response.getData() != null) {
                    if (!response.getData().isEmpty()) {
                        page++;//当有数据才累加
                    }
                    showShops(response.getData());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Logger.d(error);
                VolleyErrorUtil.showNetworkError(getContext());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

                if (adapter.getCount() == 0) {
                    holder.recyclerView.showError();
                } else {
                    adapter.pauseMore();
                }

            }
        });
    }


    /**
     * Null shops or a null adapter leave the grid as it is. An exception from the adapter is
     * logged and swallowed.
     */
    public void showShops(List<SimpleShop> shops) {
        try {
            if (shops != null && adapter != null) {
                if (firstPage) {
                    //第一页时先清空旧数据
                    adapter.clear();
                }
                adapter.addAll(shops);
            }
        } catch (Exception e) {
            Logger.d(e);
        }
    }


    //上拉加载更多
    @Override
    public void onLoadMore() {
        // Skipped while a stored swipe layout is refreshing. Otherwise it clears firstPage so
        // showShops appends, and the request uses the current page.
        if (refreshLayout != null) {
            if (!refreshLayout.isRefreshing()) {
                firstPage = false;
                refreshData(null);
            }
        } else {
            firstPage = false;
            refreshData(null);
        }
    }


    /**
     * Looks up the grid and the layout with id rl once, from the inflated fragment view.
     */
    public static class ViewHolder {
        public View itemView;
        public EasyRecyclerView recyclerView;
        public RelativeLayout emptyLayout;

        public ViewHolder(View parent) {
            this.itemView = parent;
            recyclerView = parent.findViewById(R.id.home_item_easyrecyclerview);
            emptyLayout = parent.findViewById(R.id.rl);
        }
    }
}
