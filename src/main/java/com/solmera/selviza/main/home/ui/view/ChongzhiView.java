/*
 * Binds a top-up screen: five preset amount buttons in two radio groups, a free amount field, an
 * agreement checkbox and a payment-way group. initView finds the widgets, attaches the listeners
 * and checks the 100 button, so a preset is already selected at start. Checking a preset clears
 * the field, and tapping the field clears both groups and sets selectedAmount to 0, which means
 * the typed text is used instead. validateAmount turns this state into an amount and shows a toast
 * when input is missing, and getPayWay returns the chosen payment code.
 */
package com.solmera.selviza.main.home.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.common.base.BaseActivityTitle;
import com.common.base.BaseActivityView;
import com.common.utils.SoftInputUtils;
import com.common.utils.ToastUtils;
import com.solmera.selviza.main.R;

public class ChongzhiView extends BaseActivityView implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public RadioGroup smallAmountGroup;
    public RadioGroup largeAmountGroup;
    private RadioGroup payWayGroup;
    public RadioButton twentyButton;
    public RadioButton fiftyButton;
    public RadioButton hundredButton;
    public RadioButton threeHundredButton;
    public RadioButton fiveHundredButton;
    public EditText amountInput;
    private CheckBox agreeCheckBox;
    /**
     * A preset amount, or 0 when the typed text is used. It starts at 100, the same value as the
     * button checked at the end of initView.
     */
    private int selectedAmount = 100;

    //默認選中銀行快捷支付
    private int payWay = 2;

    public ChongzhiView(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        BaseActivityTitle title = new BaseActivityTitle(activity);
        title.setTitle(activity.getString(R.string.pay));


        largeAmountGroup = activity.findViewById(R.id.activity_cz_radiogroup_1);
        smallAmountGroup = activity.findViewById(R.id.activity_cz_radiogroup_2);
        payWayGroup = activity.findViewById(R.id.activity_cz_payway_rg);
        // The three payment buttons map to 0, 1 and 2. An id that matches none of them leaves the
        // previous value.
        payWayGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.activity_cz_payway_alipay){
                    payWay = 0;
                }
                if (checkedId == R.id.activity_cz_payway_wechat){
                    payWay = 1;
                }
                if (checkedId == R.id.activity_cz_payway_bank_quick_pay){
                    payWay = 2;
                }
            }
        });
        twentyButton = activity.findViewById(R.id.activity_cz_rbtn_20);
        fiftyButton = activity.findViewById(R.id.activity_cz_rbtn_50);
        hundredButton = activity.findViewById(R.id.activity_cz_rbtn_100);
        threeHundredButton = activity.findViewById(R.id.activity_cz_rbtn_300);
        fiveHundredButton = activity.findViewById(R.id.activity_cz_rbtn_500);
        amountInput = activity.findViewById(R.id.activity_cz_et);
        agreeCheckBox = activity.findViewById(R.id.activity_cz_ck);
        // The cursor stays hidden until the field is tapped; onClick turns it on.
        amountInput.setCursorVisible(false);
        amountInput.setOnClickListener(this);

        twentyButton.setOnCheckedChangeListener(this);
        fiftyButton.setOnCheckedChangeListener(this);
        hundredButton.setOnCheckedChangeListener(this);
        threeHundredButton.setOnCheckedChangeListener(this);
        fiveHundredButton.setOnCheckedChangeListener(this);

        // The listeners are set first, so this check runs onCheckedChanged, which sets
        // selectedAmount to 100 and clears the field.
        hundredButton.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Only a button becoming checked counts. The unchecks caused by clearCheck also arrive
        // here with checked false, and they are ignored.
        if (checked) {
            amountInput.setBackgroundResource(R.drawable.cz_rb_bg_normal);
            amountInput.setCursorVisible(false);
            // The typed text is cleared so that a preset always wins over it.
            amountInput.getText().clear();
            SoftInputUtils.hideSoftInput(activity, amountInput);
            int id = compoundButton.getId();
            if (id == R.id.activity_cz_rbtn_20) selectedAmount = 20;
            if (id == R.id.activity_cz_rbtn_50) selectedAmount = 50;
            if (id == R.id.activity_cz_rbtn_100) selectedAmount = 100;
            if (id == R.id.activity_cz_rbtn_300) selectedAmount = 300;
            if (id == R.id.activity_cz_rbtn_500) selectedAmount = 500;
            // For 20, 50 or 100 smallAmountGroup is cleared; for 300 or 500 largeAmountGroup is
            // cleared.
            if (selectedAmount == 20 || selectedAmount == 50 || selectedAmount == 100)
                smallAmountGroup.clearCheck();
            if (selectedAmount == 300 || selectedAmount == 500)
                largeAmountGroup.clearCheck();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the amount field registers this listener.
        if (view.getId() == R.id.activity_cz_et) {
            amountInput.setCursorVisible(true);
            amountInput.setBackgroundResource(R.drawable.cz_rb_bg_check);
            // Clearing the groups unchecks the buttons with checked false, which onCheckedChanged
            // ignores, so the field keeps its new state.
            smallAmountGroup.clearCheck();
            largeAmountGroup.clearCheck();
            selectedAmount = 0;
        }
    }

    /**
     * Returns the amount, or 0 after a toast when there is neither a preset nor text, or when the
     * agreement box is unchecked. The checks run in that order, so a missing amount is reported
     * before the agreement. Typed "0" parses to 0 with no toast.
     */
    public int validateAmount() {
        try {
            String amountText = amountInput.getText().toString();
            if (selectedAmount == 0 && TextUtils.isEmpty(amountText)) {
                ToastUtils.showToast(activity, activity.getString(R.string.select_payment_money));
                return 0;
            } else if (!agreeCheckBox.isChecked()) {
                ToastUtils.showToast(activity, activity.getString(R.string.agree_service));
                return 0;
            } else if (selectedAmount != 0) {
                return selectedAmount;
            } else {
                // The text is parsed on every call, so an edited amount is the one returned.
                return Integer.valueOf(amountText);
            }
        } catch (Exception e) {
            // A parse failure can only happen in text mode, where selectedAmount is 0, so 0 is
            // returned; "abc", for example, gives the input_illegal toast and 0.
            e.printStackTrace();
            ToastUtils.showToast(activity, activity.getString(R.string.input_illegal));
            return selectedAmount;
        }
    }

    /**
     * One of 0, 1 or 2 as set by the payment group; it is 2 until the user picks another.
     */
    public int getPayWay() {
        return payWay;
    }
}
