/*
 * Shows the result of a purchase. The order and issue ids arrive as intent extras, one getBuyCode
 * request fetches the buy codes, and OrderResultHolder fills the views from the reply. onCreate
 * must inflate the layout before building the holder, because the holder looks up its views in its
 * constructor. The request must start only after the holder exists, since both of its callbacks
 * write through it.
 */
package com.solmera.selviza.main.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.BaseActivity2;
import com.common.base.holder.ActivityToolbarHolder;
import com.common.base.holder.LoadHolder;
import com.common.utils.DefaultApiUtil;
import com.common.utils.TransitionUtils;
import com.solmera.selviza.main.MainActivity;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.solmera.selviza.main.wo.indianarecord.IndianaRecordActivity;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.ShopBuyCode;

public class OrderSuccessActivity extends BaseActivity2 {

    /**
     * Extra keys shared by createIntent and readIntentExtras; a value stored under any other key
     * comes back null.
     */
    private static final String SHOP_ORDERID = "SHOP_ORDERID";
    private static final String SHOP_ISSURID = "SHOP_ISSURID";

    private String orderId;
    private String issueId;
    private OrderResultHolder resultHolder;

    /**
     * Stores both ids under the keys readIntentExtras reads. A missing extra leaves its field
     * null, and that null is passed on to getBuyCode unchanged.
     */
    public static Intent createIntent(final Context context, final String orderId, final String issueId) {
        final Intent intent = new Intent(context, OrderSuccessActivity.class);
        intent.putExtra(SHOP_ORDERID, orderId);
        intent.putExtra(SHOP_ISSURID, issueId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        resultHolder = new OrderResultHolder(this);
        // Runs after resultHolder is assigned because it issues the request whose callbacks use
        // resultHolder.
        readIntentExtras();
    }

    private void readIntentExtras() {
        final Intent intent = getIntent();
        orderId = intent.getStringExtra(SHOP_ORDERID);
        issueId = intent.getStringExtra(SHOP_ISSURID);

        requestOrder();
    }

    /**
     * 继续参与按钮
     */
    public void onClickGoingJoin(final View v) {
        TransitionUtils.startActivity(this, v, MainActivity.createIntent(this, 0));
    }

    /**
     * 参与记录按钮
     */
    public void onClickJoinRecord(final View v) {
        // Issues two starts in order, MainActivity first and IndianaRecordActivity second, each
        // animated from the clicked view.
        TransitionUtils.startActivity(this, v, MainActivity.createIntent(this,2));
        TransitionUtils.startActivity(this, v, IndianaRecordActivity.newIntent(this,0));
    }


    /**
     * 请求订单信息
     */
    private void requestOrder() {
        // Sends the UserPrefs token and pay session along with both ids. A reply with an empty or
        // "1" status is bound and the loading state is hidden. Any other status goes to
        // ToKenLoseUtil with its code and msg. A null reply changes nothing, and a network error
        // switches the LoadHolder to its no-network view.
        DefaultApiUtil.getApi().getBuyCode(UserPrefs.getInstance().getToken(getApplicationContext()), UserPrefs.getInstance().getPaySession(getApplicationContext()), orderId, issueId, new Response.Listener<ShopBuyCode>() {
            @Override
            public void onResponse(ShopBuyCode shopBuyCode) {
                handleOrder(shopBuyCode);
            }

            public void handleOrder(ShopBuyCode shopBuyCode) {
                if (shopBuyCode != null) {
                    if (TextUtils.isEmpty(shopBuyCode.status)||shopBuyCode.status.equals("1")) {
                        resultHolder.bindOrder(shopBuyCode);
                        resultHolder.loadHolder.hideLoading();
                    }else {
                        ToKenLoseUtil.handleTokenLose(getSelf(),shopBuyCode.code,shopBuyCode.msg);
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                resultHolder.loadHolder.showNoNetwork();
            }
        });
    }

    /**
     * Holds the toolbar title, the LoadHolder and the result views. Every lookup happens in the
     * constructor, so the activity's content view must already be set.
     */
    class OrderResultHolder extends ActivityToolbarHolder {
        private LoadHolder loadHolder;
        private TextView statusText;
        private TextView statusMsgText;
        private TextView shopNameText;
        private TextView numText;
        private TextView issueText;
        private TextView numbersText;
        private LinearLayout orderView;
        private View loadingView;


        OrderResultHolder(final Activity activity) {
            super(activity);
            this.addView(createTitleView(getString(R.string.pay_the_results_page)));
            loadHolder = new LoadHolder(activity);
            statusText = activity.findViewById(R.id.tv_status);
            statusMsgText = activity.findViewById(R.id.tv_status_msg);
            shopNameText = activity.findViewById(R.id.tv_shopname);
            numText = activity.findViewById(R.id.tv_num);
            issueText = activity.findViewById(R.id.tv_qihao);
            numbersText = activity.findViewById(R.id.tv_numbers);
            orderView = activity.findViewById(R.id.ll_order_view);
            loadingView= activity.findViewById(R.id.tv_loading);
        }

        /**
         * Chooses the layout from successNum. Below 1, the failure texts are shown and the order
         * and loading views are hidden. Otherwise both are shown, and a failureNum above 0 adds a
         * message. For example, totalNum 5, successNum 3 and failureNum 2 fill remind_msg1 with 5
         * and 3.
         */
        public void bindOrder(final ShopBuyCode shopBuyCode) {
            try {
                // Both counts are parsed before any view changes. A non-numeric or null count, or
                // a null data or codeInfo, lands in a catch below and leaves the screen as it was.
                int failureNum = Integer.valueOf(shopBuyCode.data.codeInfo.failureNum);
                int successNum = Integer.valueOf(shopBuyCode.data.codeInfo.successNum);
                if (successNum < 1) {
                    statusText.setText(getString(R.string.take_part_in_failed));
                    statusMsgText.setText(getString(R.string.remind_msg));
                    orderView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    return;
                }
                loadingView.setVisibility(View.VISIBLE);
                orderView.setVisibility(View.VISIBLE);
                if (failureNum > 0) {
                    statusMsgText.setVisibility(View.VISIBLE);
                    statusMsgText.setText(getString(R.string.remind_msg1, shopBuyCode.data.codeInfo.totalNum, shopBuyCode.data.codeInfo.successNum));
                } else {
                    statusMsgText.setVisibility(View.GONE);
                }
                shopNameText.setText(getString(R.string.prize, shopBuyCode.data.codeInfo.issueTitle));
                issueText.setText(getString(R.string.issue, shopBuyCode.data.codeInfo.issueCode));

                // successNum is wrapped in markup and rendered through Html.fromHtml so the count
                // gets its own color inside the sentence.
                String countHtml = "<p><center>参与<font color='#22aaff' >" + shopBuyCode.data.codeInfo.successNum + "</font>次</p>";
                this.numText.setText(Html.fromHtml(countHtml));

                //夺宝号码不为空时显示
                if (!TextUtils.isEmpty(shopBuyCode.data.codeInfo.buyCode)) {
                    // The pipe is escaped because split takes a regular expression.
                    String[] codes = shopBuyCode.data.codeInfo.buyCode.split("\\|");
                    StringBuilder sb = new StringBuilder();
                    sb.append(getString(R.string.participant_number));
                    // Lays out the codes after the label: codes 0 and 1 share the first line, then
                    // every third code ends a line. Six codes a to f give "a  b", then "c  d  e",
                    // then "f  ".
                    for (int i = 0; i < codes.length; i++) {
                        if (i == 0) {
                            sb.append(codes[i] + "  ");
                        } else if (i == 1) {
                            sb.append(codes[i] + "\n");
                        } else if ((i - 1) % 3 == 0) {
                            sb.append(codes[i] + "\n");
                        } else {
                            sb.append(codes[i] + "  ");
                        }

                    }
                    numbersText.setText(sb.toString());
                } else {
                    // Hidden when buyCode is null or empty.
                    numbersText.setVisibility(View.GONE);
                }
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }
    }

}
