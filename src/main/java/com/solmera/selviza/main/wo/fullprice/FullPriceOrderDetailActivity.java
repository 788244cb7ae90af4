package com.solmera.selviza.main.wo.fullprice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.common.base.BaseActivity;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.wo.fullprice.adapter.FullPriceOrderDetailView;

import io.swagger.client.model.FullBuyRecordsData;

public class FullPriceOrderDetailActivity extends BaseActivity {

    private FullPriceOrderDetailView detailView;

    /**
     * The order travels as an extra under "ORDER_DATA_KEY", and bindData reads it back as a
     * Parcelable under the same key.
     */
    public static Intent createIntent(Context context, FullBuyRecordsData data) {
        Intent intent = new Intent(context, FullPriceOrderDetailActivity.class);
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
        // The key must match createIntent. If the activity is started without this extra,
        // bindOrder receives null.
        FullBuyRecordsData data = getIntent().getParcelableExtra("ORDER_DATA_KEY");
        detailView.bindOrder(data);
    }

    public void orderDetailBtn(View view) {
    }
}
