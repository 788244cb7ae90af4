/*
 * Binds a category screen: back and cart buttons in the title, a badge on the cart icon, a radio
 * group of categories on the left and a paged item list on the right. initView sets up the list
 * adapter with no-more, error-retry and item-click handling. The owning screen then supplies the
 * refresh, load-more and category listeners and pushes results in through setShops. Picking a
 * category empties the list before the listener is called, and tapping an item opens a detail
 * screen for that item's id.
 */
package com.solmera.selviza.main.home.ui.view;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.common.base.BaseActivityView;
import com.common.customs.BadgeView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.solmera.selviza.main.MainActivity;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.adapter.FenLeiRightAdapter;
import com.solmera.selviza.main.home.ui.ShangPingDetailActivity;

import io.swagger.client.model.Category;
import io.swagger.client.model.SimpleShop;

import java.util.List;

public class FenleiView extends BaseActivityView {

    public RadioGroup categoryGroup;
    public EasyRecyclerView recyclerView;
    private List<Category> categories;
    private FenLeiRightAdapter adapter;
    private ImageView cartIcon;
    public BadgeView cartBadge;

    public FenleiView(Activity activity) {
        super(activity);
    }


    @Override
    protected void initView() {
        activity.findViewById(R.id.activity_fenlei_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        cartIcon = activity.findViewById(R.id.activity_fenlei_title_shop_car);
        cartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity with the argument 2 and closes this screen, so back does not
                // return here.
                activity.startActivity(MainActivity.createIntent(activity, 2));
                activity.finish();
            }
        });
        // The badge is attached to the cart icon and styled here; updateCartBadge only hides it.
        cartBadge = new BadgeView(activity, cartIcon);
        cartBadge.setBadgeBackgroundColor(activity.getResources().getColor(R.color.white));
        cartBadge.setTextColor(activity.getResources().getColor(R.color.title_bg_color));
        cartBadge.setBadgePosition(2);
        cartBadge.setTextSize(10);

        categoryGroup = activity.findViewById(R.id.activity_fenlei_left_rg);

        recyclerView = activity.findViewById(R.id.activity_fenlei_reght_easyrecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FenLeiRightAdapter(activity);
        adapter.setNoMore(R.layout.item_load_no_more);
        // Tapping the error row calls resumeMore, which retries the failed load-more.
        adapter.setError(R.layout.item_load_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        recyclerView.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshingColorResources(R.color.title_bg_color);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The item is checked for null before its id is read to build the detail intent.
                if (adapter.getItem(position) != null)
                    activity.startActivity(ShangPingDetailActivity.createIntentById(activity, adapter.getItem(position).getId()));
            }
        });
    }

    public void setCategorySelectListener(final CategorySelectListener listener) {
        categoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The list is emptied before the listener runs, so the new category's items are
                // not added to the old ones.
                adapter.clear();
                if (listener != null) {
                    listener.onCategorySelected(categories.get(checkedId));
                }
            }
        });
    }

    /**
     * With replace true the list is cleared before adding, as for a refresh; with false the shops
     * are appended as the next page. A null list leaves the adapter untouched.
     */
    public void setShops(List<SimpleShop> shops, boolean replace) {
        if (shops != null) {
            if (replace) adapter.clear();
            adapter.addAll(shops);
        }
    }

    /**
     * Returns the same adapter as getRightAdapter.
     */
    public FenLeiRightAdapter getAdapter() {
        return adapter;
    }

    /**
     * Implemented by the owner to load items for the category that was picked.
     */
    public interface CategorySelectListener {
        public void onCategorySelected(Category category);
    }

    /**
     * Attaches the pull-to-refresh listener to the list's swipe layout.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        recyclerView.setRefreshListener(onRefreshListener);
    }

    /**
     * The load-more footer is installed only by this call, so until then the list never asks for
     * more.
     */
    public void setLoadMoreListener(RecyclerArrayAdapter.OnLoadMoreListener loadMoreListener) {
        adapter.setMore(R.layout.item_load_more, loadMoreListener);
    }

    public FenLeiRightAdapter getRightAdapter() {
        return adapter;
    }

    /**
     * Only hides the badge; no count is set anywhere in this class.
     */
    public void updateCartBadge() {
        cartBadge.hide();
    }
}
