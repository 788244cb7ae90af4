/*
 * Binds one SimpleShop to a list row: its thumbnail, its title, and a progress bar showing how
 * much of the price has been taken. Tapping the row opens that item's detail screen by its id.
 */
package com.solmera.selviza.main.guesslike;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.view.util.LoadImageUtil;
import com.common.view.util.TextViewUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.ui.ShangPingDetailActivity;

import io.swagger.client.model.SimpleShop;

public class GuessLikeHolder extends BaseViewHolder<SimpleShop> {

    private ImageView thumbImage;
    private TextView nameText;
    private ProgressBar progressBar;
    /**
     * Pixel size of the view_dimen_180 dimension. It is read once per holder and used as both the
     * width and the height of the loaded thumbnail.
     */
    private final int imageSize ;

    public GuessLikeHolder(ViewGroup parent) {
        super(parent, R.layout.item_guess_like);
        thumbImage = $(R.id.guess_like_sp_iv);
        nameText = $(R.id.guess_like_sp_name_tv);
        progressBar = $(R.id.guess_like_sp_progress_pb);
        imageSize = parent.getResources().getDimensionPixelSize(R.dimen.view_dimen_180);
    }

    @Override
    public void setData(final SimpleShop simpleShop) {
        // The base class gets the item first. On null the item is still stored, but the views and
        // the click listener keep whatever the previous item set.
        super.setData(simpleShop);
        if (simpleShop != null) {
            LoadImageUtil.loadImage(getContext(), simpleShop.getThumbnail(), thumbImage, imageSize, imageSize, R.drawable.default_pic);
            TextViewUtil.setTextSafely(nameText, simpleShop.getTitle());
            // The bar runs from 0 to the price, and its progress is the consumed count times
            // getSinglPrice. For example, price 100, consumed 3 and getSinglPrice 10 fill it to 30
            // of 100.
            progressBar.setMax(simpleShop.getPrice());
            progressBar.setProgress(simpleShop.getConsumed()*simpleShop.getSinglPrice());

            // A new listener is set on each bind, replacing the one from the item this recycled
            // row showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(ShangPingDetailActivity.createIntentById(getContext(), simpleShop.getId()));
                }
            });
        }
    }
}
