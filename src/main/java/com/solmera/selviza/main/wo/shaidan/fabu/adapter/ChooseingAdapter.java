/*
 * Adapts a list of ImageFloder items for the image picker grid, on top of
 * SimpleRecycleViewAdapter. It creates ChooseingHolder cells from the picker item layout and hands
 * each item, with the current check listener, to the holder's bind. The inflater, context and
 * items fields come from the base class.
 */
package com.solmera.selviza.main.wo.shaidan.fabu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.common.adapter.recyclerviewadapter.SimpleRecycleViewAdapter;
import com.common.utils.chooseimgs.ImageFloder;
import com.solmera.selviza.main.R;

import java.util.List;

/**
 * 选中适配器。
 * </p>
 *
 *
 */
public class ChooseingAdapter extends SimpleRecycleViewAdapter {

    private OnImageCheckListener listener;

    public ChooseingAdapter(Context context, List items) {
        super(context, items);
    }

    public void setListener(OnImageCheckListener listener) {
        this.listener = listener;
    }

    //Views的操作代理类。
    public interface OnImageCheckListener{
        /**点击事件处理。*/
        void onImageChecked(ImageFloder image, ChooseingHolder holder);
    }

    protected ChooseingHolder createHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.e_echat_choose_img_item, parent, false);
        return new ChooseingHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    protected void bindHolder(ChooseingHolder holder, int position) {
        // The raw list is cast per item, so any entry that is not an ImageFloder fails here. The
        // listener is read at bind time, so setListener affects only cells bound after the call.
        holder.bind(context, (ImageFloder) items.get(position), listener);
    }

    @Override
    protected void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ChooseingHolder) holder, position);
    }

}
