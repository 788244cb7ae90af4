/*
 * Recycler adapter for purchase records. It stores BuyRecordBean items through
 * RecyclerArrayAdapter and creates a BuyRecordsViewHolders for every row, whatever the view type,
 * leaving binding to that holder.
 */
package com.solmera.selviza.main.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.solmera.selviza.main.home.holder.BuyRecordsViewHolders;

import io.swagger.client.model.BuyRecordBean;

public class BuyRecordsAdapter extends RecyclerArrayAdapter<BuyRecordBean> {

    public BuyRecordsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuyRecordsViewHolders(parent);
    }


}
