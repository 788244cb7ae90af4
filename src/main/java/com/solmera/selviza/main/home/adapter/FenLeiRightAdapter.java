/*
 * Recycler adapter for category SimpleShop rows. Each row gets a FenLeiRightHolder, and taps on
 * its join view are forwarded to an optional OnItemClickListener with the shop that row currently
 * shows.
 */
package com.solmera.selviza.main.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.solmera.selviza.main.home.holder.FenLeiRightHolder;

import io.swagger.client.model.SimpleShop;

public class FenLeiRightAdapter extends RecyclerArrayAdapter<SimpleShop> {
    private OnItemClickListener listener;

    public FenLeiRightAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        final FenLeiRightHolder holder = new FenLeiRightHolder(parent);
        // Bound once per holder at creation. holder.getShop() is read at tap time, so a recycled
        // row reports the shop last passed to setData. With no listener set, the tap does nothing.
        holder.joinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getShop());
                }
            }
        });
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(SimpleShop shop);
    }
}
