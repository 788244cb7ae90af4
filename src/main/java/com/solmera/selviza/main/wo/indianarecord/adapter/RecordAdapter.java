/*
 * Binds each buying record to a row whose layout depends on the shop status: ongoing, being
 * announced, announced, or any other value. For each status, bind sets the badge text and icon and
 * shows or hides the blocks that apply. It fills the counts and also sets the action button, whose
 * click opens the product page, the address form or the prize exchange web page. Every click
 * listener logs a count event and starts an activity only when the bound context is an Activity.
 * The prize web page is opened after a login step when PayManager reports that login is needed.
 */
package com.solmera.selviza.main.wo.indianarecord.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.customs.CountDownView;
import com.common.customs.mi.MIProgressDialog;
import com.common.utils.DialogUtils;
import com.common.utils.TransitionUtils;
import com.common.view.util.LoadImageUtil;
import com.common.webview.WebViewActivity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.teldevio.net.misdk.login.LoginManager;
import com.teldevio.net.misdk.pay.PayManager;
import com.teldevio.net.misdk.prefs.UserPrefs;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.ui.ShangPingDetailActivity;
import com.solmera.selviza.main.wo.info.address.AddressActivity;

import io.swagger.client.BaseUrlImpl;
import io.swagger.client.model.BuyingRecord;

import java.util.List;

public class RecordAdapter extends RecyclerArrayAdapter<BuyingRecord> {

    public RecordAdapter(Context context, List<BuyingRecord> objects) {
        super(context, objects);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same RecordHolder with the record_item layout.
        return new RecordHolder(parent, R.layout.record_item);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // Only RecordHolder instances are bound here; any other holder is left untouched.
        if(holder instanceof RecordHolder){
            ((RecordHolder) holder).bind(getContext(), getItem(position));
        }
    }

    /**
     * Holders are reused across rows, so each status branch in bind sets visibility and text for
     * the views it uses instead of relying on the layout defaults.
     */
    class RecordHolder extends BaseViewHolder<BuyingRecord>{

        private ImageView shopImage, statusIcon;
        private TextView title, status, status2, status3, status4, myNum, num, allNum,
                num2, luckyName, luckyNum, resultView;
        private View onlineView, luckyView, detailsView, timeView, timeStatusView;
        private ProgressBar progressBar;
        private CountDownView countDownView;

        public RecordHolder(ViewGroup parent, @LayoutRes int res) {
            super(parent, res);
            shopImage = $(R.id.record_iv_shop);
            title = $(R.id.record_tv_title);
            status = $(R.id.record_tv_status);
            status2 = $(R.id.record_tv_status2);
            status3 = $(R.id.record_tv_status3);
            status4 = $(R.id.record_tv_status4);
            myNum = $(R.id.record_tv_mynum);
            num = $(R.id.record_tv_num);
            allNum = $(R.id.record_tv_allnum);
            num2 = $(R.id.record_tv_num2);
            onlineView = $(R.id.record_ll_online);
            progressBar = $(R.id.record_progressbar);
            luckyView = $(R.id.record_rl_luckyview);
            luckyName = $(R.id.record_tv_luckyname);
            luckyNum = $(R.id.record_tv_luckynum);
            detailsView = $(R.id.record_tv_details);
            statusIcon = $(R.id.record_iv_status);
            resultView = $(R.id.record_tv_result);
            countDownView = $(R.id.countdownview);
            timeView = $(R.id.rl_time_view);
            timeStatusView = $(R.id.tv_time_status);
        }

