/*
 * Lists the goods of a chosen category and lets the user add them to the local shopping cart.
 * FenleiView wraps the layout and reports category picks, pull-to-refresh and load-more back here.
 * Each of these goes through requestCategoryShops, where isRefreshing decides whether page
 * restarts at 1 and whether setShops replaces or extends the list. joinCar works out how many
 * slots a shop has left. It then inserts or increments the shop's ShopCart row through DataManager
 * and refreshes the cart badge.
 */
package com.solmera.selviza.main.home.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.BaseActivity;
import com.common.utils.DefaultApiUtil;
import com.common.utils.LogUtils;
import com.common.utils.ToastUtils;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.orhanobut.logger.Logger;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.adapter.FenLeiRightAdapter;
import com.solmera.selviza.main.home.ui.view.FenleiView;
import com.solmera.selviza.resources.dao.ShopCart;
import com.solmera.selviza.resources.daoutils.DataManager;

import io.swagger.client.model.Category;
import io.swagger.client.model.Model2007;
import io.swagger.client.model.SimpleShop;

public class FenLeiActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private FenleiView fenleiView;
    private String categoryId;
    private boolean isRefreshing = true;
    /**
     * Next page for the current category. It resets to 1 on refresh and on a category change, and
     * goes up only after a non-empty response.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fenlei);
        fenleiView = new FenleiView(this);
        fenleiView.setLoadMoreListener(this);
        fenleiView.setOnRefreshListener(this);

        initViews();
    }

    private void initViews() {
        prepare();
        fenleiView.setCategorySelectListener(new FenleiView.CategorySelectListener() {
            @Override
            public void onCategorySelected(Category category) {
                LogUtils.log("分类选择--------->" + category.toString());
                // The id is kept for later refresh and load-more requests.
                categoryId = category.getId();
                page = 1;
                // The new category's first page replaces the list, even after a load-more.
                isRefreshing = true;
                requestCategoryShops();
            }
        });
        fenleiView.updateCartBadge();
        fenleiView.getAdapter().setOnItemClickListener(new FenLeiRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SimpleShop simpleShop) {
                // Opens the detail screen for the tapped shop by its id.
                startActivity(ShangPingDetailActivity.createIntentById(getApplicationContext(), simpleShop.getId()));
            }
        });
    }

    public void prepare() {

    }


    @Override
    public void onLoadMore() {
        // Keeps the current page, so the next request continues the list.
        isRefreshing = false;
        requestCategoryShops();
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        requestCategoryShops();
    }

    private void requestCategoryShops() {
        if (isRefreshing) {
            page = 1;
        }
        LogUtils.log("分类商品列表页码------->" + page + isRefreshing);
        // The category id goes in the fifth argument; the page size and sort code are sent as
        // empty strings.
        DefaultApiUtil.getApi().getGoodsList("", "1", String.valueOf(page), "", categoryId, "", new Response.Listener<Model2007>() {
            @Override
            public void onResponse(Model2007 response) {
                handleResponse(response);

            }

            public void handleResponse(Model2007 response) {
                LogUtils.log("获取分类的返回值---------->" + response.toString());
                if (response != null && response.getData() != null) {
                    // For example, page 1 returns items and page becomes 2 for the next load-more;
                    // an empty reply keeps it at 2, so the same page is asked for again.
                    if (!response.getData().isEmpty()) {
                        page++;//当有数据才累加
                    }

                    // The value of isRefreshing when the response arrives decides whether the list
                    // is replaced or extended.
                    fenleiView.setShops(response.getData(), isRefreshing);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.d(error);
                //当数据请求失败，刷新或加载的状态恢复。
                if (isRefreshing) {
                    // A failed refresh empties the list, while a failed load-more keeps what is
                    // shown; in both cases load-more pauses on the right adapter.
                    fenleiView.getAdapter().clear();
                }
                fenleiView.getRightAdapter().pauseMore();
            }
        });
    }

    /**
     * 加入清单的功能
     *
     * @param shop 商品信息
     */
    public void joinCar(SimpleShop shop) {
        if (shop != null) {
            // This is integer division. A price of 100 with a single price of 1 gives 100 slots;
            // with 40 consumed, 40/1 = 40 are taken and 60 remain.
            int totalCount = shop.getPrice() / shop.getSinglPrice();
            Logger.e("--------------》" + totalCount);
            // 已参与的人次
            int consumeCount = shop.getConsumed() / shop.getSinglPrice();
            // 剩余人次
            int canBuyCount = totalCount - consumeCount;
            if (canBuyCount <= 0) {
                //人满了
                ToastUtils.showToast(getApplicationContext(), getString(R.string.people_full));
            } else {
                // Looked up by shop id, so repeated adds for a shop update the found row instead
                // of inserting another one.
                ShopCart cart = DataManager.getInstance(getApplicationContext()).queryShopCart(shop.getId());
                if (cart == null) {
                    //说明购物车表中还没有该数据，就需要创建数据
                    cart = new ShopCart();
                    // A new row starts at one slot and copies the shop's current fields for
                    // display.
                    cart.setChooseNum(1);
                    cart.setShopConsume(shop.getConsumed());
                    cart.setShopImg(shop.getThumbnail());
                    cart.setShopId(shop.getId());
                    cart.setShopName(shop.getTitle());
                    cart.setShopPrice(shop.getPrice());
                    cart.setShopSingPrice(shop.getSinglPrice());
                    cart.setTagImg(shop.getTagImage());
                    DataManager.getInstance(getApplicationContext()).insertShopCart(cart);
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.add_success));
                } else {
                    //说明数据库中已经有了该数据，则需要更新数据库
                    int number = cart.getChooseNum();
                    // The count grows only while it is below the remaining slots. With 60 left, a
                    // row at 59 goes to 60, and a row at 60 gets the can-not-add message.
                    if (number < canBuyCount) {
                        cart.setChooseNum(number+1);
                        DataManager.getInstance(getApplicationContext()).updateShopCart(cart);
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.add_success));
                    } else {
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.can_not_add));
                    }
                }
                // Runs after an insert, an update or a refused increment, but not when the shop is
                // full.
                fenleiView.updateCartBadge();
            }
        }
    }
}
