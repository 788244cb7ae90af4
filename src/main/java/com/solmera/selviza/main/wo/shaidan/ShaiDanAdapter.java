/*
 * Binds sun-share list entries to rows of the shaidan_item layout for an EasyRecyclerView list.
 * Each row's holder looks up its views and fixes the size of a nine-slot photo grid once, when it
 * is built. bind then fills the text, the avatar and up to nine photos from one SunOrderData item
 * and sets the click handlers. Tapping a photo opens BigImgsActivity at that photo's index over
 * the whole photo list. Tapping the row opens ShaiDanDetailsActivity with the item's id, and both
 * start only when the context passed in is an Activity.
 */
package com.solmera.selviza.main.wo.shaidan;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.BigImgsActivity;
import com.common.utils.MetricsUtils;
import com.common.view.util.LoadImageUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.solmera.selviza.main.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.swagger.client.model.DetailShopShare;
import io.swagger.client.model.MiSunOrderListResponce;

public class ShaiDanAdapter extends RecyclerArrayAdapter<MiSunOrderListResponce.SunOrderData> {

    public ShaiDanAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and layout, so the layout must contain every id
        // that ShaiDanHolder looks up.
        return new ShaiDanHolder(parent, R.layout.shaidan_item);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // Only ShaiDanHolder rows are filled. bind receives the adapter's context, which must be
        // an Activity for the click handlers to start anything.
        if (holder instanceof ShaiDanHolder) {
            ((ShaiDanHolder) holder).bind(getContext(), getItem(position));
        }
    }


    class ShaiDanHolder extends BaseViewHolder<DetailShopShare> {
        private CircleImageView avatarView;
        private TextView nameView;
        private TextView timeView;
        private TextView titleView;
        private TextView detailsView;
        private TextView qiNumView;
        private TextView goneView;

        /**
         * Nine slots in fixed order; slot i shows photo i of the item.
         */
        private ImageView[] imageViews;
        private int imageWidth, imageHeight;

        public ShaiDanHolder(ViewGroup parent, @LayoutRes int res) {
            super(parent, res);

            avatarView = $(R.id.shaidan_iv_face);
            nameView = $(R.id.shaidan_tv_name);
            timeView = $(R.id.shaidan_tv_time);
            titleView = $(R.id.shaidan_tv_title);
            detailsView = $(R.id.shaidan_tv_details);
            qiNumView = $(R.id.shaidan_tv_qinum);
            goneView = $(R.id.shaidan_details_tv_gone);

            imageViews = new ImageView[9];
            imageViews[0] = $(R.id.shaidan_iv_img0);
            imageViews[1] = $(R.id.shaidan_iv_img1);
            imageViews[2] = $(R.id.shaidan_iv_img2);
            imageViews[3] = $(R.id.shaidan_iv_img3);
            imageViews[4] = $(R.id.shaidan_iv_img4);
            imageViews[5] = $(R.id.shaidan_iv_img5);
            imageViews[6] = $(R.id.shaidan_iv_img6);
            imageViews[7] = $(R.id.shaidan_iv_img7);
            imageViews[8] = $(R.id.shaidan_iv_img8);

            // Sizing happens once per holder, so recycled rows keep the same slot size.
            setupImageSize(getContext());

        }

        private void setupImageSize(Context context) {

            //设置图片宽高
            imageWidth = MetricsUtils.getGridItemWidth(context, 120, 3);
            imageHeight = MetricsUtils.pxToDp(imageWidth, 1.0f);

            // Assumes every slot already has layout params from the inflated layout. The same
            // params object is changed and set back so the new size takes effect.
            for (ImageView imageView : imageViews) {
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.height = imageHeight;
                lp.width = imageWidth;
                imageView.setLayoutParams(lp);
            }

        }


        public void bind(final Context context, final MiSunOrderListResponce.SunOrderData sunOrderData) {

            if (sunOrderData != null) {

                // A null list and an empty list both hide all nine slots.
                if (sunOrderData.getShare_photolist() == null || sunOrderData.getShare_photolist().isEmpty()) {
                    updateImageVisibility(0);
                } else {
                    // Visibility is set for all slots before loading, so slots past this item's
                    // count are hidden even if a recycled row showed more.
                    updateImageVisibility(sunOrderData.getShare_photolist().size());

                    // Only the first nine photos have a slot; the viewer still gets them all.
                    for (int i = 0; i < sunOrderData.getShare_photolist().size() && i < imageViews.length; i++) {
                        LoadImageUtil.loadImage(getContext(), sunOrderData.getShare_photolist().get(i), imageViews[i],
                                imageWidth, imageHeight, R.drawable.default_pic);

                        // Copied into a final local because the anonymous listener can only
                        // capture effectively final values; it becomes the start index in the
                        // viewer.
                        final int index = i;
                        imageViews[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (context instanceof Activity) {
                                    ActivityCompat.startActivity((Activity) context, BigImgsActivity.createIntent(
                                            context, sunOrderData.getShare_photolist(), index), null);
                                }
                            }
                        });

                    }

                }

                // The avatar is loaded square at the view_dimen_150 size in pixels, with
                // default_use_photo as the placeholder.
                int dimenSize = context.getResources().getDimensionPixelSize(R.dimen.view_dimen_150);
                LoadImageUtil.loadImageSimple(context, sunOrderData.getHeadimg(), avatarView, dimenSize, dimenSize,
                        R.drawable.default_use_photo);
                nameView.setText(sunOrderData.getNickname());
                timeView.setText(sunOrderData.getAdd_time());
                titleView.setText(sunOrderData.getShare_title());
                detailsView.setText(sunOrderData.getShare_content());
                // Joins product name and issue id with the label between them. String
                // concatenation turns a null from either getter into the text null.
                qiNumView.setText(sunOrderData.getProdname() + "   期号：" + sunOrderData.getIssue_id());

                // A new listener replaces the old one on every bind, so a recycled row always
                // opens the item it now shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context instanceof Activity) {
                            ActivityCompat.startActivity((Activity) context,
                                    ShaiDanDetailsActivity.createIntent(context, sunOrderData.getId()), null);
                        }
                    }
                });
            }

        }


        /**
         * Worked cases: count 0 makes all nine GONE. Count 2 shows slots 0 and 1, keeps slot 2
         * INVISIBLE so it still takes its space, and makes slots 3 to 8 GONE. Count 5 shows slots
         * 0 to 4 and makes 5 to 8 GONE. Any count of nine or more shows every slot.
         */
        private void updateImageVisibility(int count) {

            for (int i = 0; i < imageViews.length; i++) {
                // The scale type is reset for every slot on each call, whether it is shown or not.
                imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);

                if (i < count) {
                    imageViews[i].setVisibility(View.VISIBLE);
                } else if (i < 3 && count > 0) {
                    imageViews[i].setVisibility(View.INVISIBLE);
                } else {
                    imageViews[i].setVisibility(View.GONE);
                }
            }

        }


    }


}
