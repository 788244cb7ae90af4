/*
 * Shows one sun-share entry in full. onCreate reads the id from the "id" extra that createIntent
 * sets and closes the screen at once if it is null or empty. Otherwise loadDetail shows a progress
 * dialog and asks the API for the detail; a status of "1" hands the data to
 * DetailHolder.bindDetail. DetailHolder owns the toolbar title and every view, and it sizes and
 * shows its nine photo slots by the same rules as the list rows. onResume and onPause record
 * statistics events whose names depend on the static ShaiDanActivity.isMyList flag, so they follow
 * whichever list screen was created last.
 */
package com.solmera.selviza.main.wo.shaidan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.BaseActivity2;
import com.common.base.holder.ActivityToolbarHolder;
import com.common.customs.mi.MIProgressDialog;
import com.common.ui.BigImgsActivity;
import com.common.utils.DefaultApiUtil;
import com.common.utils.DialogUtils;
import com.common.utils.MetricsUtils;
import com.common.utils.VolleyErrorUtil;
import com.common.view.util.LoadImageUtil;
import com.common.view.util.TextViewUtil;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.solmera.selviza.main.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.swagger.client.model.MISunOrderDetailResponce;

public class ShaiDanDetailsActivity extends BaseActivity2 {

    /**
     * Non-empty once onCreate gets past its check; loadDetail sends it as the key of the request.
     */
    private String detailId;

    private DetailHolder detailHolder;

    public static Intent createIntent(Context context, String detailId) {
        return new Intent(context, ShaiDanDetailsActivity.class).putExtra("id", detailId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shaidan_details_activity);

        // Created before the id check. onCreateOptionsMenu uses its toolbar, so it must be set
        // whenever onCreate returns.
        detailHolder = new DetailHolder(this);

        detailId = getIntent().getStringExtra("id");

        // With no id, the screen finishes and returns, so loadDetail never runs without a key.
        if (TextUtils.isEmpty(detailId)) {
            finish();
            return;
        }


        loadDetail();
    }


    class DetailHolder extends ActivityToolbarHolder {
        private CircleImageView avatarView;
        private TextView titleView;
        private TextView usernameView;
        private TextView timeView, shopNameView, shopNameSecondView;
        private TextView issueView, issueSecondView, joinNumView, luckyNumView, openTimeView, contentView;

        private ImageView[] imageViews;
        private int imageWidth, imageHeight;

        protected DetailHolder(Activity activity) {
            super(activity);

            // Adds the title view to the toolbar that the base holder manages, before any content
            // views are looked up.
            addView(createTitleView(activity.getString(R.string.list_details)));

            // Views are found on the activity, so setContentView must run before this holder is
            // built, as onCreate does.
            avatarView = activity.findViewById(R.id.shaidan_details_iv_face);
            titleView = activity.findViewById(R.id.shaidan_details_tv_title);
            usernameView = activity.findViewById(R.id.shaidan_details_tv_username);
            timeView = activity.findViewById(R.id.shaidan_details_tv_time);

            shopNameView = activity.findViewById(R.id.shaidan_details_tv_shopname);
            shopNameSecondView = activity.findViewById(R.id.shaidan_details_tv_shopname1);

            issueView = activity.findViewById(R.id.shaidan_details_tv_qihao);
            issueSecondView = activity.findViewById(R.id.shaidan_details_tv_qihao1);

            joinNumView = activity.findViewById(R.id.shaidan_details_tv_joinnum);
            luckyNumView = activity.findViewById(R.id.shaidan_details_tv_luckynum);
            openTimeView = activity.findViewById(R.id.shaidan_details_tv_opentime);
            contentView = activity.findViewById(R.id.shaidan_details_tv_content);

            imageViews = new ImageView[9];
            imageViews[0] = activity.findViewById(R.id.shaidan_iv_img0);
            imageViews[1] = activity.findViewById(R.id.shaidan_iv_img1);
            imageViews[2] = activity.findViewById(R.id.shaidan_iv_img2);
            imageViews[3] = activity.findViewById(R.id.shaidan_iv_img3);
            imageViews[4] = activity.findViewById(R.id.shaidan_iv_img4);
            imageViews[5] = activity.findViewById(R.id.shaidan_iv_img5);
            imageViews[6] = activity.findViewById(R.id.shaidan_iv_img6);
            imageViews[7] = activity.findViewById(R.id.shaidan_iv_img7);
            imageViews[8] = activity.findViewById(R.id.shaidan_iv_img8);


            setupImageSize(activity);

            // Hides every slot until data arrives, so the grid is empty while the request is in
            // flight.
            updateImageVisibility(0);

        }


