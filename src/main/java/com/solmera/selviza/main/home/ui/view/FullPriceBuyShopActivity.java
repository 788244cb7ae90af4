/*
 * Runs the checkout screen for buying one item at full price. The order arrives as a parcel in the
 * launching intent, and the inner holder shows it and lets the user step the count down to 1 or up
 * to 1000. On create, two requests start: one for the user's profile (score and balance) and one
 * for the address list. Each reply is bound into the holder whenever it arrives. After every
 * change, the holder works out how much of the total the checked score and balance cover, and
 * switches the extra pay choices on or off to match. Confirm checks the address and pay choice,
 * then hands a form string to the web pay page.
 */
package com.solmera.selviza.main.home.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatCheckedTextView;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.BaseActivity2;
import com.common.base.holder.ActivityToolbarHolder;
import com.common.utils.DefaultApiUtil;
import com.common.utils.LogUtils;
import com.common.utils.ToastUtils;
import com.common.utils.VolleyErrorUtil;
import com.common.view.util.LoadImageUtil;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.shoppingcart.WeiXinPayActivity;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.solmera.selviza.main.wo.info.address.AddAddressActivity;
import com.solmera.selviza.main.wo.info.address.AddressActivity;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.Address;
import io.swagger.client.model.Model2001;
import io.swagger.client.model.Model20014;
import io.swagger.client.model.UserInfo;

public class FullPriceBuyShopActivity extends BaseActivity2 {
    /**
     * The holder owns every view and the pay state. The order object is shared with it, and the
     * holder's count buttons change it in place, so submitOrder sends the count last shown.
     */
    private FullPriceHolder holder;
    private OrderFull order;

    /**
     * The order goes under the "data" key, which onCreate reads back as an OrderFull parcel.
     */
    public static Intent createIntent(Context context, OrderFull order) {
        return new Intent(context, FullPriceBuyShopActivity.class)
                .putExtra("data", order);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_price);
        // The holder finds all its views by id in its constructor, so it must be created after
        // setContentView.
        holder = new FullPriceHolder(this);
        // This must be assigned before loadUserInfo runs, because bindUserInfo reads the order's
        // total price.
        order = getIntent().getParcelableExtra("data");

        holder.bindOrder(order);//绑定订单信息

        // Both loads answer later and in either order. Until loadAddresses answers, the address
        // area stays as the layout has it.
        loadUserInfo();//加载用户信息
        loadAddresses();//加载用户地址

