/*
 * Shows the cart items in a list and lets the user change how many shares of each to buy. Each row
 * loads the item's image and optional tag image and shows the total and remaining share counts. It
 * offers minus and plus buttons and an editable count. Every valid change updates the ShopCart,
 * saves it through DataManager and calls CartChangeListener.onCartChanged. Rows keep one
 * TextWatcher each, which is detached and replaced on every bind so a recycled row never writes
 * into the item it showed before.
 */
package com.solmera.selviza.main.shoppingcart;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.viewutil.EditViewUtils;
import com.common.view.util.LoadImageUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.orhanobut.logger.Logger;
import com.solmera.selviza.main.R;
import com.solmera.selviza.resources.dao.ShopCart;
import com.solmera.selviza.resources.daoutils.DataManager;

import java.util.List;

public class ShoppingCartAdapter extends RecyclerArrayAdapter<ShopCart> {

    /**
     * Read at bind time, so after changing it the rows must be rebound before the boxes show or
     * hide.
     */
    private boolean showCheckBox;

    private CartChangeListener cartChangeListener;

    public ShoppingCartAdapter(Context context, List<ShopCart> shopCartList) {
        super(context, shopCartList);
    }

    public void setShowCheckBox(boolean isShow) {
        showCheckBox = isShow;
    }

    public void setCartChangeListener(CartChangeListener listener) {
        cartChangeListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShoppingCartHolder(parent, R.layout.qingdan_item);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        super.OnBindViewHolder(holder, position);

        // Only rows created by OnCreateViewHolder are bound with cart data.
        if (holder instanceof ShoppingCartHolder) {
            ((ShoppingCartHolder)holder).bind(getContext(), getItem(position), showCheckBox);
        }

    }

    class ShoppingCartHolder extends BaseViewHolder<ShopCart> {
        private ImageView contentImage;
        private TextView titleText;
        private TextView contentText;
        private TextView deleteText;
        private TextView addText;
        private EditText numEdit;
        private CheckBox checkBox;
        private ImageView tagImage;
        private TextWatcher numWatcher;

        public ShoppingCartHolder(ViewGroup parent, @LayoutRes int resId) {
            super(parent, resId);

            contentImage = $(R.id.qingdan_iv_content);
            titleText = $(R.id.qingdan_tv_title);
            contentText = $(R.id.qingdan_tv_content);
            deleteText = $(R.id.qingdan_tv_delete);
            addText = $(R.id.qingdan_tv_addnum);
            numEdit = $(R.id.qingdan_tv_num);
            checkBox = $(R.id.qingdan_cb_choose);
            tagImage = $(R.id.item_sp_show_type_iv);
        }

        public void bind(Context context, final ShopCart shopCart, boolean showCheckBoxes) {
            int width = context.getResources().getDimensionPixelSize(R.dimen.view_dimen_195);
            int height = context.getResources().getDimensionPixelSize(R.dimen.view_dimen_225);
            LoadImageUtil.loadImage(context, shopCart.getShopImg(), contentImage, width, height, R.drawable.default_pic);
            if (TextUtils.isEmpty(shopCart.getTagImg())) {
                tagImage.setVisibility(View.GONE);
            } else {
                tagImage.setVisibility(View.VISIBLE);
                int size = context.getResources().getDimensionPixelSize(R.dimen.view_dimen_87);
                LoadImageUtil.loadImage(getContext(), shopCart.getTagImg(), tagImage, size, size, R.drawable.default_pic);
            }

            // The total share count is the price divided by the single-share price using integer
            // division. For example, 100 / 1 gives 100 shares, and with 40 already consumed, 60
            // remain. Both values are final so the click handlers and the watcher can use them as
            // bounds.
            final int total = shopCart.getShopPrice() / shopCart.getShopSingPrice();
            final int remain = total - shopCart.getShopConsume();
            contentText.setText(getContext().getString(R.string.total_and_remain, total, remain));

            if (showCheckBoxes) {
                checkBox.setVisibility(View.VISIBLE);
                // A null choose flag is shown as unchecked.
                boolean checked = shopCart.getIsChoose() == null ? false : shopCart.getIsChoose();
                checkBox.setChecked(checked);
            } else {
                checkBox.setVisibility(View.GONE);
            }

            titleText.setText(shopCart.getShopName());
            if (numWatcher != null) {
                // 复用视图时移除上一项的监听，避免改到上一项的数据
                numEdit.removeTextChangedListener(numWatcher);
            }
            // The watcher has already been removed at this point, so setting the text here does
            // not save or notify. The new watcher is only attached at the end of bind.
            numEdit.setText(String.valueOf(shopCart.getChooseNum()));

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the in-memory item's flag changes here; it is not saved and the
                    // listener is not called.
                    shopCart.setIsChoose(checkBox.isChecked());
                }
            });

            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count never goes below 1.
                    if (shopCart.getChooseNum() == 1) {
                        return;
                    }
                    shopCart.setChooseNum(shopCart.getChooseNum() - 1);
                    // The watcher is attached by the time of a click, so setting the text also
                    // runs afterTextChanged, which parses the same value, saves it and notifies.
                    numEdit.setText(String.valueOf(shopCart.getChooseNum()));
                    DataManager.getInstance(getContext()).updateShopCart(shopCart);

                    if (cartChangeListener != null) cartChangeListener.onCartChanged();
                }
            });

            addText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The plus button stops once the count equals remain. The equality check does
                    // not stop it if the count is already above remain.
                    if (shopCart.getChooseNum() == remain) {
                        return;
                    }

                    shopCart.setChooseNum(shopCart.getChooseNum() + 1);
                    numEdit.setText(String.valueOf(shopCart.getChooseNum()));
                    DataManager.getInstance(getContext()).updateShopCart(shopCart);

                    if (cartChangeListener != null) cartChangeListener.onCartChanged();
                }
            });

            numWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    Logger.d("输入后-》" + s.toString());
                    // An empty field sets the count to 1 in memory only. Saving and notifying
                    // happen only in the non-empty branch.
                    if (TextUtils.isEmpty(s.toString())) {
                        shopCart.setChooseNum(1);
                    } else {
                        try {
                            int input = Integer.valueOf(s.toString());
                            // Only values from 1 to remain are accepted. For example, with 60
                            // remaining, 61 or 0 is rejected.
                            if (input > 0 && input <= remain) {
                                shopCart.setChooseNum(input);
                            } else {
                                // Out-of-range input restores the previous value, with this watcher
                                // off: that value may be out of range too (fewer shares remain).
                                numEdit.removeTextChangedListener(this);
                                numEdit.setText(String.valueOf(shopCart.getChooseNum()));
                                numEdit.addTextChangedListener(this);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            // The watcher is still attached, so this call runs afterTextChanged
                            // again with "1", which is accepted whenever at least one share
                            // remains. That pass saves the count.
                            numEdit.setText("1");
                        }
                        EditViewUtils.setCursorToEnd(numEdit);
                        DataManager.getInstance(getContext()).updateShopCart(shopCart);

                        if (cartChangeListener != null) cartChangeListener.onCartChanged();
                    }
                }
            };
            numEdit.addTextChangedListener(numWatcher);
        }
    }

    /**
     * Called after a quantity change from either button or from typing in the count field.
     */
    public interface CartChangeListener {
        void onCartChanged();
    }
}
