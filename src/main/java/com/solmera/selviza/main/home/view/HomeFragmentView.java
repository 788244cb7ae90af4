/*
 * Holds the home screen's views and sets up how they behave. The constructor binds the tab bar,
 * pager, banner, collapsing header and pull-to-refresh layout, then sizes the banner. initTabs
 * builds four checkable tab views, one of them the CustomTabView layout for the latest sort, and
 * hands that array with the pager to a tab-selected listener. setBanners later fills or hides the
 * banner from server slices. Pull-to-refresh is tied to the app bar so a refresh can only start
 * while the header is fully expanded.
 */
package com.solmera.selviza.main.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.common.base.holder.ViewToolbarHolder;
import com.common.customs.ScrollViewLayout;
import com.common.utils.MetricsUtils;
import com.common.view.tablayout.listener.BaseViewPagerOnTabSelectedListener;
import com.common.widget.MyViewPager;
import com.jude.rollviewpager.RollPagerView;
import com.orhanobut.logger.Logger;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.adapter.BannerAdapter;
import com.solmera.selviza.main.home.adapter.ColorPointHintView2;
import com.solmera.selviza.main.home.itemfragments.ItemSortType;

import io.swagger.client.model.MiSliceResponce;

import java.util.List;

public class HomeFragmentView extends ViewToolbarHolder {

    public TabLayout tabLayout;
    public MyViewPager viewPager;

    public RollPagerView bannerView;                            //banner
    public CollapsingToolbarLayout collapsingToolbar;
    public SwipeRefreshLayout swipeRefreshLayout;               //刷新
    public FrameLayout contentContainer;
    /**
     * Indexed by tab position 0 to 3 once initTabs has run; the tab-selected listener gets this
     * same array, so its order must match the order the tabs are added in.
     */
    public AppCompatCheckedTextView[] tabViews;
    private LinearLayout scrollContentLayout;
    private ScrollViewLayout scrollViewLayout;
    private AppBarLayout appBarLayout;   //下拉的layout
    private BannerAdapter bannerAdapter;

    public HomeFragmentView(View view) {
        super(view);
        initViews();
    }

    protected void initViews() {
        tabLayout = view.findViewById(R.id.tab_layout_util_tablayout);
        viewPager = view.findViewById(R.id.tab_layout_util_ViewPager);
        contentContainer = view.findViewById(R.id.content_container);

        //缓存
        viewPager.setOffscreenPageLimit(4);
        //轮播
        bannerView = view.findViewById(R.id.fragment_home_banner);
        // The banner's page indicator is a ColorPointHintView2 built from white and gray.
        ColorPointHintView2 colorPointHintView = new ColorPointHintView2(view.getContext(), Color.WHITE, Color.GRAY);
        bannerView.setHintView(colorPointHintView);
        //设置播放时间间隔
        bannerView.setPlayDelay(2000);

        bannerView.setAnimationDurtion(1000);//设置播放动画

        //下拉
        appBarLayout = view.findViewById(R.id.appBar);
        scrollViewLayout = view.findViewById(R.id.fragment_home_ScrollViewLayout);
        scrollContentLayout = view.findViewById(R.id.fragment_home_ScrollViewLayout_ll);
        swipeRefreshLayout = view.findViewById(R.id.fragmnent_home_swiperefreshlayout);
        collapsingToolbar = view.findViewById(R.id.fragment_home_collapsingtoolbarlayout);

        //刷新提示颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.title_bg_color);
        //滑动到顶部时，只允许在出现头布局的情况下刷新
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and a negative offset as it
                // collapses, so refresh is enabled only at 0; after the header scrolls up 120 px
                // the offset is -120 and the swipe is disabled.
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        updateBannerHeight();
    }

    private void updateBannerHeight() {
        // The width comes from MetricsUtils for one grid column with zero spacing, and the height
        // is derived from that width by MetricsUtils.pxToDp with a fixed factor.
        int width = MetricsUtils.getGridItemWidth(view.getContext(), 0, 1);
        int height = MetricsUtils.pxToDp(width, 2.5837321F);
        Logger.d("-11111111->" + height);
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        layoutParams.height = height;
        bannerView.setLayoutParams(layoutParams);
    }