        public void bind(final Context context, final BuyingRecord record){

            // Loads the shop thumbnail with default_pic as the placeholder, and a size of 0 by 0
            // is passed through.
            LoadImageUtil.loadImage(context, record.getShop().getThumbnail(), shopImage, 0, 0, R.drawable.default_pic);
            title.setText(record.getShop().getTitle());
            // An empty buy count is written back into the record as "0", so the joined text shows
            // 0.
            if(TextUtils.isEmpty(record.getBuyer().getBuycount()))
                record.getBuyer().setBuycount("0");
            // Holds markup for Html.fromHtml; it is shown in status3 for announced rows and in
            // myNum for ongoing rows.
            final String joinedHtml = "已参与<font color = '#22aaff'>"+record.getBuyer().getBuycount()+"</font>人次";

            // Integer division: a price of 100 and a single price of 1 give 100, while a price of
            // 10 and a single price of 3 give 3.
            final int xupan = record.getShop().getPrice()/record.getShop().getSinglPrice();//所需总参与人次
            // Status 3 is announced, 2 is being announced with a countdown, and 1 is ongoing with
            // a progress bar.
            switch (record.getShop().getStatus()){
                case 3:
                    timeView.setVisibility(View.GONE);
                    status.setText(context.getString(R.string.announced));
                    status.setBackgroundResource(R.color.transparent_6);
                    // The user is the winner when the shop's winnerId equals the stored mid; only
                    // then is the result button made visible.
                    if(TextUtils.equals(record.getShop().getWinnerId(), UserPrefs.getInstance().getMid(context))){
                        statusIcon.setImageResource(R.drawable.record_status_win);
                        resultView.setVisibility(View.VISIBLE);
                    }else{
                        statusIcon.setImageResource(R.drawable.record_status_over);
                        resultView.setVisibility(View.GONE);
                    }
                    onlineView.setVisibility(View.GONE);
                    status3.setVisibility(View.VISIBLE);
                    luckyView.setVisibility(View.VISIBLE);
                    detailsView.setVisibility(View.VISIBLE);
                    status2.setText(context.getString(R.string.issue, record.getShop().getId()));
                    status3.setText(Html.fromHtml(joinedHtml));
                    status4.setVisibility(View.VISIBLE);
                    status4.setText(context.getString(R.string.all_person_time1, xupan));
                    luckyName.setText(record.getShop().getWinnerName());
                    luckyNum.setText(record.getShop().getWinCode());
                    // Opens the product detail page by shop id when the details view is tapped.
                    detailsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MiStatInterface.recordCountEvent("goods_lucky_record_view_detail", "click");
                            if (context instanceof Activity)
                                ActivityCompat.startActivity((Activity) context, ShangPingDetailActivity.createIntentById(context, record.getShop().getId()), null);
                        }
                    });
                    // Without a target type, the result button is hidden.
                    if(TextUtils.isEmpty(record.getTargetType())){
                        resultView.setVisibility(View.GONE);
                        // This break leaves the status switch at once; the row click listener
                        // after the switch is still set.
                        break;
                    }else {
                        // Target type "3" leads to shipping-address confirmation; any other
                        // non-empty type offers the prize exchange page.
                        switch (record.getTargetType()) {
                            case "3":
                                // An empty address status hides the button.
                                if (TextUtils.isEmpty(record.getAddressStatus())) {
                                    // The branches below restyle the result button but do not make
                                    // it visible, so for a non-winner it stays hidden.
                                    resultView.setVisibility(View.GONE);
                                } else if (TextUtils.equals("1", record.getAddressStatus())) {
                                    resultView.setEnabled(false);
                                    resultView.setText(context.getString(R.string.confirmed));
                                    resultView.setBackgroundResource(R.drawable.shape_huise_radius);
                                    resultView.setTextColor(ContextCompat.getColor(context, R.color.white));
                                } else {
                                    resultView.setText(context.getString(R.string.confirm_shipping_address));
                                    resultView.setEnabled(true);
                                    resultView.setTextColor(ContextCompat.getColor(context, R.color.white));
                                    resultView.setBackgroundResource(R.drawable.shape_red_radius);
                                    resultView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MiStatInterface.recordCountEvent("goods_lucky_record_confirm_address", "click");
                                            if (context instanceof Activity)
                                                TransitionUtils.startActivity((Activity) context, AddressActivity.newShopIntent(context, record.getShop().getSid(), record.getShop().getQihao(), record.getShop().getTitle()));

                                        }
                                    });
                                }
                                break;
                            default:
                                // Styled as a white button with red text that opens the prize
                                // exchange page.
                                resultView.setText(context.getString(R.string.look_at_prize));
                                resultView.setEnabled(true);
                                resultView.setTextColor(ContextCompat.getColor(context, R.color.title_bg_color));
                                resultView.setBackgroundResource(R.drawable.shape_white_red_radius);
                                resultView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MiStatInterface.recordCountEvent("goods_lucky_record_view_prize", "click");
                                        if (context instanceof Activity) {
                                            // When login is needed, a loading dialog stays up
                                            // until the login callback; a failed login only
                                            // dismisses it and opens nothing.
                                            if (PayManager.getInstance().getNeedLogin()) {
                                                final MIProgressDialog dialog = DialogUtils.buildMIProgressDialog(context, true, context.getString(R.string.loading));
                                                dialog.show();
                                                LoginManager.getInstance().login((Activity) context, new LoginManager.LoginCallback() {
                                                    @Override
                                                    public void onResult(boolean result) {
                                                        dialog.dismiss();
                                                        if (result) {
                                                            // The URL is the exchange URL, then "?", then
                                                            // parameters built from sid, shop id, token and pay
                                                            // session.
                                                            TransitionUtils.startActivity((Activity) context,
                                                                    WebViewActivity.newIntent(context,
                                                                            BaseUrlImpl.getExchangeUrl() + "?"
                                                                                    + WebViewActivity.buildFullParams(record.getShop().getSid(), record.getShop().getId(), UserPrefs.getInstance().getToken(getContext()), UserPrefs.getInstance().getPaySession(getContext())),
                                                                            context.getString(R.string.prize_exchange_details)));
                                                        }
                                                    }
                                                });
                                            } else {
                                                // With no login needed, the same exchange page opens
                                                // directly.
                                                TransitionUtils.startActivity((Activity) context,
                                                        WebViewActivity.newIntent(context,
                                                                BaseUrlImpl.getExchangeUrl() + "?"
                                                                        + WebViewActivity.buildFullParams(record.getShop().getSid(), record.getShop().getId(), UserPrefs.getInstance().getToken(getContext()), UserPrefs.getInstance().getPaySession(getContext())),
                                                                context.getString(R.string.prize_exchange_details)));
                                            }
                                        }
                                    }
                                });
                                break;
                        }
                    }
                    break;
                case 2:
                    // Being announced: the lucky block, details link and result button are hidden,
                    // and a countdown or a waiting text is shown.
                    status.setText(context.getString(R.string.being_announced));
                    timeView.setVisibility(View.GONE);
                    statusIcon.setImageResource(R.drawable.record_status_jxz);
                    status.setBackgroundResource(R.color.transparent_81);
                    onlineView.setVisibility(View.GONE);
                    status3.setVisibility(View.VISIBLE);
                    luckyView.setVisibility(View.GONE);
                    detailsView.setVisibility(View.GONE);
                    status2.setText(context.getString(R.string.issue, record.getShop().getId()));
                    status3.setText(Html.fromHtml(joinedHtml));
                    status4.setVisibility(View.VISIBLE);
                    status4.setText(context.getString(R.string.all_person_time1, xupan));
                    resultView.setVisibility(View.GONE);

                    // An empty or "0" end time shows the waiting text instead of the countdown.
                    if(TextUtils.isEmpty(record.getShop().getEndTime()) || record.getShop().getEndTime().equals("0")) {
                        timeStatusView.setVisibility(View.VISIBLE);
                        countDownView.setVisibility(View.GONE);
                    }else{
                        try{
                            // Parsed as an int and widened to long; a value that does not parse is
                            // only logged, and both views keep their earlier visibility.
                            long endTime = Integer.valueOf(record.getShop().getEndTime());
                            countDownView.setVisibility(View.VISIBLE);
                            timeStatusView.setVisibility(View.GONE);
                            // The end time is the seconds left to the draw.
                            countDownView.setAllTime(endTime * 1000);
                            countDownView.start();
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }

                    }
                    break;
                case 1:
                    status4.setVisibility(View.GONE);
                    timeView.setVisibility(View.GONE);
                    status.setText(context.getString(R.string.ongoing));
                    status.setBackgroundResource(R.color.transparent_00);
                    statusIcon.setImageResource(R.drawable.record_status_underway);
                    onlineView.setVisibility(View.VISIBLE);
                    status3.setVisibility(View.GONE);
                    luckyView.setVisibility(View.GONE);
                    detailsView.setVisibility(View.GONE);
                    status2.setText(context.getString(R.string.issue, record.getShop().getId()));
                    // With xupan 100 and consumed 37, the bar shows 37 of 100 and the remaining
                    // text shows 63.
                    final int consumed = record.getShop().getConsumed();
                    progressBar.setMax(xupan);
                    progressBar.setProgress(consumed);
                    myNum.setText(Html.fromHtml(joinedHtml));
                    num.setText(context.getString(R.string.involved, consumed));
                    allNum.setText(context.getString(R.string.all_person_time, xupan));
                    num2.setText(context.getString(R.string.remaining, xupan - consumed));

                    resultView.setVisibility(View.VISIBLE);
                    resultView.setText(context.getString(R.string.add_to));
                    resultView.setEnabled(true);
                    resultView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    resultView.setBackgroundResource(R.drawable.shape_red_radius);
                    // The add button opens the product detail page, where more can be bought.
                    resultView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MiStatInterface.recordCountEvent("goods_record_in_progress_addition", "click");
                            if (context instanceof Activity) {
                                ActivityCompat.startActivity((Activity) context, ShangPingDetailActivity.createIntentById(context, record.getShop().getId()), null);
                            }
                        }
                    });
                    break;
                default:
                    // Other status values only hide the ongoing block; all other views keep what
                    // the previous binding of this holder set.
                    onlineView.setVisibility(View.GONE);
                    break;
            }

            // The whole row opens the product detail page.
            itemView.setOnClickListener(new View.OnClickListener() {
                // Set again on every bind, so the listener always refers to the current record.
                @Override
                public void onClick(View v) {
                    MiStatInterface.recordCountEvent("goods_lucky_record_goods_detail", "click");
                    if(context instanceof Activity)
                        ActivityCompat.startActivity((Activity) context, ShangPingDetailActivity.createIntentById(context, record.getShop().getId()), null);
                }
            });
        }
    }
}
