/*
 * Drives the home screen. onCreateView inflates the layout, wraps it in HomeFragmentView, and
 * initViews sets up the banner, four sort tabs backed by HomeItemFragment children, and the
 * scrolling notification strip. Banner slices and notifications come from API calls whose
 * callbacks update the views; pulling to refresh repeats both and reloads the data of the tab in
 * selectedTab. The tab listener, the fourth tab's sort toggle and loadTabData share selectedTab
 * and ascending, and must agree on which fragment and which of zxj or ZXS is current. The toolbar
 * shows a help item that opens the guide page, and MiStatInterface counts tab clicks and screen
 * shows and closes.
 */
package com.solmera.selviza.main.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.adapter.BaseFragmentTabSelectedListener;
import com.common.adapter.SimpleTabViewAdapter;
import com.common.base.BaseFragment;
import com.common.customs.ScrollViewLayout;
import com.common.utils.DefaultApiUtil;
import com.common.utils.TransitionUtils;
import com.common.utils.VolleyErrorUtil;
import com.common.utils.mi.MIStatisticsManager;
import com.common.webview.WebViewActivity;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.holder.MenuHolder;
import com.solmera.selviza.main.home.itemfragments.HomeItemFragment;
import com.solmera.selviza.main.home.itemfragments.ItemSortType;
import com.solmera.selviza.main.home.ui.ShangPingDetailActivity;
import com.solmera.selviza.main.home.view.CustomTabView;
import com.solmera.selviza.main.home.view.HomeFragmentView;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.BaseUrlImpl;
import io.swagger.client.model.MiSliceResponce;
import io.swagger.client.model.Model20012;
import io.swagger.client.model.Notification;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ScrollViewLayout.TextData.OnItemClickListener<Notification> {
    private View rootView;
    private HomeFragmentView fragmentView;
    /**
     * Four child fragments indexed by tab position, created in initTabs. Tab 3 is the only one
     * switched between two sort types afterwards.
     */
    private Fragment[] tabFragments;
    private SimpleTabViewAdapter tabAdapter;
    private List<Notification> notifications = new ArrayList<Notification>();
    private boolean ascending = true;//剩余数量 和总数的升降标志 如果ascending为true 就使用zxj,否则使用ZXS;
    /**
     * Position of the tab last selected or toggled, which onRefresh and refreshCurrentTab use to
     * pick the fragment. It starts at 0 to match selectTab(0).
     */
    private int selectedTab = 0;
    /**
     * Banner slices kept from the last successful load. filterSlices refills this list in place
     * and hands the same list to the banner.
     */
    private List<MiSliceResponce.SliceData> slices = new ArrayList<MiSliceResponce.SliceData>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews runs before the view is returned, so fragmentView is set before the menu,
        // lifecycle and network callbacks use it.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The toolbar menu is cleared before menu_view is inflated, so repeated calls do not stack
        // duplicate items. MenuHolder then finds its items in the fresh menu.
        fragmentView.toolbar.getMenu().clear();
        fragmentView.toolbar.inflateMenu(R.menu.menu_view);
        MenuHolder helper = new MenuHolder(fragmentView.toolbar);
        helper.setTitleAndIcon(getString(R.string.help), R.drawable.home_help);
        helper.firstItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                TransitionUtils.startActivity(getActivity(),
                        WebViewActivity.newIntent(getActivity(), BaseUrlImpl.getGuideUrl(), getString(R.string.new_guidance)));
                // Returning false lets normal menu handling continue after the guide page is
                // opened.
                return false;
            }
        });
    }

    private void initViews() {
        // HomeFragmentView must be built first, because the tabs, the logo, the refresh listener
        // and both loads all go through it.
        fragmentView = new HomeFragmentView(rootView);
        fragmentView.initTabs(getActivity());
        fragmentView.addView((AppCompatActivity) getActivity(), fragmentView.createImageView(getActivity(), R.drawable.home_logo_white));
        fragmentView.setOnRefreshListener(this);
        initTabs();
        loadSlices();
        loadNotifications();
    }

    private void initTabs() {
        tabFragments = new Fragment[4];
        tabFragments[0] = HomeItemFragment.newInstance(ItemSortType.RQ);
        tabFragments[1] = HomeItemFragment.newInstance(ItemSortType.ZX);
        tabFragments[2] = HomeItemFragment.newInstance(ItemSortType.JD);
        tabFragments[3] = HomeItemFragment.newInstance(ItemSortType.ZXS);
        tabAdapter = new SimpleTabViewAdapter(getChildFragmentManager(), tabFragments);
        fragmentView.tabLayout.addOnTabSelectedListener(
                new BaseFragmentTabSelectedListener(fragmentView.contentContainer, fragmentView.tabViews, tabAdapter) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // The chosen position is stored before the counting events, so later refreshes
                // target this tab.
                selectedTab = tab.getPosition();
                if (selectedTab == 0) MiStatInterface.recordCountEvent("home_tab_popularity", "click");
                if (selectedTab == 1) MiStatInterface.recordCountEvent("home_tab_newest", "click");
                if (selectedTab == 2) MiStatInterface.recordCountEvent("home_tab_progress_rate", "click");
                if (selectedTab == 3) MiStatInterface.recordCountEvent("home_tab_total_times", "click");

                // The ZX code is parsed as a tab position, so it must equal the index initTabs
                // gave the ZX fragment. Selecting that tab clears its new badge.
                if (selectedTab == Integer.valueOf(ItemSortType.ZX.getCode())) {
                    View view = fragmentView.getTabView(selectedTab);
                    if (view instanceof CustomTabView) {
                        ((CustomTabView) view).hideNewBadge();
                    }
                }
            }
        });
        // Tab 0 is selected first, yet the ZX fragment is asked for its data right away, with its
        // own tab view and code.
        selectTab(0);
        setupSortToggle();
        int index = Integer.valueOf(ItemSortType.ZX.getCode()); // 默认为最新的item
        ((HomeItemFragment) tabFragments[index]).requestShops(getContext(), null, false, (CustomTabView) fragmentView.getTabView(index), ItemSortType.ZX.getCode());
    }

    /*
   * 显示量的升幂和降幂
   * */
    private void setupSortToggle() {
        // Each click on the fourth tab flips ascending. Starting from true, the first click sets
        // false, shows the up arrow and switches fragment 3 to ZXS; the next sets true, shows the
        // down arrow and switches to zxj. It then selects tab 3 and stores 3 in selectedTab, so a
        // pull to refresh reloads with the same direction.
        fragmentView.tabViews[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //点击第4个tab
                if (ascending) {
                    ascending = false;
                    fragmentView.tabViews[3].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_item_up, 0);
                } else {
                    ascending = true;
                    fragmentView.tabViews[3].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_item_down, 0);
                }
                if (ascending) {
                    ((HomeItemFragment) tabFragments[3]).switchType(ItemSortType.zxj);
                } else {
                    ((HomeItemFragment) tabFragments[3]).switchType(ItemSortType.ZXS);
                }
                selectTab(3);
                selectedTab = 3;
            }
        });
    }

    private void selectTab(int position) {
        TabLayout.Tab tab = fragmentView.tabLayout.getTabAt(position);
        assert tab != null;
        tab.select();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is paused and resumed with the fragment. The null checks cover calls made
        // when no view or banner exists.
        if (fragmentView != null && fragmentView.getBannerView() != null)
            fragmentView.getBannerView().resume();
        MiStatInterface.recordCountEvent("home","show");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fragmentView != null && fragmentView.getBannerView() != null)
            fragmentView.getBannerView().pause();
        MiStatInterface.recordCountEvent("home","close");
    }

    // 设置幻灯片
    private void loadSlices() {
        DefaultApiUtil.getApi().getIndexSlice("0", new Response.Listener<MiSliceResponce>() {
            @Override
            public void onResponse(MiSliceResponce response) {
                // Only status "1" with a non-empty list updates the banner; an empty success
                // leaves the current banner alone. A failed status or a network error hides the
                // collapsing toolbar only when no slices were kept from an earlier load, so a
                // failed refresh keeps a banner already shown.
                if (response.getStatus().equals("1")) {
                    if (response.getData() != null && !response.getData().isEmpty()) {
                        fragmentView.setBanners(filterSlices(response.getData()));
                    }
                } else {
                    if (slices.size() == 0) {
                        //加载不到图片时，隐藏手风像
                        fragmentView.collapsingToolbar.setVisibility(View.GONE);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (slices.size() == 0) {//加载不到图片时，隐藏手风像
                    fragmentView.collapsingToolbar.setVisibility(View.GONE);
                }
                volleyError.printStackTrace();
                VolleyErrorUtil.showNetworkError(getContext());
            }
        });
    }

    /**
     * 过滤掉type值为3的数据
     */
    private List<MiSliceResponce.SliceData> filterSlices(List<MiSliceResponce.SliceData> sliceDatas) {
        // Clearing first means each call replaces the kept slices. With statistics enabled every
        // slice is kept; otherwise slices whose type is empty or "3" are dropped, so types "1",
        // "3" and "" leave only the first.
        slices.clear();
        if (sliceDatas == null) {
            return slices;
        } else {
            if (MIStatisticsManager.isEnabled()) {
                slices.addAll(sliceDatas);
                return slices;
            } else {
                for (MiSliceResponce.SliceData data: sliceDatas) {
                    if (!(TextUtils.isEmpty(data.getType()) || data.getType().equals("3"))) {
                        slices.add(data);
                    }
                }
                return slices;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Notifications and slices reload on their own, and loadTabData is the only step handed
        // the swipe layout.
        loadNotifications();
        loadSlices();
        loadTabData(selectedTab);
    }

    /**
     * Reloads only the fragment at selectedTab, and does nothing before initTabs has filled the
     * array.
     */
    public void refreshCurrentTab() {
        if (tabFragments != null) {
            HomeItemFragment fragment = (HomeItemFragment) tabFragments[selectedTab];
            if (fragment != null) fragment.reloadData();
        }
    }

    private void loadTabData(int position) {
        // Maps a tab position to its sort type in the same order initTabs used. Position 3 follows
        // ascending: true gives zxj and false gives ZXS. A position outside 0 to 3 would fail on
        // the array index.
        ItemSortType type = ItemSortType.RQ;
        if (position == 0) type = ItemSortType.RQ;
        if (position == 1) type = ItemSortType.ZX;
        if (position == 2) type = ItemSortType.JD;
        if (position == 3) {
            // 处理 剩余量 不见不散
            if (ascending) {
                type = ItemSortType.zxj;
            } else {
                type = ItemSortType.ZXS;
            }
        }
        HomeItemFragment fragment = (HomeItemFragment) tabFragments[position];
        // The fragment's firstPage flag and type are set before refreshData runs, so it reads the
        // current sort.
        fragment.firstPage = true;
        fragment.setType(type);
        fragment.refreshData(fragmentView.swipeRefreshLayout);
    }

    // 获取滚动通知
    private void loadNotifications() {
        // The user's token from UserPrefs is sent with the request.
        DefaultApiUtil.getApi().getNotificationList(UserPrefs.getInstance().getToken(getContext()),
                new Response.Listener<Model20012>() {
                    @Override
                    public void onResponse(Model20012 response) {
                        // A null response leaves the old list and strip as they are. Otherwise the
                        // list is replaced, and a response with no notifications empties it and
                        // hides the strip.
                        if (response != null) {
                            notifications.clear();
                            if (response.getNotifications() != null) {
                                notifications.addAll(response.getNotifications());
                            }
                            showNotifications();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On error the list kept from the last load is shown again, so the strip hides
                // only if that list was already empty.
                showNotifications();
                VolleyErrorUtil.showNetworkError(getContext());
            }
        });
    }

    // 展示滚动通知
    public void showNotifications() {
        // For a non-empty list, scrolling is stopped before the new TextData is set and started
        // again after it. This fragment receives item clicks through onItemClick.
        if (notifications.isEmpty()) {
            fragmentView.getScrollContentLayout().setVisibility(View.GONE);
        } else {
            fragmentView.getScrollContentLayout().setVisibility(View.VISIBLE);
            // show新的数据
            fragmentView.getScrollViewLayout().stopScroll();
            ScrollViewLayout.TextData<Notification> notice = new ScrollViewLayout.TextData<Notification>(notifications, this);
            fragmentView.getScrollViewLayout().setListdata(notice);
            fragmentView.getScrollViewLayout().startScroll();
        }
    }

    @Override
    public void onItemClick(Notification notification) {
        // Null notifications are ignored. Otherwise the click is counted and the item's detail
        // screen opens by its shop id.
        if (notification != null) {
            MiStatInterface.recordCountEvent("home_lottery_announcement", "click");
            startActivity(ShangPingDetailActivity.createIntentById(getContext(), notification.getShopId()));
        }
    }
}
