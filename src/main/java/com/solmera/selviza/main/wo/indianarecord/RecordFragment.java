/*
 * Shows a paged list of buying records in a pull-to-refresh recycler, filtered by record type,
 * user, shop and winner taken from the fragment arguments. initView builds the view holder and the
 * guess-like view, and initData then reads the arguments and wires the adapter, so initData needs
 * initView to have run first. Refresh, resume and load-more all go through loadRecords, which asks
 * for the current page. The reply either replaces the list (page 1) or appends to it. An empty
 * list shows the empty state together with the guess-like view.
 */
package com.solmera.selviza.main.wo.indianarecord;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.BaseFragment2;
import com.common.base.holder.ViewHolder;
import com.common.utils.DefaultApiUtil;
import com.common.utils.LogUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.teldevio.net.misdk.prefs.UserPrefs;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.guesslike.GuessLikeView;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.solmera.selviza.main.wo.indianarecord.adapter.RecordAdapter;

import io.swagger.client.model.BuyingRecord;
import io.swagger.client.model.Model2003;

import java.util.ArrayList;
import java.util.List;

/***
 * 夺宝记录
 */
public class RecordFragment extends BaseFragment2 {

    /**
     * One-based page index: refresh and onResume reset it to 1, and load-more raises it by one,
     * only while hasMore is true.
     */
    private int page = 1;
    private int pageSize = 20;
    private int totalCount;
    private RecordAdapter adapter;
    private List<BuyingRecord> records;
    /**
     * True when the last successful reply held at least one record; it is the only gate on
     * load-more requests.
     */
    private boolean hasMore;
    private RecordType recordType;
    /**
     * winnerId and userId can be overwritten by loadRecords with the stored token, so they do not
     * always hold the argument values.
     */
    private String winnerId;
    private String userId;
    private String shopId;
    private GuessLikeView guessLikeView;
    private RecordFragmentHolder holder;

    /**
     * The code string is sent to getBuyingRecordList as the record-type filter. The label is the
     * display text.
     */
    public enum RecordType{

        ALL("全部", "1"),
        ONLINE("进行中", "2"),
        OLDRESULT("已揭晓", "3"),
        LUCKY("幸运记录","4");

        public String label, code;
        RecordType(String label, String code){
            this.label = label;
            this.code = code;
        }
    }

    public static Fragment newFragment(RecordType type, String uid) {
        return newFragment(type, uid, "", "");
    }

    public static Fragment newFragment(RecordType type, String uid, String winnerid) {
        return newFragment(type, uid, "", winnerid);
    }

    /**
     * Missing shop and winner ids come in as empty strings from the shorter overloads; the Bundle
     * keys must match the ones initData reads back.
     */
    public static Fragment newFragment(RecordType type, String uid, String shopId, String winnerid){
        RecordFragment fragment = new RecordFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        bundle.putString("winnerid", winnerid);
        bundle.putString("uid", uid);
        bundle.putString("shopid", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public RecordFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wo_record_fragment, container, false);
    }

    @Override
    protected void initView(View root) {
        holder = new RecordFragmentHolder(root);
        guessLikeView = new GuessLikeView(root);
    }

    @Override
    protected void initData() {
       // getArguments() is read without a null check, so the fragment must be built through
       // newFragment.
       recordType = (RecordType) getArguments().getSerializable("type");
       winnerId = getArguments().getString("winnerid");
       userId = getArguments().getString("uid");
       shopId = getArguments().getString("shopid");
       records = new ArrayList<>();
       adapter = new RecordAdapter(getActivity(), records);
       holder.recyclerView.setAdapterWithProgress(adapter);
       holder.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
           @Override
           public void onRefresh() {
               // Resetting to page 1 makes the reply clear the list instead of appending to it.
               page = 1;
               loadRecords();
           }
       });

        adapter.setMore(R.layout.item_home_sp_load_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(hasMore) {
                    page++;
                    loadRecords();
                }
            }
        });

       adapter.setNoMore(R.layout.item_load_no_more);
    }

    @Override
    public void onResume() {
        // Each resume reloads page 1, so returning to the screen replaces the list with fresh
        // data.
        super.onResume();
        page = 1;
        loadRecords();
    }

    private void loadRecords(){
        // When the id equals the stored mid, the field itself is replaced by the token, so later
        // calls send the token without comparing again.
        if(!TextUtils.isEmpty(userId) && userId.equals(UserPrefs.getInstance().getMid(getContext()))){
            userId = UserPrefs.getInstance().getToken(getContext());
        }
        if(!TextUtils.isEmpty(winnerId) && winnerId.equals(UserPrefs.getInstance().getMid(getContext()))){
            winnerId = UserPrefs.getInstance().getToken(getContext());
        }
        // Captures the page at send time, because a refresh or load-more can change page before
        // this reply arrives.
        final int requested = page;
        DefaultApiUtil.getApi().getBuyingRecordList(recordType.code, userId, shopId, winnerId, String.valueOf(page), String.valueOf(pageSize), new Response.Listener<Model2003>() {
            @Override
            public void onResponse(Model2003 response) {
                // The refresh spinner stops for any reply, including a null one.
                holder.refreshLayout.setRefreshing(false);
                if (response != null) {
                    // Any status other than "1" passes the reply's code and message to
                    // ToKenLoseUtil, and the list is left unchanged.
                    if (response.getStatus().equals("1")) {
                        totalCount = response.getData().getTotalCount();
                        // Only the answer to a page-1 request calls clear() before its records are
                        // passed to addAll(...).
                        if (requested == 1) {
                            adapter.clear();
                        }
                        // With 20 per page and 45 records, pages 1 to 3 return 20, 20 and 5
                        // records, so hasMore stays true; page 4 returns none, so stopMore ends
                        // loading.
                        if(response.getData().getRecords().isEmpty()){
                            adapter.stopMore();
                            hasMore = false;
                        }else {
                            hasMore = true;
                        }

                        if (response.getData() != null) {
                            adapter.addAll(response.getData().getRecords());
                        }

                        // GuessLikeView is shown only when getCount() returns 0.
                        if(adapter.getCount() == 0){
                            guessLikeView.show();
                            holder.recyclerView.showEmpty();
                        }else{
                            guessLikeView.hide();
                            holder.recyclerView.showRecycler();
                        }
                    } else {
                        ToKenLoseUtil.handleTokenLose(getActivity(), response.getCode(), response.getMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list shows its error view and load-more stops; hasMore and page
                // keep their current values.
                LogUtils.log("获取记录------>" + error);
                holder.refreshLayout.setRefreshing(false);
                holder.recyclerView.showError();
                adapter.stopMore();
            }
        });
    }

    /**
     * Finds the refresh layout and the recycler, and gives the recycler a vertical linear layout
     * and the spinner its colour.
     */
    class RecordFragmentHolder extends ViewHolder {
        private SwipeRefreshLayout refreshLayout;
        private EasyRecyclerView recyclerView;

        protected RecordFragmentHolder(View root) {
            super(root);
            refreshLayout = root.findViewById(R.id.wo_record_refreshlayout);
            recyclerView = root.findViewById(R.id.wo_record_easyrecyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
            refreshLayout.setColorSchemeResources(R.color.title_bg_color);
        }
    }
}
