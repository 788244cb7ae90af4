/*
 * Grid cell for one goods item on the home page. The constructor finds the views and fixes the
 * thumbnail height from the two-column cell width. setData loads the images, writes the title with
 * the sname highlighted, fills the progress bar and the total and remaining entry counts, and sets
 * click handlers. The past-winners link opens ShopWinRecordActivity by sid, and a tap elsewhere on
 * the cell opens the detail page by id; both log a statistics event.
 */
package com.solmera.selviza.main.home.holder;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.utils.MetricsUtils;
import com.common.utils.TextViewUtils;
import com.common.view.util.LoadImageUtil;
import com.common.view.util.TextViewUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.ui.ShangPingDetailActivity;
import com.solmera.selviza.main.home.ui.ShopWinRecordActivity;

import io.swagger.client.model.SimpleShop;

import java.util.HashMap;
import java.util.Map;

public class ShangPingViewHolder extends BaseViewHolder<SimpleShop> {

    /**
     * Public so ShangPingAdapter can hand it to its buy-click listener.
     */
    public ImageView thumbView;
    private TextView nameView;
    private TextView progressText;
    private ProgressBar progressBar;

    public TextView joinView;
    public ImageView tagView;
    public TextView winRecordView,remainingView;

    private SimpleShop shop;


    public ShangPingViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_home_shangping);

        thumbView = $(R.id.item_sp_iv);
        nameView = $(R.id.item_sp_name_tv);
        progressText = $(R.id.item_sp_progress_tv);
        progressBar = $(R.id.item_sp_progress_pb);
        joinView = $(R.id.item_sp_jiaru_tv);
        tagView = $(R.id.item_sp_show_type_iv);

        winRecordView = $(R.id.item_sp_win_record);
        remainingView=$(R.id.item_sp_sy_rc);

        initImageHeight();
    }


    @Override
    public void setData(final SimpleShop data) {
        super.setData(data);

        shop = data;
        //取小图
        LoadImageUtil.loadImage(getContext(), data.getThumbnail(), thumbView, 0, 0, R.drawable.default_pic);
        //设置活动标示
        if(TextUtils.isEmpty(data.getTagImage())){
            tagView.setVisibility(View.GONE);
        }else{
            tagView.setVisibility(View.VISIBLE);
            int tagDimen=getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_87);
            LoadImageUtil.loadImage(getContext(),data.getTagImage(),tagView,tagDimen,tagDimen,R.drawable.default_pic);
        }
        // Title and sname are joined with a space and passed to highlightLast with the sname and
        // red. When that returns null, only the plain title is shown.
        String sname=data.getTitle()+" "+data.getSname();
        SpannableStringBuilder ssb= TextViewUtils.highlightLast(sname,data.getSname(),Color.RED);
        if(ssb!=null){
            nameView.setText(ssb);
        }else{
            TextViewUtil.setTextSafely(nameView,data.getTitle());
        }
        int singlePrice=data.getSinglPrice();
        Double progress = (double) (data.getConsumed() * singlePrice);
        Double total = (double) data.getPrice();
        int percent = (int) (progress * 100 / total);
        // The bar is scaled in price units: max is the total price and progress is consumed times
        // single price. So 30 consumed at 2 fills 60 of 200.
        progressBar.setMax(data.getPrice());
        progressBar.setProgress(data.getConsumed() * singlePrice);

        // getPrice()/singlePrice is integer division giving the total entry count, and remaining
        // subtracts what was consumed. For example, price 200, single price 2 and 30 consumed give
        // 200/2-30 = 70. The total of 100 fills the all_person_time1 string.
        int remaining=data.getPrice()/singlePrice-data.getConsumed();
        // Built as HTML so Html.fromHtml can show gray text around the remaining count in blue.
        String remainingHtml="<font color = '#8d8d8d'>剩余</font><font color ='#5ca6dd'>"+remaining+"</font><font color='#8d8d8d'>人次</font>";
        progressText.setText(getContext().getString(R.string.all_person_time1,data.getPrice()/singlePrice));
        remainingView.setText(Html.fromHtml(remainingHtml));

        // Both listeners are replaced on every bind, so a recycled cell acts on the item it now
        // shows.
        winRecordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(ShopWinRecordActivity.createIntent(getContext(),data.getSid()));
                MiStatInterface.recordCountEvent("home_goods_past_announced","click");
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shop and data are the same object here, both from this bind. The event
                // attributes carry its id, sid and title.
                getContext().startActivity(ShangPingDetailActivity.createIntentById(getContext(), shop.getId()));

                Map<String, String> attrs = new HashMap<>();
                attrs.put("goodId", shop.getId());
                attrs.put("goodSid", data.getSid());
                attrs.put("goodName", data.getTitle());
                MiStatInterface.recordCountEvent("home_goods_click", "click", attrs);
            }
        });

    }

    public SimpleShop getShop() {
        return shop;
    }

    /**
     * Called once from the constructor. The two-column cell width from getGridItemWidth(…, 0, 2)
     * is passed to pxToDp with 1.5f, and the result becomes the thumbnail's layout height before
     * any data is bound.
     */
    private void initImageHeight() {
        // 2列
        int width = MetricsUtils.getGridItemWidth(getContext(), 0, 2);
        int height = MetricsUtils.pxToDp(width, 1.5f);
        ViewGroup.LayoutParams params = thumbView.getLayoutParams();
        params.height = height;
        thumbView.setLayoutParams(params);
    }


}
