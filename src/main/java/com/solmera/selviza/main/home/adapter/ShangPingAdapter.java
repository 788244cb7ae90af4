/*
 * Recycler adapter for the home goods grid. Each row gets a ShangPingViewHolder whose join view
 * reports buy taps to an optional OnBuyClickListener, together with that row's thumbnail view and
 * current shop.
 */
package com.solmera.selviza.main.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.solmera.selviza.main.home.holder.ShangPingViewHolder;

import io.swagger.client.model.SimpleShop;

public class ShangPingAdapter extends RecyclerArrayAdapter<SimpleShop> {

    private OnBuyClickListener listener;
    
    public ShangPingAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        final ShangPingViewHolder holder = new ShangPingViewHolder(parent);
        // Set once when the holder is created. The shop is read from the holder on each tap, so
        // recycled rows pass their latest bound item; with no listener, the tap is ignored.
        holder.joinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBuyClick(holder.thumbView, holder.getShop());
                }
            }
        });
        return holder;
    }

    public void setOnBuyClickListener(OnBuyClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped row's thumbnail ImageView and the SimpleShop bound to that row.
     */
    public interface OnBuyClickListener {
        void onBuyClick(ImageView imageView, SimpleShop shop);
    }
}
