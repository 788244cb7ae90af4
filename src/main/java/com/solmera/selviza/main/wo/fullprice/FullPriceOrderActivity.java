/*
 * Hosts four order lists in a tabbed pager: all orders, awaiting payment, awaiting shipment and
 * awaiting receipt. onCreate sets the layout and builds the TabHolder, which finds the tab bar and
 * the pager. setupTabs then creates one custom tab view per title and one FullPriceOrderFragment
 * per progress value, in the same order, so tab i and page i match. Listeners from the common
 * library keep the selected tab and the current page in step in both directions, and the first tab
 * is selected at the end.
 */
package com.solmera.selviza.main.wo.fullprice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.util.TypedValue;
import android.view.Gravity;

import com.common.adapter.SimpleTabViewAdapter;
import com.common.base.BaseActivity;
import com.common.base.holder.ActivityToolbarHolder;
import com.common.view.tablayout.listener.BaseFragmentPageChangeListener;
import com.common.view.tablayout.listener.BaseViewPagerOnTabSelectedListener;
import com.solmera.selviza.main.R;

import java.util.ArrayList;
import java.util.List;

public class FullPriceOrderActivity extends BaseActivity {

    private TabHolder holder;

    public static Intent createIntent(Context context) {
        return new Intent(context, FullPriceOrderActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_price_order);
        holder = new TabHolder(this);

        setupTabs();
    }


    private void setupTabs() {
        List<String> tabs = new ArrayList<>();
        tabs.add(getString(R.string.all));
        tabs.add(getString(R.string.wait_for_pay));
        tabs.add(getString(R.string.wait_for_send));
        tabs.add(getString(R.string.wait_for_receive));

        // The tabs must exist before the pager is set up, because setupPager ends by selecting tab
        // 0.
        holder.initTabs(tabs);

        // The fragment order must match the tab titles above, since tabs and pages are linked only
        // by index.
        Fragment[] fragments = new Fragment[]{
                FullPriceOrderFragment.newInstance(FullPriceOrderFragment.OrderProgress.ALL),
                FullPriceOrderFragment.newInstance(FullPriceOrderFragment.OrderProgress.NO_PAY),
                FullPriceOrderFragment.newInstance(FullPriceOrderFragment.OrderProgress.NO_SEND),
                FullPriceOrderFragment.newInstance(FullPriceOrderFragment.OrderProgress.NO_RECEIVE)
        };
        holder.setupPager(getSupportFragmentManager(), fragments);
    }


    public class TabHolder extends ActivityToolbarHolder {

        private TabLayout tabLayout;
        private ViewPager viewPager;
        /**
         * One view per tab, in tab order, handed to the tab-selected listener along with the
         * pager.
         */
        private AppCompatCheckedTextView[] tabViews;

        protected TabHolder(Activity activity) {
            super(activity);
            addView(createTitleView(FullPriceOrderActivity.this.getString(R.string.full_order)));
            bindViews();
        }

        private void bindViews() {
            tabLayout = activity.findViewById(R.id.wo_full_prices_order_tablayout);
            viewPager = activity.findViewById(R.id.wo_full_prices_order_viewpager);
        }

        public void initTabs(List<String> tabNames) {
            // The array is sized to the title list, so each tab index has one view.
            tabViews = new AppCompatCheckedTextView[tabNames.size()];
            for (int i = 0; i < tabNames.size(); i++) {
                AppCompatCheckedTextView view = createTabView(activity, tabNames.get(i), 0);
                tabViews[i] = view;
                tabLayout.addTab(tabLayout.newTab().setCustomView(view));
            }
            // Selecting a tab is forwarded to the pager, together with the tab views.
            tabLayout.addOnTabSelectedListener(new BaseViewPagerOnTabSelectedListener(viewPager, tabViews));
        }

        protected AppCompatCheckedTextView createTabView(Context context, CharSequence title, int resDrawableTop) {
            AppCompatCheckedTextView textView = new AppCompatCheckedTextView(context);
            // A transparent check-mark drawable hides the mark that the checked text view would
            // otherwise draw.
            textView.setCheckMarkDrawable(new ColorDrawable(Color.TRANSPARENT));
            textView.setText(title);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColorStateList(context, R.color.jz_common_tab_text_color));
            // A resDrawableTop of 0 sets no top icon; initTabs always passes 0.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, resDrawableTop, 0, 0);
            return textView;
        }

        public void setupPager(FragmentManager fm, Fragment[] fragments) {
            final SimpleTabViewAdapter adapter = new SimpleTabViewAdapter(fm, fragments);
            viewPager.setAdapter(adapter);
            // Page swipes are reported back to the tab layout, the reverse of the tab-selected
            // listener.
            viewPager.addOnPageChangeListener(new BaseFragmentPageChangeListener(tabLayout, fragments));
            selectTab(0);
        }

        public void selectTab(int position) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            // Java assertions are disabled unless they are switched on explicitly, so a position
            // with no tab would otherwise fail on the next line with a NullPointerException.
            assert tab != null;
            tab.select();
        }
    }
}
