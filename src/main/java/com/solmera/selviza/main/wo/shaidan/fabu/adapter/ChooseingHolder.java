/*
 * One cell of the image picker grid. It holds a square background, a thumbnail decoded from the
 * image file and a checkbox that mirrors the image's selected flag. Tapping anywhere on the cell
 * flips the checkbox and writes the new state back into the ImageFloder. It then passes both the
 * image and this holder to the listener, so the caller can read or reset the checkbox.
 */
package com.solmera.selviza.main.wo.shaidan.fabu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.common.utils.DensityUtil;
import com.common.utils.MetricsUtils;
import com.common.utils.chooseimgs.ImageFloder;
import com.squareup.picasso.Picasso;
import com.solmera.selviza.main.R;

/**
 * 选中的RecyclerView Item的ViewHolder。
 * </p>
 *
 *
 */
public class ChooseingHolder extends RecyclerView.ViewHolder {
    private View bgView;
    private ImageView contentView;
    public CheckBox checkBox;

    /**
     * The cell edge in pixels. It is recomputed on every bind and stays 0 until the first bind.
     */
    public int itemSize;

    public ChooseingHolder(View itemView) {
        super(itemView);
        bgView = itemView.findViewById(R.id.e_echat_chooseimg_img_bgview);
        contentView = itemView.findViewById(R.id.e_echat_chooseimg_iv_content);
        checkBox = itemView.findViewById(R.id.e_echat_chooseimg_cb_choose);
    }

    /**绑定Image。*/
    public void bind(Context context, final ImageFloder image, final ChooseingAdapter.OnImageCheckListener listener) {
        sizeItem(context);

        // Takes the check state from the model on every bind, so a recycled holder does not keep
        // the previous item's tick.
        checkBox.setChecked(image.isSelected());

        // The decode is capped to an 80dp square, whatever the cell size is.
        Picasso.with(context).load("file://"+image.getPath()).resize(DensityUtil.dpToPx(context, 80.0F),DensityUtil.dpToPx(context,80.0F)).into(contentView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the checkbox first and then copies its value into the model, so the two
                // always agree before the listener runs.
                checkBox.setChecked(!checkBox.isChecked());
                image.setSelected(checkBox.isChecked());
                if (listener != null) {
                    listener.onImageChecked(image, ChooseingHolder.this);
                }
            }
        });

    }

    private void sizeItem(Context context) {
        // The result is kept in itemSize so that code holding the holder can read the edge length.
        itemSize = MetricsUtils.getGridItemWidth(context, 20, 3);

        ViewGroup.LayoutParams params = bgView.getLayoutParams();
        params.height = itemSize;
        params.width = itemSize;
        bgView.setLayoutParams(params);
    }

}
