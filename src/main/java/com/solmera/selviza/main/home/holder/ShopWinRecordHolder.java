/*
 * Row view for one past draw of a goods item. The constructor finds the views in
 * item_shop_win_record once. setData fills period, publish time, goods image, winner name, IP,
 * user id, lucky code and purchase count, then makes the row open the detail page for that draw's
 * id.
 */
package com.solmera.selviza.main.home.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.view.util.LoadImageUtil;
import com.common.view.util.TextViewUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.ui.ShangPingDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.swagger.client.model.Buyer;
import io.swagger.client.model.DetailShop;

public class ShopWinRecordHolder extends BaseViewHolder<DetailShop> {
    public TextView stageView;
    public TextView timeView;//开奖时间
    public CircleImageView avatarView;// 中奖人头像
    public TextView buyerNameView;
    private TextView buyerIpView;
    public TextView buyerAddressView;//中奖人地址
    public TextView buyCountView;
    public TextView buyerIdView;
    public TextView luckNumView;//中奖幸运号码
    public ImageView shopImageView;//商品图
    public ShopWinRecordHolder(ViewGroup parent) {
        super(parent, R.layout.item_shop_win_record);
        stageView= $(R.id.item_shop_win_stage);
        timeView = $(R.id.item_shop_win_time);
        avatarView= $(R.id.item_shop_win_buyer_circleimageview);
        buyerNameView= $(R.id.item_shop_win_buyer_name);
        buyerAddressView=$(R.id.item_shop_win_buyer_address);
        buyerIdView=$(R.id.item_shop_win_buyer_id);
        buyCountView=$(R.id.item_shop_win_buyer_rc);
        luckNumView=$(R.id.item_shop_win_buyer_luck_num);
        buyerIpView=$(R.id.item_shop_win_buyer_ip);
        shopImageView=$(R.id.item_shop_imageview);
    }

    /**
     * With no data the row returns early. A draw without a winner yet shows its own period, time,
     * image and click, with the winner's lines empty.
     */
    @Override
    public void setData(final DetailShop data) {
        super.setData(data);
        if(data==null){
            return;
        }
        // A missing winner is replaced by an empty Buyer, so the lines below always read from a
        // non-null object.
        final Buyer winner=data.getWinner()!=null?data.getWinner():new Buyer();
        // which_period and publish_time are format strings filled with the draw id and the end
        // time.
        TextViewUtil.setTextSafely(stageView,getContext().getString(R.string.which_period,data.getId()));
        TextViewUtil.setTextSafely(timeView,getContext().getString(R.string.publish_time,data.getEndTime()));
        // The goods image is requested at two dimension-resource sizes, with default_pic as
        // placeholder.
        int dimenWidth=getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_304);
        int dimenHeight=getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_202);
        LoadImageUtil.loadImage(getContext(),data.getThumbnailUrl(),shopImageView,dimenWidth,dimenHeight,R.drawable.default_pic);
        TextViewUtil.setTextSafely(buyerNameView,winner.getUsername());
        TextViewUtil.setTextSafely(buyerIpView,data.getWinner()==null?"":"（IP："+winner.getIp()+"）");
        TextViewUtil.setTextSafely(buyerIdView,data.getWinner()==null?"":getContext().getString(R.string.user_id,winner.getMid()));
        TextViewUtil.setTextSafely(luckNumView,data.getWinCode());
        TextViewUtil.setTextSafely(buyCountView,winner.getBuycount());

        // Reassigned on every bind. data is captured final, so the tap opens the draw this row was
        // last bound to, by its id.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(ShangPingDetailActivity.createIntentById(getContext(),data.getId()));
            }
        });
    }
}