    /**
     * Must run after construction and before getTabView; the tabs are added as 人气, the latest tab,
     * the R.string.progress tab, then the arrow tab.
     */
    public void initTabs(Context context) {
        tabViews = new AppCompatCheckedTextView[4];
        tabViews[0] = createTextTab(context, "人气", 0);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabViews[0]));
        //最新
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout params are not applied; only the
        // CustomTabView inside it becomes the tab's view.
        LinearLayout latestTabLayout = (LinearLayout) inflater.inflate(R.layout.tab_latest_button, null);
        CustomTabView tabView = latestTabLayout.findViewById(R.id.tab_container_main);
        tabView.setType(ItemSortType.ZX);
        // The label inside the custom tab goes into the array so the selection listener can check
        // it like the plain text tabs.
        tabViews[1] = latestTabLayout.findViewById(R.id.tab_latest_text);

        TabLayout.Tab latestTab = tabLayout.newTab().setCustomView(tabView);
        // The parent is read after setCustomView and cast to LinearLayout, and its padding is
        // cleared so it does not inset the custom tab.
        LinearLayout tabParent = (LinearLayout) tabView.getParent();
        tabParent.setPadding(0, 0, 0, 0);
        tabLayout.addTab(latestTab);

        tabViews[2] = createTextTab(context, context.getString(R.string.progress), 0);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabViews[2]));

        tabViews[3] = createArrowTab(context, context.getString(R.string.all_person_time2));
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabViews[3]));

        // Only the first label starts checked, marking the first tab as selected before any
        // selection event arrives.
        tabViews[0].setChecked(true);
        tabLayout.addOnTabSelectedListener(new BaseViewPagerOnTabSelectedListener(viewPager, tabViews));
    }

    /**
     * topDrawableId is a top drawable resource id; 0 means no drawable.
     */
    private AppCompatCheckedTextView createTextTab(Context context, CharSequence text, int topDrawableId) {
        // Styled like every other tab label: 14sp, centred, coloured by the checked-state
        // selector, with a transparent check mark so none is drawn.
        AppCompatCheckedTextView textView = new AppCompatCheckedTextView(context);
        textView.setCheckMarkDrawable(new ColorDrawable(Color.TRANSPARENT));
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_mian_menu_text_color));
        textView.setCompoundDrawablesWithIntrinsicBounds(0, topDrawableId, 0, 0);
        return textView;
    }

    private AppCompatCheckedTextView createArrowTab(Context context, CharSequence text) {
        AppCompatCheckedTextView textView = new AppCompatCheckedTextView(context);
        textView.setCheckMarkDrawable(new ColorDrawable(Color.TRANSPARENT));
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_mian_menu_text_color));
        textView.setCompoundDrawablePadding(2);
        // The arrow drawable sits to the right of the text, 2 px away.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_item_up, 0);
        return textView;
    }


    public void setBanners(List<MiSliceResponce.SliceData> slices) {
        // The collapsing header is made visible on every call, even when the banner inside it is
        // hidden for an empty or null list.
        collapsingToolbar.setVisibility(View.VISIBLE);
        if (slices != null && !slices.isEmpty()) {
            bannerView.setVisibility(View.VISIBLE);
            bannerAdapter = new BannerAdapter(bannerView);
            bannerView.setAdapter(bannerAdapter);
            bannerAdapter.setSlices(slices);
            // Keeping as many offscreen pages as there are slices keeps every banner page alive; 5
            // slices give a limit of 5.
            bannerView.getViewPager().setOffscreenPageLimit(slices.size());
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    public ScrollViewLayout getScrollViewLayout() {
        return scrollViewLayout;
    }

    public LinearLayout getScrollContentLayout() {
        return scrollContentLayout;
    }

    public RollPagerView getBannerView() {
        return bannerView;
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    public View getTabView(int position) {
        // position must be one of the added tabs, 0 to 3 after initTabs; getTabAt returns null
        // outside that range and this line would then throw.
        return tabLayout.getTabAt(position).getCustomView();
    }

}
