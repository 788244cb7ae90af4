/*
 * Builds a checkout screen from a CartPayResp passed in the launching intent and lets the user
 * combine points, account balance and a third-party method to cover the cart total. PayOrderHolder
 * looks up the views, and its bind fills in the amounts, item rows and click handlers. After each
 * change to the points or balance boxes, refreshPayment recomputes the shortfall. It then turns
 * the third-party option and its expandable list on or off to match. The confirm button goes on to
 * submitOrder only after checkPaymentSelected passes and the user is logged in.
 */
package com.solmera.selviza.main.shoppingcart;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.common.base.BaseActivity2;
import com.common.base.holder.ActivityToolbarHolder;
import com.common.base.holder.ViewHolder;
import com.common.utils.LogUtils;
import com.common.utils.ToastUtils;
import com.solmera.selviza.main.R;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.CartPayResp;

public class PayOrderActivity extends BaseActivity2 {

    /**
     * Created in onCreate and used by the confirm handler to read the selected payment options.
     */
    private PayOrderHolder payHolder;
    /**
     * The cart payment data read from the intent; bind's listeners keep their own reference to the
     * same object.
     */
    private CartPayResp cartPayResp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shopcart_pay_order_activity);

        // Must come after setContentView, because the holder's constructor resolves every view
        // with findViewById against this layout.
        payHolder = new PayOrderHolder(this);
        //初始化数据,即处理传递进来的字段
        loadCartPay();
    }

    //处理购物车的支付逻辑
    private void loadCartPay() {
        // The launching intent must carry a CartPayResp under this key, because bind dereferences
        // it without a null check.
        cartPayResp = getIntent().getParcelableExtra("CART_ENTRY");
        payHolder.bind(cartPayResp);

        // The checks run in order: first a payment option must be selected, then the user must be
        // logged in. If the login check fails, the handler returns without any message.
        payHolder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!payHolder.checkPaymentSelected()) {//判断用户是否选择支付方式
                    return;
                }
                if (!UserPrefs.getInstance().isLogin(getApplicationContext()))
                    return;
                submitOrder();
            }
        });
    }

    private void submitOrder() {
    }

    /**
     * One inflated row of the cart summary list, showing the item title and its share count.
     */
    class PayItemHolder extends ViewHolder {
        private TextView shopName;
        private TextView num;

        protected PayItemHolder(View itemView) {
            super(itemView);
            shopName = itemView.findViewById(R.id.pay_item_tv_shopname);
            num = itemView.findViewById(R.id.pay_item_tv_num);
        }
    }

    /**
     * Holds the checkout views and all the payment-choice logic. The check boxes and the radio
     * group act as one shared state, which bind, the click handlers and refreshPayment all read
     * and write.
     */
    class PayOrderHolder extends ActivityToolbarHolder {

        private LayoutInflater inflater;

        private AppCompatCheckedTextView shopNumCheck;
        private AppCompatCheckedTextView pointsCheck;
        private AppCompatCheckedTextView moneyCheck;
        private AppCompatCheckedTextView llpayCheck;
        private TextView shopPriceText;
        private TextView confirmButton;
        private LinearLayout shopsLayout;
        private AppCompatCheckedTextView chooseCheck;
        private RadioGroup payGroup;
        private AppCompatRadioButton wechatButton;
        private AppCompatRadioButton alipayButton;

        protected PayOrderHolder(Activity activity) {
            super(activity);

            // Adds the toolbar title before any views are looked up; getString resolves the
            // settlement title resource.
            addView(createTitleView(getString(R.string.settlement_payment)));
            inflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
            shopNumCheck = activity.findViewById(R.id.pay_tv_shopnum);
            pointsCheck = activity.findViewById(R.id.pay_tv_fufen);

            moneyCheck = activity.findViewById(R.id.pay_tv_money);
            chooseCheck = activity.findViewById(R.id.pay_tv_choose);
            shopPriceText = activity.findViewById(R.id.pay_tv_shopprice);
            confirmButton = activity.findViewById(R.id.pay_tv_confrim);
            shopsLayout = activity.findViewById(R.id.pay_ll_shops);
            payGroup = activity.findViewById(R.id.pay_rg_choose);
            wechatButton = activity.findViewById(R.id.pay_rb_wechat);
            alipayButton = activity.findViewById(R.id.pay_rb_alipay);
            llpayCheck = activity.findViewById(R.id.pay_rb_llpay);

        }

        public void bind(final CartPayResp payResp) {
            LogUtils.log("购物车结算支付-------------->" + payResp.toString());
            Integer.valueOf(payResp.getScores()).intValue();
            // The balance and the total are parsed once here, and the llpay click handler reuses
            // these values.
            final float balance = Float.valueOf(payResp.getMoney()).floatValue();
            final float shopPriceSum = Float.valueOf(payResp.getSummoney()).floatValue();
            // If the balance alone cannot cover the total, the third-party method is preselected,
            // its list is expanded and balance payment is unticked. refreshPayment at the end of
            // bind then settles the final state.
            if (balance < shopPriceSum) {
                llpayCheck.setChecked(true);
                chooseCheck.setChecked(true);
                payGroup.setVisibility(chooseCheck.isChecked() ? View.VISIBLE : View.GONE);
                moneyCheck.setChecked(false);
            }
            // The item count is the size of getCounts(), not the size of getShops().
            shopNumCheck.setText(getString(R.string.total_of_goods, payResp.getCounts().size()));   //获取购物车中商品个数
            shopPriceText.setText(String.format("￥%s", payResp.getSummoney()));
            // Integer division drops the remainder. For example, 2950 points at a rate of 100
            // gives 29 yuan.
            final int scoreMoney = Integer.valueOf(payResp.getScores()).intValue()
                    / Integer.valueOf(payResp.getScoreTomoney()).intValue(); //按scoreTomoney兑换比例计算福分可抵扣的金额
            String scoreText = "您的福分：<font color ='#B72A31'>" + payResp.getScores() + " </font>(可用金额" + scoreMoney + "元)";
            pointsCheck.setText(Html.fromHtml(scoreText));
            // The balance is rounded to whole yuan for display only; the calculations use the
            // unrounded float.
            String balanceText = "余额支付(余额：<font color ='#B72A31'>" + Math.round(Float.valueOf(payResp.getMoney())) + " </font>元)";
            moneyCheck.setText(Html.fromHtml(balanceText));
            pointsCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Points can only be ticked with at least 1000 of them; below that a toast
                        // is shown and the box is forced off. A points value that does not parse
                        // also forces the box off.
                        if (Integer.valueOf(payResp.getScores()).intValue() < 1000) {
                            ToastUtils.showToast(PayOrderActivity.this.getSelf(), getString(R.string.not_meet_use_rules));
                            pointsCheck.setChecked(false);
                        } else {
                            pointsCheck.setChecked(!pointsCheck.isChecked());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        pointsCheck.setChecked(false);
                    }
                    refreshPayment(payResp);
                }
            });

            moneyCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moneyCheck.setChecked(!moneyCheck.isChecked());
                    refreshPayment(payResp);
                }
            });

            shopsLayout.removeAllViews();//清空
            // Each loop pass uses index n in both getShops() and getCounts(). If getShops() is
            // shorter, the catch skips that row and its inflated view is never added.
            for (int n = 0; n < payResp.getCounts().size(); n++) { //根据payResp中的数据填充视图
                try {
                    View v = inflater.inflate(R.layout.pay_shop_item, shopsLayout, false);
                    PayItemHolder itemHolder = new PayItemHolder(v);
                    itemHolder.shopName.setText(payResp.getShops().get(n).getTitle()); //获取商品名称
                    LogUtils.log("------------->" + payResp.getCounts().get(n).getValidcount());
                    itemHolder.num.setText(payResp.getCounts().get(n).getValidcount()
                            + "人次");
                    shopsLayout.addView(v);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            //展开/收起商品列表
            shopNumCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shopNumCheck.setChecked(!shopNumCheck.isChecked());
                    shopsLayout.setVisibility(shopNumCheck.isChecked() ? View.VISIBLE : View.GONE);
                }
            });
            //展开/收起支付方式
            chooseCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseCheck.setChecked(!chooseCheck.isChecked());
                    payGroup.setVisibility(chooseCheck.isChecked() ? View.VISIBLE : View.GONE);
                }
            });

            llpayCheck.setOnClickListener(new View.OnClickListener() {//添加连连支付设置
                @Override
                public void onClick(View v) {
                    // Toggling turns the third-party option on or off. Turning it off also ticks
                    // balance payment and recomputes, and refreshPayment may turn it back on if
                    // the balance is still short.
                    llpayCheck.setChecked(!llpayCheck.isChecked());
                    // This compares against the full points value scoreMoney, whether or not points
                    // are checked. When balance plus all points still fall short, the third-party
                    // method is forced back on and the list reopened.
                    if(balance + scoreMoney < shopPriceSum) {
                        chooseCheck.setChecked(true);
                        llpayCheck.setChecked(true);
                        payGroup.setVisibility(View.VISIBLE);
                        refreshPayment(payResp);
                    }
                    if(!llpayCheck.isChecked()) {    //连连支付未勾选时改为余额支付
                        moneyCheck.setChecked(true);
                        refreshPayment(payResp);
                    }
                }
            });
            refreshPayment(payResp);
        }

        /**
         * 更新支付方式等文字提醒
         */
        private void refreshPayment(CartPayResp resp) {
            if (resp != null) {
                int points = Integer.valueOf(resp.getScores()).intValue(); //总的福分
                int checkedScoreMoney = 0;
                if (pointsCheck.isChecked()) {
                    checkedScoreMoney = points
                            / Integer.valueOf(resp.getScoreTomoney()).intValue(); //兑换的福分转换为相应的钱  pointsCheck.isChecked()表示是否选中福分选择框
                }

                Float money = Float.valueOf(0);
                if (moneyCheck.isChecked()) { //选中余额支付
                    money = Float.valueOf(resp.getMoney()); //总的钱
                }

                // summoney is parsed as Float, as bind parses it.
                float sum = Float.valueOf(resp.getSummoney()).floatValue(); //商品价格
                if (sum <= money + checkedScoreMoney) { //福分和余额足以支付，无需其他支付方式
                    LogUtils.log("连连支付金额--------->" + 0);
                    chooseCheck.setText(getString(R.string.patterns));
                    llpayCheck.setChecked(false);
                    chooseCheck.setChecked(false);
                    payGroup.setVisibility(chooseCheck.isChecked() ? View.VISIBLE : View.GONE);
                } else {
                    String chooseText = "选择 支付方式 支付 剩余<font color ='#B72A31'>"
                            + Math.round(sum - money - checkedScoreMoney) + "</font>元";
                    chooseCheck.setText(Html.fromHtml(chooseText));
                    LogUtils.log("连连支付金额--------->" + (sum - money - checkedScoreMoney));
                    llpayCheck.setChecked(true);
                    chooseCheck.setChecked(true);
                    payGroup.setVisibility(chooseCheck.isChecked() ? View.VISIBLE : View.GONE);

                }
            }
        }

        /**
         * Passes when at least one of the five payment options is ticked; otherwise it shows a
         * toast and returns false.
         */
        private boolean checkPaymentSelected() {
            if (!pointsCheck.isChecked()
                    && !moneyCheck.isChecked()
                    && !alipayButton.isChecked()
                    && !wechatButton.isChecked()
                    && !llpayCheck.isChecked()) {
                ToastUtils.showToast(PayOrderActivity.this, getString(R.string.select_pattern_of_payment));
                return false;
            }
            return true;
        }
    }
}
