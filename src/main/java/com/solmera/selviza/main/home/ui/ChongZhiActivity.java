/*
 * Recharge screen: ChongzhiView wraps the layout, and soonPay reads its amount and pay way when
 * called with the tapped view.
 */
package com.solmera.selviza.main.home.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.common.base.BaseActivity;
import com.common.utils.LogUtils;
import com.common.utils.ToastUtils;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.ui.view.ChongzhiView;

public class ChongZhiActivity extends BaseActivity {
    private ChongzhiView rechargeView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi);
        rechargeView = new ChongzhiView(this);
    }

    public void soonPay(View view) {
        // An amount of 0 is refused with a toast. Any other amount is only logged here, and
        // validateAmount runs a second time to build the log text.
        int amountValue = rechargeView.validateAmount();
        if (amountValue == 0) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.pay_at_least_1_yuan));
        } else {
            LogUtils.log("充值方式为----------》" + rechargeView.getPayWay() + "充值金额为----------》" + rechargeView.validateAmount());
        }
    }
}