        /**
         * Called from the response listener on status "1". A null detail changes nothing, leaving
         * the empty grid and whatever text the layout holds.
         */
        public void bindDetail(final MISunOrderDetailResponce.SunOrderDetailData detail) {
            if (detail != null) {

                if (detail.getShare_photolist() == null || detail.getShare_photolist().isEmpty()) {
                    updateImageVisibility(0);
                } else {
                    // Same rule as the list rows: for example, one photo shows slot 0, keeps slots
                    // 1 and 2 as invisible space and makes the rest GONE.
                    updateImageVisibility(detail.getShare_photolist().size());

                    // Stops at nine slots. Photos past the ninth can still be reached in the
                    // viewer, because the full list is passed to it.
                    for (int i = 0; i < detail.getShare_photolist().size() && i < imageViews.length; i++) {
                        LoadImageUtil.loadImage(getApplicationContext(), detail.getShare_photolist().get(i), imageViews[i],
                                imageWidth, imageHeight, R.drawable.default_pic);

                        final int index = i;
                        imageViews[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Tapping slot i opens BigImgsActivity at index i of the full
                                // photo list; for example, slot 2 opens at the third photo.
                                ActivityCompat.startActivity(activity, BigImgsActivity.createIntent(
                                        activity, detail.getShare_photolist(), index), null);

                            }
                        });


                    }

                }


                int dimenSize = activity.getResources().getDimensionPixelSize(R.dimen.view_dimen_150);
                LoadImageUtil.loadImageSimple(activity, detail.getHeadimg(), avatarView, dimenSize, dimenSize,
                        R.drawable.default_use_photo);
                // Every text field goes through setTextSafely; the issue id and the product name
                // each fill two views.
                TextViewUtil.setTextSafely(titleView, detail.getShare_title());
                TextViewUtil.setTextSafely(usernameView, detail.getNickName());
                TextViewUtil.setTextSafely(contentView, detail.getShare_content());
                TextViewUtil.setTextSafely(openTimeView, detail.getOpenTime());
                TextViewUtil.setTextSafely(luckyNumView, detail.getLuckyNum());
                // The count and the suffix are joined by string concatenation, so a null count
                // shows as null followed by the suffix.
                TextViewUtil.setTextSafely(joinNumView, detail.getBuyTimes() + " 人次");
                TextViewUtil.setTextSafely(issueView, detail.getIssue_id());
                TextViewUtil.setTextSafely(issueSecondView, detail.getIssue_id());
                TextViewUtil.setTextSafely(shopNameView, detail.getProd_name());
                TextViewUtil.setTextSafely(shopNameSecondView, detail.getProd_name());
                TextViewUtil.setTextSafely(timeView, detail.getAdd_time());

            }
        }


        /**
         * Same sizing as the list rows: the width comes from a grid of three and is applied to
         * each slot's existing layout params. It must run after the slots are found.
         */
        private void setupImageSize(Context context) {

            //设置图片宽高
            imageWidth = MetricsUtils.getGridItemWidth(context, 120, 3);
            imageHeight = MetricsUtils.pxToDp(imageWidth, 1.0f);

            for (ImageView imageView : imageViews) {
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.height = imageHeight;
                lp.width = imageWidth;
                imageView.setLayoutParams(lp);
            }

        }

        /**
         * Same rule as the list adapter: the first count slots are VISIBLE. Slots up to the third
         * stay INVISIBLE while there is any photo, and the rest are GONE; count 0 hides all.
         */
        private void updateImageVisibility(int count) {

            for (int i = 0; i < imageViews.length; i++) {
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

    @Override
    protected void onResume() {
        super.onResume();

        // Read from the static flag that ShaiDanActivity.onCreate sets. If that activity has not
        // run in this process, the flag is false and the goods-detail event names are used.
        if (ShaiDanActivity.isMyList) {
            MiStatInterface.recordCountEvent("personal_center_my_sun_share_detail", "show");
        } else {
            MiStatInterface.recordCountEvent("goods_detail_sun_share_detail", "show");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (ShaiDanActivity.isMyList) {
            MiStatInterface.recordCountEvent("personal_center_my_sun_share_detail", "close");
        } else {
            MiStatInterface.recordCountEvent("goods_detail_sun_share_detail", "close");
        }

    }


    /**
     * 查询详情
     */
    private void loadDetail() {

        // Built with true and an empty message. Both listeners capture this one dialog, so either
        // outcome dismisses it.
        final MIProgressDialog progressDialog = DialogUtils.buildMIProgressDialog(ShaiDanDetailsActivity.this, true, "");
        progressDialog.show();

        DefaultApiUtil.getApi().getShopShareDetail(detailId, new Response.Listener<MISunOrderDetailResponce>() {
            @Override
            public void onResponse(MISunOrderDetailResponce response) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // getStatus must be non-null here, because equals is called on it. Any status
                // other than "1" closes the dialog and leaves the views empty, with no message.
                if (response.getStatus().equals("1")) {
                    detailHolder.bindDetail(response.getData());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                // On a network failure the dialog closes and a generic network error is shown; the
                // request is not retried.
                VolleyErrorUtil.showNetworkError(getBaseContext());

            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu into the holder's toolbar rather than into the menu passed in, then
        // lets the base class decide the return value.
        detailHolder.toolbar.inflateMenu(R.menu.menu_view);
        return super.onCreateOptionsMenu(menu);
    }
}
