/*
 * Binds one DetailShop to a list row and picks the row's layout by status. Every bind sets the
 * image, title and term. Status 3 shows either a tip or a countdown, and status 2 shows the
 * winner's details. The countdown length is the item's end time times 1000, minus the time elapsed
 * since the item arrived; that arrival time comes from the static arrivals map, or else
 * CompatTime.timeOffset. When the countdown ends, the row switches to the tip and reports its
 * position and item to the OnCountdownEndListener the adapter set. Clicks open the product detail
 * page or the winner's user page, and a row click is also recorded as a count event.
 */
package com.solmera.selviza.main.soonresult.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.customs.CountDownView;
import com.common.utils.MetricsUtils;
import com.common.view.util.LoadImageUtil;
import com.common.view.util.TextViewUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.ui.ShangPingDetailActivity;
import com.solmera.selviza.main.soonresult.adapter.CompatTime;
import com.solmera.selviza.main.wo.otheruser.OtherUserActivity;

import io.swagger.client.model.DetailShop;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class SoonResultItemHolder extends BaseViewHolder<DetailShop> {

    private int itemWidth;
    private int itemHeight;
    private OnCountdownEndListener listener;

    public SoonResultItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_soonresult);
        // Field initializers, including the view lookups below, run after super returns and before
        // this line, so productImage is already set here.
        adjustItemSize();
    }

    /**
     * 默认商品图片
     */
    public ImageView productImage = $(R.id.db_item_soonresult_sp_pic_iv);
    /**
     * 商品名称
     */
    public TextView shopName = $(R.id.item_soonresult_shop_name);
    /**
     * 商品期号
     */
    public TextView shopIssue = $(R.id.item_soonresult_shop_qihao);

    public TextView winnerName = $(R.id.db_item_soonresult_winner_name_tv);
    public TextView winnerJoinCount = $(R.id.db_item_soonresult_winner_joinrc_tv);
    public TextView winnerLuckNum = $(R.id.db_item_soonresult_winner_luck_num_tv);
    public TextView winnerTime = $(R.id.db_item_soonresult_winner_time_tv);
    private LinearLayout winnerLayout = $(R.id.item_soonresult_winner_ll);

    private LinearLayout timeLayout = $(R.id.item_soonresult_time);

    /**
     * Shown when there is no end time, or once the countdown finishes.
     */
    public TextView drawingTip = $(R.id.item_soonresult_zzjs);

    /**
     * One countdown per row, reused for every item the row shows.
     */
    private CountDownView countDownView = $(R.id.item_countdownview);

    /**
     * When a further page's items arrived (ResultFragment notes it); the others came with the last
     * refresh, at CompatTime.timeOffset.
     */
    public static final Map<DetailShop, Long> arrivals = new WeakHashMap<>();

    @Override
    public void setData(final DetailShop item) {
        super.setData(item);

        // A null item leaves every view as the previous bind left it.
        if (item == null) return;
        // Any exception below is printed and swallowed, and the steps after it are skipped for
        // this bind.
        try {
            LoadImageUtil.loadImage(getContext(), item.getThumbnailUrl(), productImage,0,0, R.drawable.default_pic);
            TextViewUtil.setTextSafely(shopName, item.getTitle());
            TextViewUtil.setTextSafely(shopIssue, getContext().getString(R.string.issue, item.getTerm()));
            // A recycled row's countdown belongs to the item it showed before.
            countDownView.stop();

            if (item.getStatus() == 3) {//正在揭晓
                winnerLayout.setVisibility(View.INVISIBLE);
                // An empty end time or the string "0" means there is nothing to count down, so
                // only the tip is shown.
                if (TextUtils.isEmpty(item.getEndTime()) || item.getEndTime().equals("0")) {
                    drawingTip.setVisibility(View.VISIBLE);
                    timeLayout.setVisibility(View.GONE);
                } else {
                    drawingTip.setVisibility(View.GONE);
                    timeLayout.setVisibility(View.VISIBLE);
                    // A non-numeric end time keeps this at 0, so the countdown starts at 0 or
                    // less.
                    int endTime = 0;
                    try {
                        // The product is int arithmetic, so an end time above 2147483 overflows
                        // and wraps.
                        endTime = Integer.valueOf(item.getEndTime()) * 1000;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    Logger.d("-数据的时间->" + endTime);

                    long currTime = System.currentTimeMillis();
                    Logger.d("-当前的时间->" + currTime);
                    // The time elapsed since the item arrived is subtracted only when it is
                    // positive. For example, "60" gives 60000 ms, and 5000 ms elapsed starts the
                    // countdown at 55000.
                    Long arrival = arrivals.get(item);
                    // The arrival map is checked first; items not in it fall back to the shared
                    // offset.
                    long differTime = currTime - (arrival != null ? arrival : CompatTime.timeOffset);
                    if (differTime > 0) {
                        // The compound assignment narrows the long result back to int.
                        endTime -= differTime;
                    }
                    Logger.d("-差的时间->" + differTime);
                    Logger.d("-开始到计时的时间->" + endTime);
                    countDownView.setAllTime(endTime);

                    // A new listener is set on every bind, so onFinish reports the item this row
                    // shows now, not one it showed before recycling.
                    countDownView.setOnTimeDownListener(new CountDownView.OnTimeDownListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            timeLayout.setVisibility(View.GONE);
                            drawingTip.setVisibility(View.VISIBLE);
                            // getPosition is read when the countdown ends, so it gives the row's
                            // position at that moment.
                            if (listener != null) {
                                listener.onCountdownEnd(getPosition(),item);
                            }
                        }
                    });

                    // Started only after the duration and listener are in place.
                    countDownView.start();
                }
            } else if (item.getStatus() == 2){//中奖
                drawingTip.setVisibility(View.GONE);
                timeLayout.setVisibility(View.GONE);
                winnerLayout.setVisibility(View.VISIBLE);
                // An empty username falls back to the winner's uid.
                if (!TextUtils.isEmpty(item.getWinner().getUsername())) {
                    TextViewUtil.setTextSafely(winnerName, item.getWinner().getUsername());
                } else {
                    TextViewUtil.setTextSafely(winnerName, item.getWinner().getUid());
                }
                TextViewUtil.setTextSafely(winnerJoinCount, item.getWinner().getBuycount());
                TextViewUtil.setTextSafely(winnerLuckNum, item.getWinCode());
                // Shows the raw end-time string, unlike status 3, which converts it to a duration.
                TextViewUtil.setTextSafely(winnerTime, item.getEndTime());
            }

            productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(ShangPingDetailActivity.createIntentById(getContext(),item.getId()));
                }
            });

            // Opens the winner's user page, passing the winner's uid as "other_userid".
            winnerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), OtherUserActivity.class).putExtra("other_userid", item.getWinner().getUid()));
                }
            });

            // Records the item's id, sid and title as a count event before opening the same detail
            // page that the image opens.
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Map<String, String> attrs = new HashMap<>();
                    attrs.put("goodId", item.getId());
                    attrs.put("goodSid", item.getSid());
                    attrs.put("goodName", item.getTitle());
                    MiStatInterface.recordCountEvent("recently_announced_goods", "click", attrs);

                    getContext().startActivity(ShangPingDetailActivity.createIntentById(getContext(),item.getId()));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets only the image height, from a grid item width computed for two columns; the width stays
     * as the layout declares it.
     */
    private void adjustItemSize() {
        ViewGroup.LayoutParams params = productImage.getLayoutParams();

        int widthPixel = MetricsUtils.getGridItemWidth(getContext(),0,2);
        int imageHeight = MetricsUtils.pxToDp(widthPixel,1.5f);

        params.height = imageHeight;
        productImage.setLayoutParams(params);

        itemHeight = imageHeight;
        itemWidth = widthPixel;
    }

    /**
     * Called by the adapter when it creates the holder; a null listener means countdown ends are
     * not reported.
     */
    public void setListener(OnCountdownEndListener listener){
        this.listener = listener;
    }

    /**
     * Receives the row position at finish time and the item whose countdown ended.
     */
    public interface OnCountdownEndListener{
        public void onCountdownEnd(int itemPosition,DetailShop shop);
    }
}
