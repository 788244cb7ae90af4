/*
 * Drives a shared loading overlay whose parts are found by fixed ids in an activity or a view. It
 * sets the placeholder images, starts in the loading state, and then switches between a progress
 * view, a no-network view and a no-data view inside one container. Each constructor stores only
 * its own source, so activity is null when the holder is built from a view, and view is null when
 * it is built from an activity.
 */
package com.common.base.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.common.R;
import com.common.utils.ResBitMapUtils;

public class LoadHolder implements View.OnClickListener {

    public Activity activity;

    public View loadingView;
    public View noNetworkView;
    public View noDataView;
    public View loadView;
    public View retryView;

    public View view;

    private ImageView noNetworkImage;
    private ImageView noDataImage;

    public LoadHolder(Activity activity) {
        this.activity = activity;

        // Every view except retryView is dereferenced during construction, so those ids must exist
        // in the layout.
        loadingView = activity.findViewById(R.id.ccd_common_pb_view);
        noNetworkView = activity.findViewById(R.id.ccd_common_nonetwork_view);
        noDataView = activity.findViewById(R.id.ccd_common_nodata_view);
        loadView = activity.findViewById(R.id.ccd_common_load_view);
        retryView = activity.findViewById(R.id.x_load_tv_retry);
        noNetworkImage = activity.findViewById(R.id.x_common_iv_nonetwork);
        noDataImage = activity.findViewById(R.id.x_common_iv_nodata);


        setImages(activity);
        initListeners();
    }

    public LoadHolder(View view) {
        this.view = view;

        loadingView = view.findViewById(R.id.ccd_common_pb_view);
        noNetworkView = view.findViewById(R.id.ccd_common_nonetwork_view);
        noDataView = view.findViewById(R.id.ccd_common_nodata_view);
        loadView = view.findViewById(R.id.ccd_common_load_view);
        retryView = view.findViewById(R.id.x_load_tv_retry);
        noNetworkImage = view.findViewById(R.id.x_common_iv_nonetwork);
        noDataImage = view.findViewById(R.id.x_common_iv_nodata);


        setImages(view.getContext());
        initListeners();
    }

    /**
     * 设置无网络和无数据的图片
     *
     * @param context 用于读取图片资源
     */
    private void setImages(Context context) {

        if (context != null) {
            noNetworkImage.setImageBitmap(ResBitMapUtils.readBitmap(context, R.drawable.x_common_nonetwork_bg));
            noDataImage.setImageBitmap(ResBitMapUtils.readBitmap(context, R.drawable.x_common_nodata_bg));

        }
    }

    /**
     * 初始化显示状态并注册点击事件
     */
    private void initListeners() {
        // Initial state: the progress view is visible and both message views are hidden. loadView
        // keeps the visibility it has in the layout.
        loadingView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);

        // Registering a listener makes each view clickable, so taps on the overlay are taken by
        // onClick instead of reaching the views behind it.
        loadingView.setOnClickListener(this);
        noNetworkView.setOnClickListener(this);
        noDataView.setOnClickListener(this);
        loadView.setOnClickListener(this);
    }

    /**
     * 隐藏加载view
     */
    public void hideLoading() {
        // Hides only the container. The child states stay as they were until the next show call
        // resets them.
        loadView.setVisibility(View.GONE);
    }

    /**
     * 显示加载中view
     */
    public void showLoading() {
        // showLoading and showNoNetwork each set all four views, so the result does not depend on
        // the previous state.
        loadView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);
    }

    /**
     * 显示无网络view
     */
    public void showNoNetwork() {
        loadView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing here; a subclass can override it to handle taps on the registered views.
     */
    @Override
    public void onClick(View view) {
    }
}
