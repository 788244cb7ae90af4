/*
 * Shows another user's profile screen. The user id comes from the launching intent, a holder finds
 * the views and builds three tabs, three record pages go into a view pager, and the profile is
 * fetched over the network to fill in name, id and avatar. The holder must exist before setupPages
 * runs, because setupPages reads the holder's pager and tab layout. Tabs and pages are built in
 * the same order, so tab i and page i match by index.
 */
package com.solmera.selviza.main.wo.otheruser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.adapter.SimplePageViewAdapter;
import com.common.base.BaseActivity2;
import com.common.base.holder.ActivityToolbarHolder;
import com.common.utils.DefaultApiUtil;
import com.common.view.tablayout.listener.BaseFragmentPageChangeListener;
import com.common.view.tablayout.listener.BaseViewPagerOnTabSelectedListener;
import com.common.view.util.LoadImageUtil;
import com.orhanobut.logger.Logger;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.solmera.selviza.main.wo.indianarecord.RecordFragment;
import com.solmera.selviza.main.wo.shaidan.ShaiDanFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import io.swagger.client.model.Model20013;

public class OtherUserActivity extends BaseActivity2
{

    /**
     * Id of the profile being shown. It is read once from the intent extra "other_userid" and
     * passed to every page and to the profile request.
     */
    private String userId;
    private OtherUserHolder holder;
    private Fragment[] pages;
    private SimplePageViewAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_user_activity);
        userId = getIntent().getStringExtra("other_userid");
        // Without an id there is nothing to load, so the activity closes before the holder and
        // pages are built. Returning here keeps the later steps from running on a null or empty
        // id.
        if (TextUtils.isEmpty(userId))
        {
            finish();
            return;
        }

        // The holder's constructor adds the three tabs, which setupPages and selectTab rely on.
        holder = new OtherUserHolder(this);
        setupPages();
        loadUserInfo();
    }

    private void loadUserInfo()
    {
        // The fetch is asynchronous and the holder is bound in the callback, so the views show
        // their layout defaults until a response arrives.
        DefaultApiUtil.getApi().getProfile(userId, new Response.Listener<Model20013>()
        {
            @Override
            public void onResponse(Model20013 response)
            {
                // A null response is ignored. Status "1" counts as success, and any other status
                // passes its code and message to ToKenLoseUtil.
                if (response != null)
                {
                    if (TextUtils.equals(response.getStatus(), "1"))
                    {
                        holder.bindUserInfo(response);
                    }
                    else
                    {
                        ToKenLoseUtil.handleTokenLose(getSelf(), response.getCode(), response.getMsg());
                    }
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Network errors are only logged, and the screen keeps whatever it already shows.
                Logger.d(error);
            }
        });
    }

    private void setupPages()
    {
        // The index order must match the tab order set in initTabs: all records, lucky records,
        // then the ShaiDan page.
        pages = new Fragment[3];
        pages[0] = RecordFragment.newFragment(RecordFragment.RecordType.ALL, userId);
        pages[1] = RecordFragment.newFragment(RecordFragment.RecordType.LUCKY, userId, userId);
        pages[2] = ShaiDanFragment.createFragment(userId);
        pagerAdapter = new SimplePageViewAdapter(getSupportFragmentManager(), pages);
        holder.viewPager.setAdapter(pagerAdapter);
        // Together with the tab-selected listener added in initTabs, this ties the pager and the
        // tab layout to each other over the same three indices.
        holder.viewPager.addOnPageChangeListener(new BaseFragmentPageChangeListener(holder.tabLayout, pages));
        // Selects the first tab once the adapter and listeners are in place.
        selectTab(0);
    }

    private void selectTab(int position)
    {
        // getTabAt returns null for an index outside the added tabs. The only caller passes 0,
        // which initTabs always creates.
        TabLayout.Tab tab = holder.tabLayout.getTabAt(position);
        assert tab != null;
        tab.select();
    }

    class OtherUserHolder extends ActivityToolbarHolder
    {
        /**
         * Custom views of the three tabs in tab order, also handed to the tab-selected listener.
         */
        public AppCompatCheckedTextView[] tabViews;
        private TabLayout tabLayout;
        private ViewPager viewPager;
        private CircleImageView avatarView;
        private TextView nameView;
        private TextView idView;

        protected OtherUserHolder(Activity activity)
        {
            super(activity);
            addView(createTitleView(getString(R.string.ta_personal_center)));
            tabLayout =  activity.findViewById(R.id.tablayout);
            viewPager =  activity.findViewById(R.id.viewpager);
            avatarView =  activity.findViewById(R.id.other_user_iv_face);
            nameView =  activity.findViewById(R.id.other_user_tv_name);
            idView =  activity.findViewById(R.id.other_user_tv_id);

            initTabs();
        }
        private void initTabs()
        {
            tabViews = new AppCompatCheckedTextView[3];
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabViews[0] = createTabView(compatActivity,getString(R.string.indiana_record),0)));
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabViews[1] = createTabView(compatActivity, getString(R.string.lucky_record), 0)));
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabViews[2] = createTabView(compatActivity, getString(R.string.list_record), 0)));
            tabLayout.addOnTabSelectedListener(new BaseViewPagerOnTabSelectedListener(viewPager, tabViews));
        }
        /**
         * Builds one tab label. The check mark is replaced with a transparent drawable so only the
         * text shows, and the text color comes from a color state list so it can vary by state.
         * iconResId is placed above the text, and 0 means no icon, which is what every call here
         * passes.
         */
        private AppCompatCheckedTextView createTabView(Context context, CharSequence text, @DrawableRes int iconResId)
        {
            AppCompatCheckedTextView tabView = new AppCompatCheckedTextView(context);
            tabView.setCheckMarkDrawable(new ColorDrawable(Color.TRANSPARENT));
            tabView.setText(text);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextColor(ContextCompat.getColorStateList(context, R.color.jz_common_tab_text_color));
            tabView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
            return tabView;
        }
        /**
         * Reads username, uid and big head url from response.getData(). The id line is prefixed,
         * so uid 1024 shows "ID:1024". The avatar is requested at a square size from
         * view_dimen_210, with default_use_photo as the placeholder.
         */
        public void bindUserInfo(Model20013 response)
        {
            nameView.setText(response.getData().getUsername());
            idView.setText("ID:"+response.getData().getUid());
            int defaultSize = compatActivity.getResources().getDimensionPixelSize(R.dimen.view_dimen_210);
            LoadImageUtil.loadImageSimple(compatActivity, response.getData().getBigHeadUrl(), avatarView, defaultSize, defaultSize, R.drawable.default_use_photo);
        }
    }
}
