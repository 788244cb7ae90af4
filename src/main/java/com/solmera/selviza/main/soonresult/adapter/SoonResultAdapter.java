/*
 * Supplies DetailShop items to list rows built by SoonResultItemHolder. Each holder receives the
 * listener stored by setItemListener at the moment it is created, so the listener must be set
 * before rows are made; holders created earlier keep whatever listener they got. Binding is left
 * to the base adapter.
 */
package com.solmera.selviza.main.soonresult.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.common.customs.CountDownView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.solmera.selviza.main.soonresult.holder.SoonResultItemHolder;

import io.swagger.client.model.DetailShop;

/**
 * 最新揭晓的商品
 */
public class SoonResultAdapter extends RecyclerArrayAdapter<DetailShop> {

    private CountDownView countDownView;
    private SoonResultItemHolder.OnCountdownEndListener itemListener;

    public SoonResultAdapter(Context context) {
        super(context);
        countDownView = new CountDownView(getContext());
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        SoonResultItemHolder holder = new SoonResultItemHolder(parent);
        // Holders are reused, so this runs once per holder, not once per item.
        holder.setListener(itemListener);
        return holder;
    }

    public void setItemListener(SoonResultItemHolder.OnCountdownEndListener itemListener){
        this.itemListener = itemListener;
    }

    @Override
    public void OnBindViewHolder(final BaseViewHolder holder, final int position) {
        super.OnBindViewHolder(holder, position);
    }
}
