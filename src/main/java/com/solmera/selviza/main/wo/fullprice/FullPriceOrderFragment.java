/*
 * Lists the user's full-price orders for one progress filter, chosen by the OrderProgress passed
 * in the arguments, and lets each row's button pay for the order or confirm its receipt. The list
 * reloads from page 1 on every onResume and on pull-to-refresh, while load-more asks for the page
 * after the last one received. isRefreshing chooses between these, and page is updated only once a
 * request succeeds. Tapping a row opens FullPriceOrderDetailActivity with that row's data.
 * onSubmit mirrors the detail screen's button: status "1" opens a payment screen built from the
 * order, and status "3" sends the receipt update and puts the returned record into the same row.
 */
package com.solmera.selviza.main.wo.fullprice;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.BaseFragment;
import com.common.utils.DefaultApiUtil;
import com.common.utils.DensityUtil;
import com.common.utils.DialogUtils;
import com.common.utils.LogUtils;
import com.common.utils.VolleyErrorUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.ui.view.FullPriceBuyShopActivity;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.solmera.selviza.main.wo.fullprice.adapter.FullPriceOrderAdapter;
import com.solmera.selviza.main.wo.fullprice.adapter.FullPriceOrderItemHolder;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.FullBuyRecords;
import io.swagger.client.model.FullBuyRecordsData;
import io.swagger.client.model.SimpleShop;

/**
 * 全款订单fragment
 */