        holder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateOrder shows its own toast when it fails. On success, holder.address is
                // known to be non-null, which submitOrder needs for the address id.
                if (holder.validateOrder()) {
                    submitOrder();
                }
            }
        });

        holder.addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address chooser with the current address, which may be null, as the
                // selection. The pick comes back in onActivityResult under request code 0x1000.
                ActivityCompat.startActivityForResult(getSelf(),
                        AddressActivity.newChooseIntent(getSelf(), true, holder.address), 0x1000, null);
            }
        });

        holder.addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the same request code as the chooser, so an address added here is read
                // from the same extra and becomes the selected one.
                ActivityCompat.startActivityForResult(getSelf(), AddAddressActivity.createIntent(getSelf()), 0x1000, null);
            }
        });

    }

    /**
     * The full-price buy is paid on the web pay page: it gets the order as a form, with the flags of
     * the score and balance boxes and the checked pay way (0 Alipay, 1 WeChat, 2 bank quick pay, or
     * empty).
     */
    private void submitOrder() {
        // The choices are tested in the order Alipay, WeChat, then the bank quick-pay box, and the
        // first checked one wins. The box can be checked alongside a radio, and then its "2" is
        // not sent.
        String payWay = holder.alipayRadio.isChecked() ? "0" : holder.wechatRadio.isChecked() ? "1" : holder.llpayCheck.isChecked() ? "2" : "";
        // With issue "A1", count 2, address id 7, only the score box checked and WeChat chosen,
        // this gives issueNo=A1&count=2&addressId=7&useScore=1&useMoney=0&payWay=1.
        String postData = "issueNo=" + order.issueNo + "&count=" + order.count
                + "&addressId=" + holder.address.getId() + "&useScore=" + (holder.scoreCheck.isChecked() ? 1 : 0)
                + "&useMoney=" + (holder.moneyCheck.isChecked() ? 1 : 0) + "&payWay=" + payWay;
        // The activity is started without asking for a result, so this screen gets nothing back
        // from the pay page.
        startActivity(new Intent(this, WeiXinPayActivity.class).putExtra("postdata", postData)
                .putExtra("ISPAY", WeiXinPayActivity.PayType.WEIXINURI_FULLORDER));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current address as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x1000:
                    // Both the chooser and the add-address screen return the address under this
                    // key.
                    Address address = data.getParcelableExtra("choose_address");
                    holder.bindAddress(address);
                    break;
            }
        }
    }

    private void loadAddresses() {
        DefaultApiUtil.getApi().getAddressList(UserPrefs.getInstance().getToken(this), UserPrefs.getInstance().getToken(this),
                new Response.Listener<Model2001>() {
                    @Override
                    public void onResponse(Model2001 response) {
                        handleAddresses(response);
                    }
                    private void handleAddresses(Model2001 response) {
                        // Only status "1" counts as success. Any other status goes to the
                        // token-loss handler with the reply's code and message, and a null reply
                        // changes nothing.
                        if (response != null)
                            if (TextUtils.equals(response.getStatus(), "1"))
                                if (response.getData() == null)
                                    holder.bindAddress(null);
                                else if (response.getData().isEmpty())
                                    holder.bindAddress(null);
                                else {
                                    // Only the first address in the list is looked at, and it is
                                    // preselected only when it is the default. Otherwise the user
                                    // must pick one, because validateOrder refuses a null address.
                                    Address address = response.getData().get(0);
                                    if (address.getIsDefault())
                                        holder.bindAddress(address);
                                    else
                                        holder.bindAddress(null);
                                }
                            else
                                ToKenLoseUtil.handleTokenLose(getSelf(), response.getCode(), response.getMsg());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorUtil.showNetworkError(getSelf());
                        // After a failed request, the add-address button is shown so the user can
                        // still enter an address.
                        holder.bindAddress(null);
                    }
                });
    }

    private void loadUserInfo() {
        DefaultApiUtil.getApi().getMyProfile(UserPrefs.getInstance().getToken(this),
                new Response.Listener<Model20014>() {
                    @Override
                    public void onResponse(Model20014 response) {
                        handleUserInfo(response);
                    }

                    private void handleUserInfo(Model20014 response) {
                        // On success, the profile fills the score and balance boxes and can switch
                        // on the extra pay choices. A failed request leaves them as bindOrder set
                        // them.
                        if (response != null)
                            if (TextUtils.equals(response.getStatus(), "1"))
                                holder.bindUserInfo(response.getData());
                            else
                                ToKenLoseUtil.handleTokenLose(getSelf(), response.getCode(), response.getMsg());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyErrorUtil.showNetworkError(getSelf());
                    }
                });
    }

    /**
     * This is an inner, non-static class, so it reads the activity's order field directly. It
     * holds the views, the loaded profile and the chosen address, and every pay rule lives here.
     */
    class FullPriceHolder extends ActivityToolbarHolder {

        private View addressLayout;
        private TextView contactText;
        private TextView addressText;
        private View addAddressButton;

        private TextView titleText;
        private TextView priceText;
        private TextView numText;
        private ImageView shopImage;

        private AppCompatCheckedTextView scoreCheck;//福分点复选框
        private AppCompatCheckedTextView moneyCheck;//余额复选框
        /**
         * updatePayment also writes the amount still to pay into this box's text.
         */
        private AppCompatCheckedTextView chooseCheck;//选择方式复选框
        private TextView shopPriceText;

        private RadioGroup payGroup;//支付方式控件
        private AppCompatRadioButton alipayRadio;//支付宝选择按钮
        private AppCompatRadioButton wechatRadio;//微信选择按钮
        /**
         * This is a checked text view rather than a radio, so its state changes only when code
         * sets it.
         */
        private AppCompatCheckedTextView llpayCheck;//连连支付

        private TextView deleteButton;
        private TextView addButton;

        private TextView confirmButton;

        /**
         * Whole yuan that the full score would pay for, whether or not the score box is checked.
         * It is used to test whether score plus balance could ever cover the order.
         */
        private int scoreMoney;//福分点转换成金额数
        /**
         * Stays 0 until bindUserInfo runs.
         */
        private Float balance = 0f;//余额

        /**
         * The activity's content view must already be set, since every view is found by id on it.
         */
        protected FullPriceHolder(Activity activity) {
            super(activity);
            addView(createTitleView(getString(R.string.settlement_payment)));

            addressLayout = activity.findViewById(R.id.shop_full_buy_rl_address);
            addAddressButton = activity.findViewById(R.id.shop_full_buy_tv_addaddress);
            contactText = activity.findViewById(R.id.shop_full_buy_tv_name);
            addressText = activity.findViewById(R.id.shop_full_buy_tv_address);

            titleText = activity.findViewById(R.id.shop_full_buy_tv_title);
            priceText = activity.findViewById(R.id.shop_full_buy_tv_price);
            shopImage = activity.findViewById(R.id.shop_full_buy_iv_shopimg);

            scoreCheck = activity.findViewById(R.id.pay_tv_fufen);
            moneyCheck = activity.findViewById(R.id.pay_tv_money);
            chooseCheck = activity.findViewById(R.id.pay_tv_choose);
            shopPriceText = activity.findViewById(R.id.pay_tv_shopprice);

            confirmButton = activity.findViewById(R.id.shop_full_buy_tv_confrim);

            payGroup = activity.findViewById(R.id.pay_rg_choose);
            wechatRadio = activity.findViewById(R.id.pay_rb_wechat);
            alipayRadio = activity.findViewById(R.id.pay_rb_alipay);
            llpayCheck = activity.findViewById(R.id.pay_rb_llpay);

            deleteButton = activity.findViewById(R.id.qingdan_tv_delete);
            addButton = activity.findViewById(R.id.qingdan_tv_addnum);
            numText = activity.findViewById(R.id.qingdan_tv_num);
        }

        /**
         * This is null until the profile loads. Until then, updatePayment counts score and balance
         * as 0, and the score box toggles without the 1000-point check.
         */
        private UserInfo userInfo;

        private void bindUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;

            // Score and money must be numeric strings. The score is cut to whole yuan at 1000
            // points each, so 2500 gives 2 and 999 gives 0.
            scoreMoney = Integer.valueOf(userInfo.getScore()) / 1000;
            String text = "您的福分：<font color ='#B72A31'>" + userInfo.getScore() + " </font>(可用金额" + scoreMoney + "元)";
            scoreCheck.setText(Html.fromHtml(text));

            balance = Float.valueOf(userInfo.getMoney());
            // Math.round shows the balance to the nearest yuan (10.6 shows as 11), but the exact
            // float is kept for the sums.
            text = "余额支付(余额：<font color ='#B72A31'>" + Math.round(balance) + " </font>元)";
            moneyCheck.setText(Html.fromHtml(text));

            // If even the whole score and balance fall short, say 2 + 10.4 = 12.4 against a total
            // of 15, the balance box is cleared and the bank quick-pay box and pay-way group are
            // turned on.
            if (balance + scoreMoney < order.getTotalPrice()) {
                moneyCheck.setChecked(false);
                chooseCheck.setChecked(true);
                llpayCheck.setChecked(true);
                payGroup.setVisibility(View.VISIBLE);
            }

            // This recomputes from the boxes as they are now checked, so it can undo what the
            // branch above just set.
            updatePayment(order);

        }

        public Address address;

        /**
         * A null address shows the add-address button in place of the address block. A non-null
         * one fills in the contact line and the full shipping address.
         */
        private void bindAddress(Address address) {
            this.address = address;
            if (address == null) {
                addressLayout.setVisibility(View.GONE);
                addAddressButton.setVisibility(View.VISIBLE);
            } else {
                addressLayout.setVisibility(View.VISIBLE);
                addAddressButton.setVisibility(View.GONE);
                contactText.setText(getString(R.string.contacts, address.getReceiverName(), address.getReceiverPhone()));
                addressText.setText(getString(R.string.shipping_address1, address.getProvince(), address.getCity(), address.getDistrict(), address.getDetail()));
            }
        }

        /**
         * An address is required, plus at least one of the five pay choices; a checked score or
         * balance box alone is enough. Each kind of failure shows its own toast.
         */
        private boolean validateOrder() {
            boolean result = false;
            if (address == null)
                ToastUtils.showToast(compatActivity, compatActivity.getString(R.string.select_shipping_address));
            else if (scoreCheck.isChecked() || moneyCheck.isChecked() || alipayRadio.isChecked() || wechatRadio.isChecked() || llpayCheck.isChecked())
                result = true;
            else
                ToastUtils.showToast(compatActivity, compatActivity.getString(R.string.select_pattern_of_payment));
            return result;
        }

        /**
         * The listeners set here keep this same order instance, so changing the count changes what
         * the activity later submits.
         */
        public void bindOrder(final OrderFull order) {
            titleText.setText(order.title);

            int size = compatActivity.getResources().getDimensionPixelSize(R.dimen.view_dimen_270);
            LoadImageUtil.loadImage(compatActivity, order.imageUrl, shopImage,
                    size, size, R.drawable.default_pic);

            priceText.setText(String.format("￥%s", order.unitPrice));
            numText.setText(String.valueOf(order.count));
            // The total is the whole-number unit price times the count: "12" with a count of 3
            // shows ￥36.
            shopPriceText.setText(String.format("￥%s", String.valueOf(order.getTotalPrice())));

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counting down stops at 1. Each change reprints the count and total, then
                    // recomputes the pay split.
                    if (order.count != 1) {
                        order.setCount(order.count - 1);
                        numText.setText(String.valueOf(order.count));
                        shopPriceText.setText(String.format("￥%s", String.valueOf(order.getTotalPrice())));
                        updatePayment(order);


                    }
                }
            });

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counting up stops at 1000.
                    if (order.count != 1000) {
                        order.setCount(order.count + 1);
                        numText.setText(String.valueOf(order.count));
                        shopPriceText.setText(String.format("￥%s", String.valueOf(order.getTotalPrice())));
                        updatePayment(order);
                    }
                }
            });

            scoreCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Fewer than 1000 points buys nothing, so the box is forced off with a
                        // toast. A score that is not a number also leaves it off.
                        if (userInfo != null && Integer.valueOf(userInfo.getScore()) < 1000) {
                            ToastUtils.showToast(FullPriceBuyShopActivity.this.getSelf(), getString(R.string.not_meet_use_rules));
                            scoreCheck.setChecked(false);
                        } else
                            scoreCheck.setChecked(!scoreCheck.isChecked());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        scoreCheck.setChecked(false);
                    }
                    // This runs on every path so the remaining-amount text always matches the box.
                    updatePayment(order);
                }
            });

            moneyCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moneyCheck.setChecked(!moneyCheck.isChecked());
                    updatePayment(order);
                }
            });

            llpayCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box toggles first, then two rules apply. If the full score plus balance
                    // can't reach the total, it is forced back on with the group shown. If it ends
                    // up off, the balance box is switched on to pay instead.
                    llpayCheck.setChecked(!llpayCheck.isChecked());

                    if (balance + scoreMoney < order.getTotalPrice()) {
                        llpayCheck.setChecked(true);
                        chooseCheck.setChecked(true);
                        payGroup.setVisibility(View.VISIBLE);
                        updatePayment(order);
                    }

                    if (!llpayCheck.isChecked()) {
                        moneyCheck.setChecked(true);
                        updatePayment(order);
                    }
                }
            });

            chooseCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only shows or hides the pay-way group; the amounts are not recomputed
                    // here.
                    chooseCheck.setChecked(!chooseCheck.isChecked());
                    payGroup.setVisibility(chooseCheck.isChecked() ? View.VISIBLE : View.GONE);
                }
            });

            // This first run happens before the profile loads, so the whole total shows as left to
            // pay and, if it is above 0, the quick-pay box and group are turned on.
            updatePayment(order);
        }

        private void updatePayment(OrderFull order) {
            // These locals shadow the holder fields. Here only the checked boxes count, while the
            // fields hold the full score and balance.
            int scoreMoney = 0;
            Float balance = 0f;
            if (userInfo != null) {
                int score = Integer.valueOf(userInfo.getScore());
                scoreMoney = scoreCheck.isChecked() ? score / 1000 : 0;
                balance = moneyCheck.isChecked() ? Float.valueOf(userInfo.getMoney()) : 0;
            }

            int needPay = order.getTotalPrice();//支付金额

            // For example, with a total of 15, the score box checked on 2500 points (2 yuan) and
            // the balance box checked on 10.4 gives 12.4, which is short by 2.6. The else branch
            // then shows 3 yuan left and turns on the quick-pay box and group. An exact match
            // counts as covered.
            if (needPay <= scoreMoney + balance) {
                LogUtils.log("连连支付金额--------->0");
                chooseCheck.setText(getString(R.string.patterns));
                llpayCheck.setChecked(false);
                chooseCheck.setChecked(false);
                payGroup.setVisibility(chooseCheck.isChecked() ? View.VISIBLE : View.GONE);
            } else {
                String text = "选择 支付方式 支付 剩余<font color ='#B72A31'>" + Math.round(needPay - balance - scoreMoney) + "</font>元";
                chooseCheck.setText(Html.fromHtml(text));
                LogUtils.log("连连支付金额--------->" + (needPay - balance - scoreMoney));
                llpayCheck.setChecked(true);
                chooseCheck.setChecked(true);
                payGroup.setVisibility(chooseCheck.isChecked() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * This is the order line carried in the intent; only count changes on this screen.
     */
    public static class OrderFull implements Parcelable {
        public int count;
        public String imageUrl;
        public String title;
        public String unitPrice;
        public String issueNo;

        /**
         * unitPrice must be an integer string, or Integer.valueOf throws NumberFormatException.
         */
        public int getTotalPrice() {
            return Integer.valueOf(unitPrice) * count;
        }

        public OrderFull() {
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public void setIssueNo(String issueNo) {
            this.issueNo = issueNo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.imageUrl);
            dest.writeString(this.title);
            dest.writeString(this.unitPrice);
            dest.writeString(this.issueNo);
            dest.writeInt(this.count);
        }

        protected OrderFull(Parcel in) {
            this.imageUrl = in.readString();
            this.title = in.readString();
            this.unitPrice = in.readString();
            this.issueNo = in.readString();
            this.count = in.readInt();
        }

        /**
         * Android uses this creator to rebuild the order from the intent extra.
         */
        public static final Parcelable.Creator<OrderFull> CREATOR = new Parcelable.Creator<OrderFull>() {
            @Override
            public OrderFull createFromParcel(Parcel source) {
                return new OrderFull(source);
            }

            @Override
            public OrderFull[] newArray(int size) {
                return new OrderFull[size];
            }
        };
    }
}
