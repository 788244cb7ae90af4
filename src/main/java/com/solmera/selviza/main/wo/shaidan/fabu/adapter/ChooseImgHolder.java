/*
 * Binds one cell of the chosen-image grid in one of two modes. In image mode it loads a local file
 * with Picasso and shows a delete control. In add mode it shows the add drawable and hides that
 * control. Both modes first size the background square. Because holders are recycled, each bind
 * resets the click handlers and delete visibility that the other mode may have left behind.
 */
package com.solmera.selviza.main.wo.shaidan.fabu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.utils.MetricsUtils;
import com.common.utils.chooseimgs.ImageFloder;
import com.squareup.picasso.Picasso;
import com.solmera.selviza.main.R;

/**
 * ChooseImg RecyclerView Item的ViewHolder。
 * </p>
 *
 *
 */
class ChooseImgHolder extends RecyclerView.ViewHolder {
    private View bgView;
    private ImageView contentView;
    private View deleteView;

    public ChooseImgHolder(View itemView) {
        super(itemView);
        bgView = itemView.findViewById(R.id.e_echat_fabu_img_bgview);
        deleteView = itemView.findViewById(R.id.e_echat_fabu_iv_delete);
        contentView = itemView.findViewById(R.id.e_echat_fabu_iv_content);
    }

    /**绑定Image。*/
    public void bindImage(Context context, final ImageFloder image, final ChooseImgAdapter.OnImageActionListener listener) {
        sizeItem(context);
        // The stored path is turned into a file URI so that Picasso reads it from local storage.
        Picasso.with(context).load("file://"+image.getPath()).into(contentView);
        // Clears any add-click handler left from bindAddButton on a recycled holder, so that
        // tapping an image cell does not start an add.
        itemView.setOnClickListener(null);
        deleteView.setVisibility(View.VISIBLE);
        // Only the delete control reports onImageClick; the rest of an image cell does nothing
        // when tapped.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(image);
                }
            }
        });
    }

    public void bindAddButton(Context context, final ChooseImgAdapter.OnImageActionListener listener) {
        sizeItem(context);
        // Hiding the delete control also makes its old image-mode click handler unreachable.
        deleteView.setVisibility(View.GONE);
        contentView.setImageResource(R.drawable.umeng_comm_add_image);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddClick();
                }
            }
        });
    }

    private void sizeItem(Context context) {
        // The same width is written to both height and width, so the background stays square.
        int itemWidth = MetricsUtils.getGridItemWidth(context, 45, 4);
        ViewGroup.LayoutParams params = bgView.getLayoutParams();
        params.height = itemWidth;
        params.width = itemWidth;
        bgView.setLayoutParams(params);
    }
}
