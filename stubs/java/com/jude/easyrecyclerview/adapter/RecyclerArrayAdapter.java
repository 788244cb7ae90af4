// Stand-in for the unserved EasyRecyclerView library: an adapter over a list of items with a footer
// that asks for more (load-more), says there is no more, or shows a load error; plus item clicks.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The library's RecyclerArrayAdapter can also carry header and footer views added through
 * addHeader and addFooter. This stub has none of them, so an adapter position is always the item's
 * index in the list, except for the one load-more footer row after the items.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    // Footer states; the view types of the footer are these values negated.
    private static final int HIDE = 0, MORE = 1, LOADING = 2, ERROR = 3, NO_MORE = 4;

    private final Context context;
    private final List<T> objects;
    private int footer = HIDE;
    private final int[] footerRes = new int[5];
    private OnLoadMoreListener loadMoreListener;
    private OnErrorListener errorListener;
    private OnItemClickListener itemClickListener;

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    /** Keeps the given list itself: changes made to it show after notifyDataSetChanged. */
    public RecyclerArrayAdapter(Context context, List<T> objects) {
        this.context = context;
        this.objects = objects;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(footerRes[-viewType], parent, false);
            if (viewType == -ERROR) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (errorListener != null) errorListener.onErrorClick();
                    }
                });
            }
            return new BaseViewHolder(view);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) itemClickListener.onItemClick(position);
                }
            });
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < objects.size()) {
            OnBindViewHolder(holder, position);
        } else if (footer == MORE && loadMoreListener != null) {
            footer = LOADING;
            loadMoreListener.onLoadMore();
        } else if (footer == ERROR && errorListener != null) {
            errorListener.onErrorShow();
        }
    }

    /** The footer shows only under items, and only when a layout is set for its state. */
    private boolean hasFooter() {
        return !objects.isEmpty() && footerRes[footer] != 0;
    }

    @Override
    public int getItemCount() {
        return objects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < objects.size() ? 0 : -(footer == LOADING ? MORE : footer);
    }

    private void setFooter(int state) {
        footer = state;
        if (!objects.isEmpty()) notifyDataSetChanged();
    }

    /** Shows the layout under the items; when it comes into view, the listener loads more. */
    public void setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        footerRes[MORE] = footerRes[LOADING] = res;
        loadMoreListener = listener;
        setFooter(MORE);
    }

    /** Layout shown under the items once stopMore is called or a page adds nothing. */
    public void setNoMore(@LayoutRes int res) {
        footerRes[NO_MORE] = res;
    }

    /** Layout shown under the items after pauseMore; a click on it calls onErrorClick. */
    public void setError(@LayoutRes int res, OnErrorListener listener) {
        footerRes[ERROR] = res;
        errorListener = listener;
    }

    public void stopMore() {
        setFooter(NO_MORE);
    }

    public void pauseMore() {
        setFooter(ERROR);
    }

    public void resumeMore() {
        setFooter(MORE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Gives the footer a whole row of a grid with maxCount spans. */
    public GridLayoutManager.SpanSizeLookup obtainGridSpanSizeLookUp(final int maxCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < objects.size() ? 1 : maxCount;
            }
        };
    }

    /** Adding nothing means there is no more to load. */
    public void addAll(Collection<? extends T> collection) {
        objects.addAll(collection);
        footer = collection.isEmpty() ? NO_MORE : MORE;
        notifyDataSetChanged();
    }

    public void insert(T object, int index) {
        objects.add(index, object);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        objects.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        footer = MORE;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    public int getCount() {
        return objects.size();
    }

    public Context getContext() {
        return context;
    }
}