public class FullPriceOrderFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener,
        FullPriceOrderItemHolder.OnSubmitClickListener {

    /**
     * The filter is passed as a serializable argument, so it is kept when the fragment is
     * re-created; readArguments reads it back.
     */
    public static FullPriceOrderFragment newInstance(OrderProgress status) {
        FullPriceOrderFragment fragment = new FullPriceOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ORDER_PROGRESS_KEY", status);
        fragment.setArguments(bundle);
        return fragment;

    }

    private OrderProgress status;

    private FullPriceOrderAdapter adapter;
    private ViewHolder holder;
    /**
     * The last page loaded successfully. It starts at 1 and is changed only in the success branch
     * of loadData.
     */
    private int page = 1;
    /**
     * Set to true by onResume and pull to refresh, and to false only by onLoadMore().
     */
    private boolean isRefreshing = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_full_price_order, container, false);
        holder = new ViewHolder(view);
        setupRecycler();
        // status is first needed by loadData in onResume, which runs after onCreateView has read
        // it here.
        readArguments();
        return view;
    }

    private void readArguments() {
        status = (OrderProgress) getArguments().getSerializable("ORDER_PROGRESS_KEY");
    }


    private void setupRecycler() {
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SpaceDecoration spaceDecoration = new SpaceDecoration(DensityUtil.dpToPx(getContext(), 10.0F));
        holder.recyclerView.addItemDecoration(spaceDecoration);

        adapter = new FullPriceOrderAdapter(getContext());
        // The fragment itself is the load-more listener; see onLoadMore.
        adapter.setMore(R.layout.item_load_more, this);
        adapter.setNoMore(R.layout.item_load_no_more);
        adapter.setError(R.layout.item_load_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {

            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer resumes load-more so that the failed page can be
                // requested again.
                adapter.resumeMore();
            }
        });
        holder.recyclerView.setAdapterWithProgress(adapter);
        holder.recyclerView.setRefreshListener(this);
        holder.recyclerView.showEmpty();
        adapter.setSubmitListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row's record is handed to the detail screen as a parcelable extra.
                startActivity(FullPriceOrderDetailActivity.createIntent(getContext(), adapter.getItem(position)));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment reloads from page 1, so the list picks up status changes
        // made on other screens.
        holder.recyclerView.setRefreshing(true);
        isRefreshing = true;
        loadData();
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        loadData();
    }

    @Override
    public void onLoadMore() {
        isRefreshing = false;
        loadData();
    }

    private void loadData() {
        // A refresh asks for page 1 again; load-more asks for the page after the last one loaded.
        final int next = isRefreshing ? 1 : page + 1;
        // status.code is the filter sent to the server: "0" for all, "1" awaiting payment, "2"
        // awaiting shipment, "3" awaiting receipt. The page size is fixed at 20.
        DefaultApiUtil.getApi().getFullBuyRecordList(UserPrefs.getInstance().getToken(getContext()), status.code,
                String.valueOf(next), "20",
                new Response.Listener<FullBuyRecords>() {
                    @Override
                    public void onResponse(FullBuyRecords response) {
                        holder.recyclerView.setRefreshing(false);
                        if (response != null) {
                            if (response.getStatus().equals("1")) {
                                // page advances only here. For example, with page 2 loaded,
                                // load-more asks for page 3; if that request fails, page stays 2
                                // and the next try asks for page 3 again.
                                page = next;
                                // Page 1 replaces the rows, whether the request came from a
                                // refresh or from onResume.
                                if (page == 1) {
                                    adapter.clear();
                                }
                                // An empty page shows the no-more footer.
                                adapter.addAll(response.getData());
                            } else {
                                ToKenLoseUtil.handleTokenLose(getActivity(), response.getCode(), response.getMsg());
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        holder.recyclerView.setRefreshing(false);
                        // Rows already shown stay, with the error footer under them.
                        if (adapter.getCount() == 0) {
                            holder.recyclerView.showError();
                        } else {
                            adapter.pauseMore();
                        }
                    }
                });
    }

    @Override
    public void onSubmit(final int position, FullBuyRecordsData data) {
        final SimpleShop shop = data.getShopinfo();
        // A row without shop info does nothing.
        if (shop != null) {
            LogUtils.log("全款按钮点击----------->" + position + "------------>" + data.getShopinfo().getTitle());
            if (data.getStatus().equals("1")) {
                //等待付款
                FullPriceBuyShopActivity.OrderFull orderFull = new FullPriceBuyShopActivity.OrderFull();
                orderFull.setIssueNo(shop.getId());
                try {
                    // A number that is not an integer string falls back to a count of 1.
                    orderFull.setCount(Integer.valueOf(data.getNumber()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    orderFull.setCount(1);
                }
                orderFull.setImageUrl(shop.getThumbnail());
                orderFull.setTitle(shop.getTitle());
                orderFull.setUnitPrice(String.valueOf(shop.getPrice()));
                getContext().startActivity(FullPriceBuyShopActivity.createIntent(getContext(), orderFull));
            } else if (data.getStatus().equals("3")) {
                //等待收货
                final ProgressDialog dialog = DialogUtils.showProgressDialog(getContext(), getString(R.string.confirmed_receiving));
                dialog.show();

                // Sends "4" as the new status for this order's id, as the detail screen does.
                DefaultApiUtil.getApi().updateFullBuyRecords(data.getId(),
                        UserPrefs.getInstance().getToken(getContext()),
                        "4",
                        new Response.Listener<FullBuyRecords>() {
                            @Override
                            public void onResponse(FullBuyRecords response) {
                                handleRecords(response);
                            }

                            public void handleRecords(FullBuyRecords records) {
                                dialog.dismiss();
                                if (records != null) {
                                    LogUtils.log("确认收货的返回值--------->" + records.toString());
                                    if (records.getStatus().equals("1")) {
                                        if (!records.getData().isEmpty()) {
                                            // Replaces the row at the same index with the first
                                            // returned record. For example, row 2 is removed, the
                                            // new record is inserted at 2, and row 2 is redrawn.
                                            adapter.remove(position);
                                            adapter.insert(records.getData().get(0), position);
                                            adapter.notifyItemChanged(position);
                                        }

                                    } else {
                                        ToKenLoseUtil.handleTokenLose(getActivity(), records.getCode(), records.getMsg());
                                    }
                                }
                            }

                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dialog.dismiss();
                                VolleyErrorUtil.showNetworkError(getContext());
                            }
                        });

            }
        }
    }

    /**
     * code is the value sent as the filter in loadData; title is carried along with it.
     */
    public enum OrderProgress {
        ALL("全部", "0"),
        NO_PAY("待付款", "1"),
        NO_SEND("待发货", "2"),
        NO_RECEIVE("待收货", "3");

        OrderProgress(String title, String code) {
            this.title = title;
            this.code = code;
        }

        public String title;
        public String code;
    }

    /**
     * Holds the list view of the inflated layout and sets its refresh colour.
     */
    public static class ViewHolder {
        public View rootView;
        public EasyRecyclerView recyclerView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.recyclerView = rootView.findViewById(R.id.easyrecyclerview);
            recyclerView.setRefreshingColor(rootView.getResources().getColor(R.color.title_bg_color));
        }
    }
}
