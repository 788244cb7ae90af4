/*
 * Holds the outer frame of the product detail screen: back, cart and share buttons, the cart
 * count, the pull-to-refresh wrapper around a scroll view, the buy bar and the end hint panel. It
 * also owns a ShangPingDetailTitleView for the header. bindData switches the buy bar and hint by
 * status, then hands the whole header to the title view, and setBannerData fills the header's roll
 * pager.
 */
package com.solmera.selviza.main.home.ui.view;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.base.BaseActivityView;
import com.solmera.selviza.main.MainActivity;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.adapter.BannerAdapter;

import io.swagger.client.model.DetailShop;
import io.swagger.client.model.MiSliceResponce;

import java.util.List;

public class ShangPingDetailView extends BaseActivityView<DetailShop> {

    public ShangPingDetailTitleView titleView;
    public View rootView;

    private ImageView shareButton;

    private TextView cartCountText;
    public SwipeRefreshLayout swipeRefreshLayout;
    private ScrollView scrollView;
    private LinearLayout buyLayout;
    public LinearLayout overHintLayout;
    public TextView goSoonText;

    private BannerAdapter bannerAdapter;

    public ShangPingDetailView(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        activity.findViewById(R.id.activity_spdetail_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        shareButton = activity.findViewById(R.id.activity_spdetail_title_share);
        activity.findViewById(R.id.activity_spdetail_title_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(MainActivity.createIntent(activity, 2));
            }
        });
        cartCountText = activity.findViewById(R.id.activity_spdetail_title_shop_car_count);
        // Empty hook that runs after the toolbar widgets are found but before the refresh layout,
        // scroll view and title view exist, so an override must not touch those fields.
        onViewInit();
        swipeRefreshLayout = activity.findViewById(R.id.activity_spdetail_swiperefreshlayout);
        scrollView = activity.findViewById(R.id.activity_spdetail_scrollView);
        buyLayout = activity.findViewById(R.id.activity_spdetail_buy_ll);
        overHintLayout = activity.findViewById(R.id.db_activity_spdetail_over_hint_tv);
        goSoonText = activity.findViewById(R.id.activity_spdetail_go_soon);
        // Pull-to-refresh is enabled only while the scroll view sits at the top (scrollY 0), so
        // dragging down mid-page scrolls the content instead of starting a refresh.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                swipeRefreshLayout.setEnabled(scrollView.getScrollY() == 0);
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.title_bg_color);
        // The title view is created last, after this view's own widgets; both bindData and
        // setBannerData use it, so neither may be called before initView has run.
        titleView = new ShangPingDetailTitleView(activity);
        rootView = activity.findViewById(R.id.activity_spdetail_rootView);
    }

    public void onViewInit() {

    }

    @Override
    public void bindData(DetailShop data) {
        super.bindData(data);
        if (data != null) {
            // Status 1 shows the buy bar and hides the hint; any other status hides the buy bar
            // and shows the hint unless isqishulast equals "1".
            if (data.getStatus() == 1) {
                buyLayout.setVisibility(View.VISIBLE);
                overHintLayout.setVisibility(View.GONE);
            } else {
                buyLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(data.getIsqishulast()) && data.getIsqishulast().equals("1")) {
                    overHintLayout.setVisibility(View.GONE);
                } else {
                    overHintLayout.setVisibility(View.VISIBLE);
                }

            }

            titleView.bindData(data);



        }

    }

    /**
     * Each call builds a new BannerAdapter on the title view's roll pager, replacing the previous
     * one, then passes it the slices.
     */
    public void setBannerData(List<MiSliceResponce.SliceData> data) {
        bannerAdapter = new BannerAdapter(titleView.rollPager);
        titleView.rollPager.setAdapter(bannerAdapter);
        bannerAdapter.setSlices(data);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }
}
