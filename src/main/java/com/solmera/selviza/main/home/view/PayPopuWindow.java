/*
 * Shows a bottom sheet for choosing how many units to buy and confirming payment. Constructing a
 * PayPopuWindow inflates the layout, builds a PayPopuViewHolder and shows the popup at once;
 * setOnPayConfirmListener is then called to receive the chosen count. The holder owns the count
 * input: presets, plus and minus buttons and typing all write into the EditText, and its
 * TextWatcher replaces 0 with 1, caps the count at the limit and recomputes the total price shown.
 * Payment is forwarded only once the agreement checkbox is checked.
 */
package com.solmera.selviza.main.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.utils.ToastUtils;
import com.common.webview.WebViewActivity;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.solmera.selviza.main.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：底部选择购买数量的弹出层
 */
public class PayPopuWindow {
    public PopupWindow popupWindow;
    private PayPopuViewHolder viewHolder;
    private View anchorView;
    private Context context;

    /**
     * singPrice is the unit price and limitCount the highest count allowed; the popup is already
     * showing when the constructor returns.
     */
    public PayPopuWindow(Context context, View anchorView,int singPrice, int limitCount) {
        this.context=context;
        this.anchorView = anchorView;
        show(singPrice,limitCount);
    }

    public void show(int singPrice, int limitCount) {
        View popuView = LayoutInflater.from(context).inflate(R.layout.pay_popu_view, null);
        initViewHolder(popuView,limitCount,singPrice);
        popupWindow = new PopupWindow(context);
        // Setting a background lets the focusable popup be dismissed by touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);  //设置PopupWindow可触摸
        popupWindow.setOutsideTouchable(true);  //设置非PopupWindow区域可触摸
        popupWindow.setContentView(popuView);
        //设置宽高
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The popup asks for the keyboard and the window resizes for it, so the count input at the
        // bottom stays in view while typing.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Shown at the bottom of the anchor view's window with no offset.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }


    public PayPopuViewHolder getViewHolder() {
        return viewHolder;
    }

    private void initViewHolder(View view, int limitCount, int singPrice) {
        viewHolder = new PayPopuViewHolder(view,limitCount,singPrice);
        // Both the dismiss button and taps on the pay_popu_view container close the popup; the
        // isShowing check makes a tap after dismissal do nothing.
        viewHolder.setOnDismissListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
        viewHolder.payContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
    }

    /**
     * Call after construction: it sets the pay button's handler on the holder that show created,
     * and calling show again builds a new holder without this handler.
     */
    public void setOnPayConfirmListener(final OnPayConfirmListener listener){
        viewHolder.setOnPayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unchecked agreement box stops the confirm with a toast; otherwise the
                // listener receives the popup, the holder's progress bar and the count from
                // getCount.
                if (!viewHolder.agreeCheckBox.isChecked()){
                    ToastUtils.showToast(context,context.getString(R.string.agree_user_agreement));
                    return;
                }
                if (listener!=null){
                    listener.onPayConfirm(popupWindow, getViewHolder().progressBar,viewHolder.getCount());
                }
            }
        });
    }


    public interface OnPayConfirmListener {
        void onPayConfirm(PopupWindow popupWindow, ProgressBar progressBar, int payCount);
    }

    /**
     * Binds every control of the popup layout and keeps the count input consistent; it is both the
     * input's TextWatcher and the click listener for the presets and the plus and minus buttons.
     */
    public static class PayPopuViewHolder implements TextWatcher, View.OnClickListener {
        public View rootView;
        public TextView dismissButton;
        public LinearLayout minusButton;
        public EditText countInput;
        public RelativeLayout plusButton;
        public TextView num5Text, num20Text, num50Text, num100Text;
        public TextView showNumText;
        private TextView singlePriceText;        //1米币 每人
        public Button payButton;
        public View payContainer;
        public ProgressBar progressBar;
        /**
         * Overwritten by the constructor; the total shown is count times this.
         */
        private int unitPrice=1; //单价
        /**
         * Upper bound applied by afterTextChanged and the preset buttons; plus and minus use their
         * own range of 1 to 999 and rely on the watcher to cap the result.
         */
        private int maxCount;
        public CheckBox agreeCheckBox;
        private final TextView agreementText;

        public PayPopuViewHolder(final View rootView,  int limitCount, int singPrice) {
            this.rootView = rootView;
            this.maxCount=limitCount;
            unitPrice=singPrice;

            dismissButton = rootView.findViewById(R.id.pay_popu_dismiss);
            minusButton = rootView.findViewById(R.id.pay_popu_jian);
            countInput = rootView.findViewById(R.id.pay_popu_et);
            countInput.addTextChangedListener(this);
            plusButton = rootView.findViewById(R.id.pay_popu_jia);

            num5Text = rootView.findViewById(R.id.pay_popu_num_5);
            num20Text = rootView.findViewById(R.id.pay_popu_num_20);
            num50Text = rootView.findViewById(R.id.pay_popu_num_50);
            num100Text = rootView.findViewById(R.id.pay_popu_num_100);
            showNumText = rootView.findViewById(R.id.pay_popu_show_num);
            singlePriceText = rootView.findViewById(R.id.pay_popu_singprice);
            payButton = rootView.findViewById(R.id.pay_popu_pay_ok);
            payContainer = rootView.findViewById(R.id.pay_popu_view);
            progressBar = rootView.findViewById(R.id.pay_popu_pb);
            num5Text.setOnClickListener(this);
            num20Text.setOnClickListener(this);
            num50Text.setOnClickListener(this);
            num100Text.setOnClickListener(this);
            plusButton.setOnClickListener(this);
            minusButton.setOnClickListener(this);

            // Until the user types, the total shows one unit's price, matching a count of 1.
            singlePriceText.setText(singPrice + rootView.getContext().getString(R.string.mi_coins_every_person));
            showNumText.setText(singPrice + "");
            agreeCheckBox = rootView.findViewById(R.id.pay_popu_xy_cb);
            agreementText = rootView.findViewById(R.id.pay_popu_xy_tv);
            // Only records the new checked state for analytics; whether payment may proceed is
            // read from the box when the pay button is tapped.
            agreeCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("checkbox_status", agreeCheckBox.isChecked() + "");
                    //需要记录一次
                    MiStatInterface.recordCountEvent("goods_detail_protocol_checkbox", "click", map);
                }
            });

            agreementText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiStatInterface.recordCountEvent("goods_detail_protocol", "click");
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the root view's
                    // context is not an Activity.
                    rootView.getContext().startActivity(
                            WebViewActivity.newIntent(rootView.getContext(),
                                    "http://static.app.example/gcmodule/statementNative.html",
                                    rootView.getContext().getString(R.string.user_agreement))
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Every setText here re-enters this method, which is how a corrected value gets its total
         * recomputed. Empty input shows one unit's price with hint 1, and 0 is replaced by 1. For
         * a larger value, with limit 30, unit price 2 and 45 typed, the text is set to 30, the
         * label shows the max message, and the nested call shows 60 as the total.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String countStr = s.toString();
            if (TextUtils.isEmpty(countStr)) {
                showNumText.setText(unitPrice + "");
                countInput.setHint("1");
                singlePriceText.setText(unitPrice + rootView.getContext().getString(R.string.mi_coins_every_person));
            } else if (countStr.equals("0")) {
                showNumText.setText(unitPrice + "");
                countInput.setText("1");
                singlePriceText.setText(unitPrice + rootView.getContext().getString(R.string.mi_coins_every_person));
            } else {
                try {
                    int count = Integer.valueOf(countStr);
                    if (count>maxCount){
                        count = maxCount;
                        countInput.setText(count+"");
                        singlePriceText.setText(rootView.getContext().getString(R.string.max_buy,maxCount));
                    }
                    showNumText.setText((count * unitPrice) + "");
                    // Keeps the cursor after the last digit, including after the text was
                    // replaced.
                    countInput.setSelection(countInput.getText().length());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    countInput.setHint("1");
                    // Digits beyond an int's range are over maxCount too.
                    singlePriceText.setText(rootView.getContext().getString(R.string.max_buy,maxCount));
                    // This setText re-enters the watcher with the limit, which then parses and
                    // shows its total.
                    countInput.setText(maxCount+"");
                }
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Each preset N is used only when the limit is above N; otherwise the input becomes
            // the limit and the label shows the max message, so with limit 20 tapping 20 or 50
            // gives 20 plus the message.
            String maxBuy=rootView.getContext().getString(R.string.max_buy,maxCount);
            if (id == R.id.pay_popu_num_5) {
                if (maxCount>5){
                    countInput.setText("5");
                }else{
                    singlePriceText.setText(maxBuy);
                    countInput.setText(maxCount+"");
                }

            }
            if (id == R.id.pay_popu_num_20) {
                if (maxCount>20){
                    countInput.setText("20");
                }else{
                    singlePriceText.setText(maxBuy);
                    countInput.setText(maxCount+"");
                }
            }
            if (id == R.id.pay_popu_num_50) {
                if (maxCount>50){
                    countInput.setText("50");
                }else{
                    singlePriceText.setText(maxBuy);
                    countInput.setText(maxCount+"");
                }
            }
            if (id == R.id.pay_popu_num_100) {
                if (maxCount>100){
                    countInput.setText("100");
                }else{
                    singlePriceText.setText(maxBuy);
                    countInput.setText(maxCount+"");
                }
            }
            if (id == R.id.pay_popu_jia) {
                changeCount(true);
            }
            if (id == R.id.pay_popu_jian) {
                changeCount(false);
            }
        }

        /**
         * Steps the typed count by one, keeping it within 1 to 999 and treating empty input as 1:
         * empty plus minus gives 1, and 999 plus plus stays 999. Unparsable text is left as it is,
         * and the new text goes through afterTextChanged, which caps it at the limit.
         */
        private void changeCount(boolean add) {
            try {
                String countStr = countInput.getText().toString();
                if (TextUtils.isEmpty(countStr)) {
                    countStr = "1";
                }
                int count = Integer.valueOf(countStr);
                if (add) {
                    if (count < 999)
                        count++;
                } else {
                    if (count > 1)
                        count--;
                }
                countInput.setText(count + "");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }


        public void setOnDismissListener(View.OnClickListener listener) {
            dismissButton.setOnClickListener(listener);
        }

        public int getCount() {
            // Empty or unparsable input counts as 1; otherwise the typed value is returned, which
            // the watcher has already capped at the limit.
            int count=1;
            try {
                String countStr = countInput.getText().toString();
                if (TextUtils.isEmpty(countStr)) {
                    countStr = "1";
                }
                count = Integer.valueOf(countStr);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return count;
        }

        public void setOnPayClickListener(View.OnClickListener listener) {
            payButton.setOnClickListener(listener);
        }
    }
}
