/*
 * Shows one full-price order passed in through the intent and offers the action that the order's
 * status allows. createIntent stores the order as a parcelable extra under a fixed key; onCreate
 * builds the detail view, and bindData reads the same key back and renders it. The data field is
 * shared with the button handler: a confirmed receipt replaces it with the record the server
 * returns and renders it again.
 */
package com.solmera.selviza.main.wo.fullprice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.BaseActivity;
import com.common.utils.DefaultApiUtil;
import com.common.utils.DialogUtils;
import com.common.utils.VolleyErrorUtil;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.ui.view.FullPriceBuyShopActivity;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.solmera.selviza.main.wo.fullprice.adapter.FullPriceOrderDetailView;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.FullBuyRecords;
import io.swagger.client.model.FullBuyRecordsData;
import io.swagger.client.model.SimpleShop;

public class FullPriceOrderDetailActivity extends BaseActivity {

    private FullPriceOrderDetailView detailView;
    private FullBuyRecordsData data;

    public static Intent createIntent(Context context, FullBuyRecordsData data) {
        Intent intent = new Intent(context, FullPriceOrderDetailActivity.class);
        // This key must match the one read back in bindData.
        intent.putExtra("ORDER_DATA_KEY", data);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_price_detail);
        detailView = new FullPriceOrderDetailView(this);
        bindData();
    }

    private void bindData() {
        // Kept in the field so that the button handler can use the same order.
        data = getIntent().getParcelableExtra("ORDER_DATA_KEY");
        detailView.bindOrder(data);
    }

    /**
     * The button (android:onClick in the layout) does what the row button of FullPriceOrderFragment
     * does: status "1" opens the payment, "3" confirms receipt and shows the order as returned.
     */
    public void orderDetailBtn(View view) {
        SimpleShop shop = data.getShopinfo();
        if (data.getStatus().equals("1")) {
            FullPriceBuyShopActivity.OrderFull orderFull = new FullPriceBuyShopActivity.OrderFull();
            orderFull.setIssueNo(shop.getId());
            try {
                // A number that is not an integer string falls back to a count of 1; for example
                // "2" gives 2 and "abc" gives 1.
                orderFull.setCount(Integer.valueOf(data.getNumber()));
            } catch (NumberFormatException e) {
                orderFull.setCount(1);
            }
            orderFull.setImageUrl(shop.getThumbnail());
            orderFull.setTitle(shop.getTitle());
            orderFull.setUnitPrice(String.valueOf(shop.getPrice()));
            startActivity(FullPriceBuyShopActivity.createIntent(this, orderFull));
        } else if (data.getStatus().equals("3")) {
            final ProgressDialog dialog = DialogUtils.showProgressDialog(this, getString(R.string.confirmed_receiving));
            dialog.show();
            // Sends "4" as the new status for this order's id, with the stored token.
            DefaultApiUtil.getApi().updateFullBuyRecords(data.getId(), UserPrefs.getInstance().getToken(this), "4",
                    new Response.Listener<FullBuyRecords>() {
                        @Override
                        public void onResponse(FullBuyRecords records) {
                            dialog.dismiss();
                            // A null response only closes the dialog.
                            if (records != null) {
                                if (!records.getStatus().equals("1")) {
                                    ToKenLoseUtil.handleTokenLose(getSelf(), records.getCode(), records.getMsg());
                                } else if (!records.getData().isEmpty()) {
                                    data = records.getData().get(0);
                                    detailView.bindOrder(data);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                            VolleyErrorUtil.showNetworkError(getSelf());
                        }
                    });
        }
    }
}
