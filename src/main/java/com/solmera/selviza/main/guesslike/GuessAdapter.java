/*
 * Feeds SimpleShop items to an EasyRecyclerView list. The adapter holds the data and builds every
 * row as a GuessLikeHolder, whatever the view type.
 */
package com.solmera.selviza.main.guesslike;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.swagger.client.model.SimpleShop;

public class GuessAdapter extends RecyclerArrayAdapter<SimpleShop> {

    public GuessAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuessLikeHolder(parent);
    }

}
