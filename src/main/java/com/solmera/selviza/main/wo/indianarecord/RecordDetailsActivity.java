/*
 * Shows one shop's buying records for a user. A header shows the shop title, period, draw time,
 * winning code and winner, and a list shows each purchase's time, count and codes. onCreate reads
 * uid and shopid from the intent, builds the header holder and the adapter, then calls
 * loadDetails. loadDetails requests up to 1000 records in one page and fills the header from the
 * first record and the list from all of them. When uid is the signed-in member's id, it is
 * replaced by the token before the request, and bindRecord later compares uid with the token to
 * word the summary line.
 */
package com.solmera.selviza.main.wo.indianarecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.BaseActivity2;
import com.common.base.holder.ActivityToolbarHolder;
import com.common.customs.DialogCustom;
import com.common.utils.DefaultApiUtil;
import com.common.utils.LogUtils;
import com.common.utils.TextViewUtils;
import com.common.utils.VolleyErrorUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.BuyingRecord;
import io.swagger.client.model.Model2003;

public class RecordDetailsActivity extends BaseActivity2
{
    private String uid, shopId;
    private RecordDetailsInfoHolder holder;
    private DetailsAdapter adapter;

    /**
     * uid may belong to any member and shopId selects the shop. onCreate reads both back under the
     * keys "uid" and "shopid".
     */
    public static Intent newIntent(Context context, String uid, String shopId)
    {
        return new Intent(context, RecordDetailsActivity.class).putExtra("uid", uid).putExtra("shopid", shopId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            //设置半透明的flag参数
            layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        // The layout must be set first, because the holder looks up its views in it.
        setContentView(R.layout.record_details_activity);
        holder = new RecordDetailsInfoHolder(this);
        uid = getIntent().getStringExtra("uid");
		shopId = getIntent().getStringExtra("shopid");
        adapter = new DetailsAdapter(this);
        // The adapter is attached with the list's progress state showing; the error callback in
        // loadDetails switches the list to showError.
        holder.recordList.setAdapterWithProgress(adapter);
        // Runs only after the holder and adapter exist, since both response callbacks use them.
        loadDetails();

    }



    private void loadDetails()
    {
        // uid itself is overwritten here. After the first call it holds the token rather than the
        // member id, and the request sends the token in uid's place.
        if (!TextUtils.isEmpty(uid) && uid.equals(UserPrefs.getInstance().getMid(getBaseContext())))
        {
            uid = UserPrefs.getInstance().getToken(getBaseContext());
        }
        // Page "1" with size "1000" fetches at most the first 1000 records in one request; any
        // further records are not loaded.
        DefaultApiUtil.getApi().getBuyingRecordList("", uid, shopId, "", "1", "1000",
                new Response.Listener<Model2003>()
                {
                    @Override
                    public void onResponse(Model2003 response)
                    {
                        LogUtils.log("获取商品购买次数--------->" + response);
                        if (response != null)
                        {
                            // Only status "1" is handled as success. Any other status goes to
                            // ToKenLoseUtil with the response code and message, and a null
                            // response changes nothing.
                            if (TextUtils.equals(response.getStatus(), "1"))
                            {
                                // The header is filled from the first record only, together with
                                // the server's total count. An empty record list leaves the header
                                // fields as they were.
                                if (!response.getData().getRecords().isEmpty()){
                                    holder.bindRecord(response.getData().getRecords().get(0),response.getData().getTotalCount());
                                }
                                // Clearing before addAll makes a repeat load replace the rows
                                // rather than append to them.
                                adapter.clear();
                                adapter.addAll(response.getData().getRecords());

                            } else
                            {
                                ToKenLoseUtil.handleTokenLose(getSelf(), response.getCode(), response.getMsg());
                            }
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        VolleyErrorUtil.showNetworkError(getSelf());
                        // Switches the list to its error state after the network error message is
                        // shown.
                        holder.recordList.showError();
                    }
                });
    }

    /**
     * List adapter for BuyingRecord rows built from record_details_item. It is an inner class, so
     * its holders can call the activity's getString and getSelf.
     */
    class DetailsAdapter extends RecyclerArrayAdapter<BuyingRecord>
    {

        public DetailsAdapter(Context context)
        {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new DetailsHolder(parent, R.layout.record_details_item);
        }

        class DetailsHolder extends BaseViewHolder<BuyingRecord>
        {

            /**
             * The left, middle and right cells show the purchase time, the buy count, and a button
             * that opens the codes.
             */
            private TextView timeView, countView, detailsButton;

            public DetailsHolder(ViewGroup itemView, @LayoutRes int id)
            {
                super(itemView, id);

                timeView = $(R.id.wo_consume_tv_left);
                countView = $(R.id.wo_consume_tv_middle);
                detailsButton = $(R.id.wo_consume_tv_right);
            }

            @Override
            public void setData(final BuyingRecord data)
            {
                super.setData(data);
                timeView.setText(data.getTime());
                // Formats the person_time string with the buyer's buy count.
                countView.setText(getString(R.string.person_time, data.getBuyer().getBuycount()));

                // The listener is reset on every bind, so a recycled row opens the codes of the
                // record it currently shows.
                detailsButton.setOnClickListener(
                        new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                // The dialog message is getCodes().toString(), so it shows
                                // whatever that object's toString produces; for a java.util list
                                // this is the bracketed, comma-separated form.
                                new DialogCustom.Bulider(RecordDetailsActivity.this.getSelf())
                                        .withTitle(getString(R.string.all_number))
                                        .withTitleColor(R.color.black_60)
                                        .withMessageColor(R.color.black_60)
                                        .withMessage(data.getCodes().toString())
                                        .hideCancelText(true)
                                        .build().show();
                            }
                        });
            }
        }
    }

