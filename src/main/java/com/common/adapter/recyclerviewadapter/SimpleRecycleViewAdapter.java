/*
 * Base for lists with one kind of row. The view type is ignored, every holder comes from
 * createItemHolder and is filled by bindItemHolder with its position, and the row count is the
 * list's size at that moment.
 */
package com.common.adapter.recyclerviewadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * One row per item of a list kept by reference; subclasses make and fill the rows.
 */
public abstract class SimpleRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    /**
     * A raw list held by reference. Callers change it and then notify the adapter, since
     * RecyclerView reads its size again on layout.
     */
    protected List items;
    /**
     * Made once from the context, for subclasses to inflate rows with.
     */
    protected LayoutInflater inflater;

    public SimpleRecycleViewAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    protected abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent);

    protected abstract void bindItemHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
