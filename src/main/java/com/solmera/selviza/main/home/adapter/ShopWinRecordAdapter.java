/*
 * Recycler adapter for a goods item's past draws. It stores DetailShop items and creates a
 * ShopWinRecordHolder for every row, whatever the view type; the holder does all binding.
 */
package com.solmera.selviza.main.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.solmera.selviza.main.home.holder.ShopWinRecordHolder;

import io.swagger.client.model.DetailShop;

public class ShopWinRecordAdapter extends RecyclerArrayAdapter<DetailShop> {

    public ShopWinRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopWinRecordHolder(parent);
    }
}
