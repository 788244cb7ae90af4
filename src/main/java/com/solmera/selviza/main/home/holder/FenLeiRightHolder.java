/*
 * Row view for a category list item. It shows the shop's thumbnail, title and optional tag image,
 * plus funding progress as both a percentage label and a progress bar. setData keeps the bound
 * SimpleShop so FenLeiRightAdapter can read it through getShop when the join view is tapped.
 */
package com.solmera.selviza.main.home.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.view.util.LoadImageUtil;
import com.common.view.util.TextViewUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.solmera.selviza.main.R;

import io.swagger.client.model.SimpleShop;

public class FenLeiRightHolder extends BaseViewHolder<SimpleShop> {
    private ImageView thumbView;
    private TextView titleView;
    private TextView progressView;
    private ProgressBar progressBar;

    public TextView joinView;
    private ImageView tagView;//活动标示

    /**
     * Set in setData and returned by getShop. It is null until the first bind.
     */
    private SimpleShop shop;

    public FenLeiRightHolder(ViewGroup parent) {
        super(parent, R.layout.item_fenlei_right);
        thumbView = $(R.id.item_sp_iv);
        titleView = $(R.id.item_sp_name_tv);
        progressView = $(R.id.item_sp_progress_tv);
        progressBar = $(R.id.item_sp_progress_pb);
        progressBar.incrementProgressBy(100);
        joinView = $(R.id.item_sp_jiaru_tv);
        tagView = $(R.id.item_sp_show_type_iv);
    }

    @Override
    public void setData(SimpleShop data) {
        super.setData(data);
        shop = data;
        //取小图
        int dimen = getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_240);
        LoadImageUtil.loadImage(getContext(), data.getThumbnail(), thumbView, dimen, dimen, R.drawable.default_pic);
        TextViewUtil.setTextSafely(titleView, data.getTitle());
        // A null or empty tag URL hides the tag. The other branch sets VISIBLE again because a
        // recycled row may have hidden it.
        if(TextUtils.isEmpty(data.getTagImage())){
            tagView.setVisibility(View.GONE);
        }else{
            tagView.setVisibility(View.VISIBLE);
            int tagDimen=getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_87);
            LoadImageUtil.loadImage(getContext(),data.getTagImage(),tagView,tagDimen,tagDimen,R.drawable.default_pic);
        }
        // Progress is consumed entries times the per-entry price, measured against the total
        // price. For example, 30 consumed at 2 against 200 gives 60, and 60*100/200 gives 60%. The
        // int cast truncates, so 59.9 shows 59.
        Double progress = (double) (data.getConsumed() * data.getSinglPrice());
        Double total = (double) data.getPrice();
        int percent = (int) (progress * 100 / total);
        TextViewUtil.setTextSafely(progressView, "进度" + percent + "%");
        // The bar uses the same int values as the label, so both show the same fill.
        progressBar.setMax(data.getPrice());
        progressBar.setProgress(data.getConsumed() * data.getSinglPrice());
    }

    public SimpleShop getShop() {
        return shop;
    }


}
