/*
 * Shows the logged-in user's coupons in a pull-to-refresh list. loadCoupons fetches them with the
 * stored token and clears the adapter. It then regroups the tickets by status into the order 1, 2,
 * 5, 3, 4, 6, keeps at most 20 and hands them to CouponAdapter; a refresh gesture repeats the same
 * call. CouponViewHolder renders each ticket's amount from its balance in hundredths, its expiry
 * date, and a colour scheme and badge chosen by status. A network error switches the list to its
 * error view.
 */
package com.solmera.selviza.main.wo.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.adapter.recyclerviewadapter.ItemLDecoration;
import com.common.base.holder.ActivityToolbarHolder;
import com.common.utils.DefaultApiUtil;
import com.common.utils.TimeUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.solmera.selviza.main.BaseMainActivity2;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.MICounponResponse;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseMainActivity2 {
    /**
     * The intent carries no extras; all data comes from the request in loadCoupons.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, CouponActivity.class);
    }
    /**
     * Created in initView, then cleared and refilled by each successful response.
     */
    private CouponAdapter adapter;
    /**
     * Built after setContentView, because its constructor finds views in the activity.
     */
    private CouponListHolder holder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later, the translucent status flag is OR-ed into the existing window
        // flags, which keeps the others, before the content view is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags);
        }
        setContentView(R.layout.activity_wo_coupon);
        // holder must exist before initView, which attaches the adapter to holder.recyclerView.
        holder = new CouponListHolder(this);
        initView();
    }

    private void initView() {
        adapter = new CouponAdapter(this);
        holder.recyclerView.setAdapterWithProgress(adapter);
        // Pull-to-refresh reruns the same request that the initial load below makes.
        holder.recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCoupons();
            }
        });
        loadCoupons();
    }

    /**
     * Requests the list with the token stored in UserPrefs. The success listener replaces the
     * adapter contents, and the error listener shows the error view.
     */
    private void loadCoupons() {
        DefaultApiUtil.getApi().getGiftCardList(UserPrefs.getInstance().getToken(getBaseContext()),new Response.Listener<MICounponResponse>() {
            @Override
            public void onResponse(MICounponResponse response) {
                // Clearing first means that a null response or a rejected status leaves the list
                // empty rather than showing earlier items.
                adapter.clear();
                if (response == null) return;
            // A null status passes this check. Any non-null status other than "1" goes to
            // ToKenLoseUtil with the response's code and message, and nothing is added.
            if (response.getStatus() != null && !response.getStatus().equals("1")) {
                ToKenLoseUtil.handleTokenLose(getSelf(),response.getCode(),response.getMsg());
                return;
            }
            List<MICounponResponse.TicketsE> list = new ArrayList<>();
            // When errcode is not "200", list stays empty and an empty list is added.
            if(response.errcode.equals("200")){
                List<MICounponResponse.TicketsE> tickets1 = new ArrayList<>();
                List<MICounponResponse.TicketsE> tickets2 = new ArrayList<>();
                List<MICounponResponse.TicketsE> tickets3 = new ArrayList<>();
                List<MICounponResponse.TicketsE> tickets4 = new ArrayList<>();
                List<MICounponResponse.TicketsE> tickets5 = new ArrayList<>();
                List<MICounponResponse.TicketsE> tickets6 = new ArrayList<>();
                // Each bucket keeps server order. A status outside "1" to "6" matches no case, and
                // that ticket is dropped.
                for(MICounponResponse.TicketsE ticketsE : response.tickets){
                    switch (ticketsE.status){
                        case "1":
                            tickets1.add(ticketsE);
                            break;
                        case "2":
                            tickets2.add(ticketsE);
                            break;
                        case "3":
                            tickets3.add(ticketsE);
                            break;
                        case "4":
                            tickets4.add(ticketsE);
                            break;
                        case "5":
                            tickets5.add(ticketsE);
                            break;
                        case "6":
                            tickets6.add(ticketsE);
                            break;
                    }
                }
                // Bucket 5 sits between 2 and 3. Example: statuses 3, 1, 6, 5, 1 come out as 1, 1,
                // 5, 3, 6.
                list.addAll(tickets1);
                list.addAll(tickets2);
                list.addAll(tickets5);
                list.addAll(tickets3);
                list.addAll(tickets4);
                list.addAll(tickets6);
            }
            List<MICounponResponse.TicketsE> result = list;
            // The cap of 20 is applied after sorting, so the entries dropped come from the last
            // buckets; subList returns a view over list, not a copy.
            if (list.size() > 20) {
                result = list.subList(0, 20);
            }
            adapter.addAll(result);
        }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only the error view is shown; the adapter keeps whatever it held.
                holder.recyclerView.showError();
            }
        });
    }

    /**
     * Sets the toolbar title and configures the recycler view, which is found by id in the
     * activity, so setContentView must already have run.
     */
    class CouponListHolder extends ActivityToolbarHolder {

        EasyRecyclerView recyclerView;

        CouponListHolder(Activity activity) {
            super(activity);
            addView(createTitleView(getString(R.string.my_kim_securities)));
            recyclerView = activity.findViewById(R.id.easyrecyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.addItemDecoration(new ItemLDecoration());
            recyclerView.setRefreshingColorResources(R.color.title_bg_color);
            recyclerView.setBackgroundResource(R.color.black_e1);
        }
    }
    class CouponAdapter extends RecyclerArrayAdapter<MICounponResponse.TicketsE> {
        CouponAdapter(Context context) {
            super(context);
        }
        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row inflates item_wo_coupon; viewType is not used.
            return new CouponViewHolder(parent, R.layout.item_wo_coupon);
        }
    }

    /**
     * The recycler reuses rows, so setData must set every text, colour and badge on each call.
     */
    class CouponViewHolder extends BaseViewHolder<MICounponResponse.TicketsE> {
        private TextView useMoneyText, endTimeText,typeText;
        private TextView titleText;
        private ImageView topImage,statusImage;

        CouponViewHolder(ViewGroup parent, @LayoutRes int baseLayoutId) {
            super(parent, baseLayoutId);
            useMoneyText = $(R.id.tv_use_money);
            endTimeText = $(R.id.tv_use_endtime);
            titleText = $(R.id.tv_title);
            topImage = $(R.id.coupon_iv_top);
            statusImage = $(R.id.coupon_iv_status);
            typeText = $(R.id.tv_use_type);
        }

        @Override
        public void setData(MICounponResponse.TicketsE ticketsE) {
            super.setData(ticketsE);
            // Both texts are cleared first, so a reused row whose parsing fails does not keep the
            // previous ticket's values.
            useMoneyText.setText("");
            endTimeText.setText("");
            try {
                // balance is in hundredths. For example, 1050 leaves remainder 50 and shows 10.5,
                // 1005 shows 10.05, and 1000 leaves none and shows 10 with no decimal part.
                int num = Integer.valueOf(ticketsE.balance);
                if(num%100>0){
                    useMoneyText.setText(String.valueOf(num / 100.0));
                }else{
                    useMoneyText.setText(String.valueOf(num / 100));
                }
                // A non-numeric balance or expireTime skips the rest of this block, so the expiry
                // text stays empty, as does the amount for a non-numeric balance. The status
                // styling below still runs.
                endTimeText.setText(getString(R.string.expire,TimeUtils.formatDate(Long.valueOf(ticketsE.expireTime))));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Statuses 1, 2, 5 and any other value share the blue scheme with no badge. Status 3
            // uses the grey scheme with the coupon_yishiyong badge, 6 uses grey with the
            // coupon_guoqi badge, and 4 uses grey with no badge.
            switch (ticketsE.status){
                case "1":
                    topImage.setImageResource(R.drawable.coupon_top_blue);
                    statusImage.setVisibility(View.GONE);
                    titleText.setTextColor(ContextCompat.getColor(getContext(),R.color.blue_1a));
                    useMoneyText.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_1a));
                    typeText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_90));
                    break;
                case "2":
                    topImage.setImageResource(R.drawable.coupon_top_blue);
                    statusImage.setVisibility(View.GONE);
                    titleText.setTextColor(ContextCompat.getColor(getContext(),R.color.blue_1a));
                    useMoneyText.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_1a));
                    typeText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_90));
                    break;
                case "3":
                    topImage.setImageResource(R.drawable.coupon_top_huise);
                    // The badge is made visible only in the two badge branches and is hidden in
                    // every other branch, since a reused row may still show one.
                    statusImage.setVisibility(View.VISIBLE);
                    statusImage.setImageResource(R.drawable.coupon_yishiyong);
                    titleText.setTextColor(ContextCompat.getColor(getContext(),R.color.black_40));
                    useMoneyText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_60));
                    typeText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_60));
                    break;
                case "4":
                    topImage.setImageResource(R.drawable.coupon_top_huise);
                    statusImage.setVisibility(View.GONE);
                    titleText.setTextColor(ContextCompat.getColor(getContext(),R.color.black_40));
                    useMoneyText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_60));
                    typeText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_60));
                    break;
                case "5":
                    topImage.setImageResource(R.drawable.coupon_top_blue);
                    statusImage.setVisibility(View.GONE);
                    titleText.setTextColor(ContextCompat.getColor(getContext(),R.color.blue_1a));
                    useMoneyText.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_1a));
                    typeText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_90));
                    break;
                case "6":
                    topImage.setImageResource(R.drawable.coupon_top_huise);
                    statusImage.setVisibility(View.VISIBLE);
                    statusImage.setImageResource(R.drawable.coupon_guoqi);
                    titleText.setTextColor(ContextCompat.getColor(getContext(),R.color.black_40));
                    useMoneyText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_60));
                    typeText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_60));
                    break;
                default:
                    topImage.setImageResource(R.drawable.coupon_top_blue);
                    statusImage.setVisibility(View.GONE);
                    titleText.setTextColor(ContextCompat.getColor(getContext(),R.color.blue_1a));
                    useMoneyText.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_1a));
                    typeText.setTextColor(ContextCompat.getColor(getContext(), R.color.black_90));
            }
        }
    }

}