    /**
     * Header holder for this screen. It adds the toolbar title and holds the shop fields, the
     * summary line, the winner section and the record list, and it is built in onCreate after
     * setContentView.
     */
    class RecordDetailsInfoHolder extends ActivityToolbarHolder
    {
        private TextView shopNameView,
                periodView,
                openTimeView,
                luckyNumberView,
                luckyNameView,
                totalCountView;
        private LinearLayout luckyLayout;
        private EasyRecyclerView recordList;

        protected RecordDetailsInfoHolder(Activity activity)
        {
            super(activity);
            addView(createTitleView(getString(R.string.indiana_details)));

            shopNameView = activity.findViewById(R.id.record_details_tv_shopname);
            periodView = activity.findViewById(R.id.record_details_tv_qihao);
            openTimeView = activity.findViewById(R.id.record_details_tv_opentime);
            luckyNumberView = activity.findViewById(R.id.record_details_tv_luckynum);
            luckyNameView = activity.findViewById(R.id.record_details_tv_luckyname);
            totalCountView = activity.findViewById(R.id.record_details_tv_allnum);

            recordList = activity.findViewById(R.id.easyrecyclerview);
            // The list gets a vertical linear layout manager here, before onCreate attaches the
            // adapter.
            recordList.setLayoutManager(new LinearLayoutManager(activity));

            luckyLayout = activity.findViewById(R.id.record_details_ll);
        }

        /**
         * Fills the header from one record and the total count; loadDetails calls it only when at
         * least one record came back.
         */
        public void bindRecord(BuyingRecord record,int total)
        {
            // Shows "我" when uid is the member's own (loadDetails swapped it for the token),
            // otherwise "TA". The total is then highlighted using the same number as a string.
            totalCountView.setText(String.format("%s已参与%s人次，以下是所有夺宝记录", TextUtils.equals(uid, UserPrefs.getInstance().getToken(compatActivity)) ? "我" : "TA", total));
            shopNameView.setText(record.getShop().getTitle());
            TextViewUtils.highlightText(totalCountView,String.valueOf(total));
            // The period view shows the shop's id.
            periodView.setText(record.getShop().getId());
            luckyNumberView.setText(record.getShop().getWinCode());
            openTimeView.setText(record.getShop().getEndTime());
            luckyNameView.setText(record.getShop().getWinnerName());
            // The winner section is shown only when the record has a buyer and the shop's winning
            // code is non-empty. A shop with an empty winning code, for example, hides it.
            if (record.getBuyer()!=null && !TextUtils.isEmpty(record.getShop().getWinCode()))
            {
                luckyLayout.setVisibility(View.VISIBLE);
            } else
            {
                luckyLayout.setVisibility(View.GONE);
            }
        }
    }
}
