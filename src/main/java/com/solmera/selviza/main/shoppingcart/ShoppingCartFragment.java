/*
 * Shows the cart rows stored through DataManager in a list, with a bottom bar that gives the row
 * count and a total price, and an edit mode for deleting chosen rows. The adapter and the fragment
 * share one cartList, which is always refilled in place (clear, then addAll) and followed by
 * notifyDataSetChanged. onResume reloads that list from storage and leaves edit mode, so it relies
 * on initData having created the adapter and list first. The toolbar's first menu item switches
 * editMode, which swaps the settle bar for the delete bar and tells the adapter to show
 * checkboxes. Deleting removes the checked rows from storage, reloads the list and sends a local
 * "action_shopcart_changed" broadcast.
 */
package com.solmera.selviza.main.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.BaseFragment2;
import com.common.base.holder.ViewToolbarHolder;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.guesslike.GuessLikeView;
import com.solmera.selviza.main.holder.MenuHolder;
import com.solmera.selviza.resources.dao.ShopCart;
import com.solmera.selviza.resources.daoutils.DataManager;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartFragment extends BaseFragment2 {
    private ShoppingCartAdapter adapter;
    /**
     * Handed to the adapter by reference, so it is refilled rather than reassigned; replacing the
     * object would leave the adapter showing the old rows.
     */
    private List<ShopCart> cartList;
    /**
     * True only while the delete bar and row checkboxes are shown; it is cleared on resume and
     * after every delete click.
     */
    private boolean editMode;
    private FragmentViews views;
    /**
     * Null until onCreateOptionsMenu runs, which is why onResume checks it before use.
     */
    private MenuHolder menuHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.db_shoppingcart_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        views = new FragmentViews(view);
    }

    @Override
    protected void initData() {
        //设置toolbar
        views.addView((AppCompatActivity) getActivity(), views.createTitleView(getActivity(), getString(R.string.list)));

        cartList = new ArrayList<ShopCart>();
        adapter = new ShoppingCartAdapter(getActivity(), cartList);
        views.recyclerView.setAdapter(adapter);
        // Lets row changes made inside the adapter refresh the count, total and bottom bar without
        // a reload.
        adapter.setCartChangeListener(new ShoppingCartAdapter.CartChangeListener() {
            @Override
            public void onCartChanged() {
                views.updateSummary();
            }
        });
        views.settleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settle();
            }
        });
        // Copies the box's new checked state onto every row, so one tap selects or clears all rows
        // at once.
        views.selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ShopCart cart : cartList) {
                    cart.setIsChoose(views.selectAllBox.isChecked());
                }
                adapter.notifyDataSetChanged();
            }
        });
        views.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ShopCart> checkedList = getCheckedCarts();
                // With nothing checked, storage is untouched, but the steps after this block still
                // run, so the button then just leaves edit mode like a cancel.
                if (!checkedList.isEmpty()) {
                    DataManager.getInstance(getActivity()).deleteShopCarts(checkedList);
                    cartList.clear();
                    // Reloads from storage instead of removing rows locally, so the list matches
                    // what the delete actually left behind.
                    cartList.addAll(DataManager.getInstance(getActivity()).queryShopCarts());
                    // Tells any local receiver of this action that the stored cart has changed.
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("action_shopcart_changed"));
                }
                editMode = false;
                adapter.setShowCheckBox(false);
                if (cartList.isEmpty()) {
                    views.recyclerView.showEmpty();
                } else {
                    views.recyclerView.showRecycler();
                }
                adapter.notifyDataSetChanged();
                views.deleteLayout.setVisibility(View.GONE);
                views.settleLayout.setVisibility(View.VISIBLE);
                views.selectAllBox.setChecked(false);
                views.updateSummary();
                menuHolder.setTitleOnly(getString(R.string.edit));
            }
        });
    }


    // The settle button currently does nothing.
    private void settle() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        views.toolbar.inflateMenu(R.menu.menu_view);
        menuHolder = new MenuHolder(views.toolbar);
        menuHolder.setTitleOnly(getString(R.string.edit));
        views.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the first menu item switches modes; any other item still reaches the
                // adapter update below with editMode unchanged.
                if (item == menuHolder.firstItem) {
                    if (editMode) {
                        editMode = false;
                        menuHolder.setTitleOnly(getString(R.string.edit));
                        views.deleteLayout.setVisibility(View.GONE);
                        views.settleLayout.setVisibility(View.VISIBLE);
                    } else {
                        // An empty cart never enters edit mode; this returns before the adapter is
                        // updated.
                        if (cartList.isEmpty()) {
                            return false;
                        }
                        // All choices are cleared on entering edit mode, select-all too, so a delete
                        // starts with nothing selected.
                        for (ShopCart cart : cartList) {
                            cart.setIsChoose(false);
                        }
                        views.selectAllBox.setChecked(false);
                        menuHolder.setTitleOnly(getString(R.string.cancel));
                        editMode = true;
                        views.deleteLayout.setVisibility(View.VISIBLE);
                        views.settleLayout.setVisibility(View.GONE);
                    }
                }
                // Runs for both directions of the switch, so checkbox visibility always follows
                // editMode.
                adapter.setShowCheckBox(editMode);
                adapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    private List<ShopCart> getCheckedCarts() {
        List<ShopCart> checkedCartList = new ArrayList<>();
        for (ShopCart cart : cartList) {
            // getIsChoose returns a Boolean that can be null; null counts as not checked.
            if (cart.getIsChoose() != null && cart.getIsChoose()) {
                checkedCartList.add(cart);
            }
        }
        return checkedCartList;
    }

    /**
     * Sums unit price times chosen quantity over every row in cartList, whether checked or not.
     * intValue drops any fraction of the price first, so a price of 12.9 with a quantity of 3 adds
     * 12 × 3 = 36.
     */
    private int getTotalPrice() {
        int price = 0;
        for (ShopCart cart : cartList) {
            price += cart.getShopSingPrice().intValue() * cart.getChooseNum();
        }
        return price;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Any edit mode left open when the screen was hidden is dropped on return, and the
        // checkboxes are hidden again.
        editMode = false;
        adapter.setShowCheckBox(false);
        if (menuHolder != null) {
            menuHolder.setTitleOnly(getString(R.string.edit));
        }

        // The list is read from storage again on every resume, so changes made on other screens
        // show up here.
        List<ShopCart> carts = DataManager.getInstance(getActivity()).queryShopCarts();
        cartList.clear();
        cartList.addAll(carts);

        if (cartList.isEmpty()) {
            views.recyclerView.showEmpty();
        } else {
            views.recyclerView.showRecycler();
        }
        adapter.notifyDataSetChanged();
        views.updateSummary();
    }

    /**
     * Inner holder that reads the fragment's cartList, getTotalPrice and getString directly, so
     * updateSummary only works once initData has created cartList.
     */
    class FragmentViews extends ViewToolbarHolder {
        private TextView allPriceText;
        private EasyRecyclerView recyclerView;
        private View settleLayout;
        private View deleteLayout;
        private TextView deleteButton;
        private TextView settleButton;
        private CheckBox selectAllBox;
        private final LinearLayout bottomLayout;
        private GuessLikeView guessLikeView;

        protected FragmentViews(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.easyrecyclerview);
            allPriceText = view.findViewById(R.id.qingdan_tv_allprice);
            settleButton = view.findViewById(R.id.qingdan_tv_jieshuan);
            recyclerView.setRefreshingColor(R.color.title_bg_color);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            settleLayout = view.findViewById(R.id.qingdan_rl_jieshuan);
            deleteLayout = view.findViewById(R.id.qingdan_rl_delete);
            deleteButton = view.findViewById(R.id.qingdan_tv_delete);
            selectAllBox = view.findViewById(R.id.qingdan_cb_allchoose);

            bottomLayout = view.findViewById(R.id.qingdan_bottomview);


            guessLikeView = new GuessLikeView(view);
        }

        /**
         * With an empty cart it shows the guess-like panel and hides the bottom bar; with rows it
         * does the reverse. The text always gets cartList.size(), which counts rows rather than
         * quantities, together with getTotalPrice().
         */
        public void updateSummary() {
            if (cartList.isEmpty()) {
                guessLikeView.show();
                bottomLayout.setVisibility(View.GONE);
            } else {
                guessLikeView.hide();
                bottomLayout.setVisibility(View.VISIBLE);
            }
            allPriceText.setText(getString(R.string.goods_and_price, cartList.size(), getTotalPrice()));
        }
    }
}
