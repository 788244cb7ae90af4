/*
 * Shows the member's records in three tabs, each a RecordFragment of type ALL, ONLINE or OLDRESULT
 * held in a ViewPager. onCreate inflates the layout and builds RecordTabsHolder, which adds the
 * toolbar title and creates the tabs. setupViews then creates the fragments, links the pager and
 * tabs through listeners, adds a statistics listener for tab taps and selects the tab given in the
 * intent. The tab views and the fragments share the same order and a size of three, so index i in
 * one matches index i in the other.
 */
package com.solmera.selviza.main.wo.indianarecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;

import com.common.adapter.SimplePageViewAdapter;
import com.common.base.BaseActivity2;
import com.common.base.holder.ActivityToolbarHolder;
import com.common.view.tablayout.listener.BaseFragmentPageChangeListener;
import com.common.view.tablayout.listener.BaseViewPagerOnTabSelectedListener;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.solmera.selviza.main.R;
import com.teldevio.net.misdk.prefs.UserPrefs;

public class IndianaRecordActivity extends BaseActivity2
{
    private RecordTabsHolder holder;
    private Fragment[] fragments;
    private int tabPosition;
    private SimplePageViewAdapter pageAdapter;

    /**
     * The position extra picks the starting tab and must be 0, 1 or 2, because selectTab looks up
     * the tab at that index.
     */
    public static Intent newIntent(Context context, int position)
    {
        return new Intent(context, IndianaRecordActivity.class).putExtra("position", position);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            // FLAG_TRANSLUCENT_STATUS exists from KITKAT on, which is why the API-level check
            // guards this step.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            //设置半透明的flag参数
            layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

        // The layout must be set before RecordTabsHolder is built, since the holder finds the tab
        // layout and pager in it.
        setContentView(R.layout.wo_indianarecord_activity);

        this.holder = new RecordTabsHolder(this);
        this.setupViews();
    }

    private void setupViews()
    {
        // If the extra is missing, the first tab is used.
        tabPosition = getIntent().getIntExtra("position", 0);
        fragments = new Fragment[3];
        // Every fragment gets the same member id from UserPrefs; only the record type differs.
        fragments[0] = RecordFragment.newFragment(RecordFragment.RecordType.ALL, UserPrefs.getInstance().getMid(this));
        fragments[1] = RecordFragment.newFragment(RecordFragment.RecordType.ONLINE, UserPrefs.getInstance().getMid(this));
        fragments[2] = RecordFragment.newFragment(RecordFragment.RecordType.OLDRESULT, UserPrefs.getInstance().getMid(this));

        pageAdapter = new SimplePageViewAdapter(getSupportFragmentManager(), fragments);
        holder.viewPager.setAdapter(pageAdapter);
        // Page changes go to a listener that holds both the tab layout and the fragments. The
        // tab-side listener holding the pager is added in setupTabs.
        holder.viewPager.addOnPageChangeListener(new BaseFragmentPageChangeListener(holder.tabLayout, fragments));


        // Records one statistics count event for each selected tab, keyed by position. Reselecting
        // a tab records nothing.
        holder.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // A position above 2 matches none of the checks, so no event is recorded for it.
                int pos = holder.tabLayout.getSelectedTabPosition();
                if(pos == 0){
                    MiStatInterface.recordCountEvent("goods_record_all", "click");
                }
                if(pos == 1){
                    MiStatInterface.recordCountEvent("goods_record_in_progress", "click");
                }
                if(pos == 2){
                    MiStatInterface.recordCountEvent("goods_record_already_announced", "click");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Runs after the listeners are added. For position 1 or 2 this fires onTabSelected,
        // recording that tab's event and moving the pager through the tab listener. Tab 0 is
        // already selected by the first addTab, so selecting it again counts as a reselect.
        selectTab(tabPosition);
    }

    private void selectTab(int position)
    {
        // getTabAt returns null for an index outside 0 to 2.
        TabLayout.Tab tab = holder.tabLayout.getTabAt(position);
        assert tab != null;
        tab.select();
    }

    /**
     * Toolbar holder for this screen. It adds the title and owns the tab layout, the pager and the
     * custom tab views, and it is built in onCreate after setContentView.
     */
    class RecordTabsHolder extends ActivityToolbarHolder
    {
        private TabLayout tabLayout;
        private ViewPager viewPager;
        public AppCompatCheckedTextView[] tabViews;

        protected RecordTabsHolder(Activity activity)
        {
            super(activity);
            addView(createTitleView(getString(R.string.indiana_record)));
            this.tabLayout = activity.findViewById(R.id.wo_record_tablayout);
            this.viewPager = activity.findViewById(R.id.wo_record_viewpager);

            setupTabs();
        }

        private void setupTabs()
        {
            // Three tabs, in the same order as the fragments created in setupViews.
            tabViews = new AppCompatCheckedTextView[3];
            tabViews[0] = createTabView(compatActivity, getString(R.string.all), 0);
            tabViews[1] = createTabView(compatActivity, getString(R.string.ongoing), 0);
            tabViews[2] = createTabView(compatActivity, getString(R.string.announced), 0);

            tabLayout.addTab(tabLayout.newTab().setCustomView(tabViews[0]));
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabViews[1]));
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabViews[2]));
            // Gives the tab-selection listener both the pager and the tab views; it pairs with the
            // page-change listener added in setupViews.
            tabLayout.addOnTabSelectedListener(new BaseViewPagerOnTabSelectedListener(viewPager, tabViews));
        }

        private AppCompatCheckedTextView createTabView(Context context, CharSequence text, int icon)
        {
            AppCompatCheckedTextView tabView = new AppCompatCheckedTextView(context);
            // A transparent check mark means the checked state shows only through the text colour
            // selector.
            tabView.setCheckMarkDrawable(new ColorDrawable(Color.TRANSPARENT));
            tabView.setText(text);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_mian_menu_text_color));
            // An icon of 0 sets no top drawable, and each call here passes 0.
            tabView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            return tabView;
        }
    }
}
