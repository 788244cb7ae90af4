/*
 * Feeds a RecyclerView with the images already chosen, plus one trailing "add" cell while fewer
 * than nine images are chosen. Each position is bound by a ChooseImgHolder, either as an image
 * cell or as the add cell. Taps are forwarded to the listener given to setListener, which may be
 * null.
 */
package com.solmera.selviza.main.wo.shaidan.fabu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.utils.chooseimgs.ImageFloder;
import com.solmera.selviza.main.R;

import java.util.List;

/**
 * ChooseImg适配器。
 * </p>
 *
 *
 */
public class ChooseImgAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ImageFloder> images;
    private OnImageActionListener listener;

    public ChooseImgAdapter(Context context, List<ImageFloder> images) {
        this.context = context;
        this.images = images;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public void setListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    //Views的操作代理类。
    public interface OnImageActionListener{
        /**删除按钮点击事件处理。*/
        void onImageClick(ImageFloder image);
        /**add点击事件处理。*/
        void onAddClick();
    }

    public ChooseImgHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.e_echat_fabu_img_item, parent, false);
        return new ChooseImgHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindHolder(ChooseImgHolder holder, int position) {
        // position + 1 > size is true only for the extra cell at position == size. For example,
        // with 3 images, positions 0-2 are images and position 3 is the add cell.
        if(position+1>images.size()){
            holder.bindAddButton(context, listener);
        }else {
            holder.bindImage(context, images.get(position), listener);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ChooseImgHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // At nine images the add cell is dropped, so the count stops at nine and bindHolder never
        // takes the add branch.
        if(images.size()<9){
            return images.size()+1;
        }
        return images.size();
    }




}
