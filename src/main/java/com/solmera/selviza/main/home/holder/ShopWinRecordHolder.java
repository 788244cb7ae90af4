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

import io.swagger.client.model.DetailShop;

/**
 * Row for one past draw of a goods item, with period, draw time, goods image and winner details.
 */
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
        stageView= a(R.id.item_shop_win_stage);
        timeView = a(R.id.item_shop_win_time);
        avatarView= a(R.id.item_shop_win_buyer_circleimageview);
        buyerNameView= a(R.id.item_shop_win_buyer_name);
        buyerAddressView=a(R.id.item_shop_win_buyer_address);
        buyerIdView=a(R.id.item_shop_win_buyer_id);
        buyCountView=a(R.id.item_shop_win_buyer_rc);
        luckNumView=a(R.id.item_shop_win_buyer_luck_num);
        buyerIpView=a(R.id.item_shop_win_buyer_ip);
        shopImageView=a(R.id.item_shop_imageview);
    }

    /**
     * With no data or no winner, the row returns early and keeps whatever a recycled view last
     * showed, including its old click listener.
     */
    @Override
    public void a(final DetailShop data) {
        super.a(data);
        if(data==null||data.getWinner()==null){
            return;
        }
        // Period, draw time and user id are inserted into string resources as format arguments.
        TextViewUtil.setTextSafely(stageView,a().getString(R.string.which_period,data.getId()));
        TextViewUtil.setTextSafely(timeView,a().getString(R.string.publish_time,data.getEndTime()));
        // The goods image is requested at these two fixed dimensions.
        int dimenWidth=a().getResources().getDimensionPixelSize(R.dimen.view_dimen_304);
        int dimenHeight=a().getResources().getDimensionPixelSize(R.dimen.view_dimen_202);
        LoadImageUtil.loadImage(a(),data.getThumbnailUrl(),shopImageView,dimenWidth,dimenHeight,R.drawable.default_pic);
        TextViewUtil.setTextSafely(buyerNameView,data.getWinner().getUsername());
        // The IP is wrapped in full-width parentheses with an IP label.
        TextViewUtil.setTextSafely(buyerIpView,"（IP："+data.getWinner().getIp()+"）");
        TextViewUtil.setTextSafely(buyerIdView,a().getString(R.string.user_id,data.getWinner().getMid()));
        TextViewUtil.setTextSafely(luckNumView,data.getWinCode());
        TextViewUtil.setTextSafely(buyCountView,data.getWinner().getBuycount());

        // Click opens the detail screen by this record's id.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                a().startActivity(ShangPingDetailActivity.createIntentById(a(),data.getId()));
            }
        });
    }
}
