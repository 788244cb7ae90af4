/*
 * Fills the winner panel of the product header from a DetailShop's winner: avatar, name, issue,
 * lucky code, end time and share counts. It also shows a lucky icon whose image depends on whether
 * the logged-in user is the winner. ShangPingDetailTitleView creates one of these on each status-2
 * bind and then attaches click listeners to the public avatar and detailText fields.
 */
package com.solmera.selviza.main.home.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.BaseActivityView;
import com.common.view.util.LoadImageUtil;
import com.common.view.util.TextViewUtil;
import com.solmera.selviza.main.R;
import com.teldevio.net.misdk.prefs.UserPrefs;

import de.hdodenhof.circleimageview.CircleImageView;

import io.swagger.client.model.Buyer;
import io.swagger.client.model.DetailShop;

/**
 * Des:得主
 */
public class ShangPingDetailWinnerView extends BaseActivityView<DetailShop> {

    private LinearLayout rootLayout;
    public CircleImageView avatar;
    public TextView nameText;
    public TextView addressText;
    public TextView buyCount;
    public TextView luckyNum;
    public TextView settleTime;
    public TextView buyTime;
    public TextView detailText;
    public TextView joinNum;
    public TextView issueText;
    private ImageView luckyIcon;

    public ShangPingDetailWinnerView(Activity activity) {
        super(activity);
    }

    /**
     * Widgets are found in the activity's own layout, so this view fills the winner panel already
     * on screen.
     */
    @Override
    protected void initView() {
        rootLayout = activity.findViewById(R.id.item_sp_winner_root);
        avatar = activity.findViewById(R.id.item_sp_winner_pic);
        nameText = activity.findViewById(R.id.item_sp_winner_name);
        addressText = activity.findViewById(R.id.item_sp_winner_address);
        buyCount = activity.findViewById(R.id.item_sp_buy_count);
        luckyNum = activity.findViewById(R.id.item_sp_winner_luck_num);
        settleTime = activity.findViewById(R.id.item_sp_winner_sp_jieixiao_time);
        buyTime = activity.findViewById(R.id.item_sp_winner_buy_tiem);
        detailText = activity.findViewById(R.id.item_sp_winner_jsxq);
        joinNum = activity.findViewById(R.id.tv_wined_joinnum);
        issueText = activity.findViewById(R.id.tv_wined_qihao);
        luckyIcon = activity.findViewById(R.id.iv_lucked);
    }

    @Override
    protected void bindData(DetailShop data) {
        super.bindData(data);
        if(data!=null){
            // Without a winner the whole panel is hidden and nothing else is set; a null
            // DetailShop changes nothing at all.
            Buyer winner=data.getWinner();
            if(winner!=null){
                rootLayout.setVisibility(View.VISIBLE);

                // TextUtils.equals also counts two nulls as equal, so a missing mid together with
                // a missing winner uid selects the winning image. The icon is visible in both
                // branches; only its drawable differs.
                if (TextUtils.equals(UserPrefs.getInstance().getMid(activity), winner.getUid())) {
                    //自己是中奖人
                    luckyIcon.setVisibility(View.VISIBLE);
                    luckyIcon.setImageResource(R.drawable.luckying_bg);
                } else {
                    luckyIcon.setVisibility(View.VISIBLE);
                    luckyIcon.setImageResource(R.drawable.lucky_off);
                }

                int size = activity.getResources().getDimensionPixelSize(R.dimen.view_dimen_210);
                LoadImageUtil.loadImageSimple(activity, winner.getSmallHeadUrl(), avatar,size, size, R.drawable.default_use_photo);
                TextViewUtil.setTextSafely(nameText,winner.getUsername());
                // The buyCount widget is filled with the winner's mid value.
                TextViewUtil.setTextSafely(buyCount, winner.getMid());
                // challenge_success is formatted with the winner's own buy count, while buyTime
                // below shows the product's total share count.
                TextViewUtil.setTextSafely(joinNum, activity.getString(R.string.challenge_success, winner.getBuycount()));
                TextViewUtil.setTextSafely(issueText, activity.getString(R.string.issue, data.getId()));
                TextViewUtil.setTextSafely(luckyNum, data.getWinCode());
                // The end time string is shown exactly as stored, with no date formatting.
                TextViewUtil.setTextSafely(settleTime, data.getEndTime());
                // Total shares use integer division, e.g. price 100 and single price 10 give
                // "10人次".
                int totalShares = data.getPrice() / data.getSinglePrice();
                TextViewUtil.setTextSafely(buyTime, totalShares + "人次");

            }else{
                rootLayout.setVisibility(View.GONE);
            }
        }

    }
}
