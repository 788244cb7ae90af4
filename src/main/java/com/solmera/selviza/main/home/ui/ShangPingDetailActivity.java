/*
 * Shows one goods item and runs its purchase. fetchDetail loads the item into detailShop and the
 * static id fields, and it runs again on each resume, on pull-to-refresh, when the countdown ends
 * and after login. Buying is a chain: buyShop, then startBuy (which logs in first when PayManager
 * asks), checkMaxBuyNum, showPayPopup, createOrder, and finally PayManager.pay, which on success
 * opens OrderSuccessActivity. joinCar adds the item to the local cart through DataManager, and
 * buyWay1 hands it to the full-price screen.
 */
package com.solmera.selviza.main.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.base.holder.ActivityToolbarHolder;
import com.common.base.holder.LoadHolder;
import com.common.customs.CountDownView;
import com.common.customs.mi.MIProgressDialog;
import com.common.utils.DefaultApiUtil;
import com.common.utils.DialogUtils;
import com.common.utils.LogUtils;
import com.common.utils.ToastUtils;
import com.common.utils.VolleyErrorUtil;
import com.orhanobut.logger.Logger;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.solmera.selviza.main.BaseMainActivity;
import com.solmera.selviza.main.R;
import com.solmera.selviza.main.home.ui.view.FullPriceBuyShopActivity;
import com.solmera.selviza.main.home.ui.view.ShangPingDetailView;
import com.solmera.selviza.main.home.view.PayPopuWindow;
import com.solmera.selviza.main.util.ToKenLoseUtil;
import com.solmera.selviza.resources.dao.ShopCart;
import com.solmera.selviza.resources.daoutils.DataManager;
import com.teldevio.net.misdk.login.LoginManager;
import com.teldevio.net.misdk.pay.PayManager;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.DetailShop;
import io.swagger.client.model.MiSliceResponce;
import io.swagger.client.model.Model2006;
import io.swagger.client.model.OrderInfo;
import io.swagger.client.model.ShopMaxBuyNum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShangPingDetailActivity extends BaseMainActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * These ids are static, so the factory methods can set them before the activity exists and no
     * intent extras are needed. Every instance shares them, and each successful fetchDetail
     * overwrites goodsId and goodsSid with the loaded item's values.
     */
    private static String goodsId;
    private static String goodsSid;
    /**
     * The sid sent by every onResume fetch. Only the two factories change it, so the same value is
     * requested on each return to the screen.
     */
    private static String pendingSid = "";
    /**
     * Null until the first successful fetchDetail; buyShop, buyWay1, joinCar and goSoon each check
     * it first.
     */
    private DetailShop detailShop;
    private DetailTitleHolder detailHolder;
    private LoadHolder loadHolder;
    /**
     * One dialog shared by the login button, startBuy and createOrder. Whichever of them runs
     * first builds it, and that call's cancelable flag and message then stay for the activity's
     * life.
     */
    private MIProgressDialog progressDialog;
    private ShangPingDetailView detailView;

    /**
     * Clears pendingSid so the resume fetch sends an empty sid along with the id.
     */
    public static Intent createIntentById(final Context context, final String id) {
        final Intent intent = new Intent(context, ShangPingDetailActivity.class);
        goodsId = id;
        pendingSid = "";
        return intent;
    }

    /**
     * Clears goodsId so the fetch relies on the sid alone.
     */
    public static Intent createIntentBySid(final Context context, final String sid) {
        final Intent intent = new Intent(context, ShangPingDetailActivity.class);
        pendingSid = sid;
        goodsId = "";
        return intent;
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older releases skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final WindowManager.LayoutParams winParams = getWindow().getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        setContentView(R.layout.db_activity_spdetail);

        // The listeners below reach through detailView.titleView, so detailView must be built
        // first.
        detailView = new ShangPingDetailView(ShangPingDetailActivity.this);
        detailView.setOnRefreshListener(this);
        loadHolder = new LoadHolder(ShangPingDetailActivity.this);
        detailHolder = new DetailTitleHolder(ShangPingDetailActivity.this);


        // When the countdown ends, the detail is fetched again with an empty sid; ticks are
        // ignored.
        detailView.titleView.countDown.setOnTimeDownListener(new CountDownView.OnTimeDownListener() {
            @Override
            public void onFinish() {
                LogUtils.log("商品详情倒计时完成获取数据");
                fetchDetail("");
            }

            @Override
            public void onTick(final long remainderTime) {

            }
        });

        detailView.titleView.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (progressDialog == null) {
                    progressDialog = DialogUtils.buildMIProgressDialog(getSelf(), false, getString(R.string.loading));
                }
                progressDialog.show();
                LoginManager.getInstance().login(getSelf(), new LoginManager.LoginCallback() {
                    @Override
                    public void onResult(final boolean isSuccess) {
                        // Handled inside runOnUiThread so the dismiss, the toast and the follow-up
                        // fetch run on the main thread. Only a successful login reloads the
                        // detail.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                if (isSuccess) {
                                    ToastUtils.showToast(getApplicationContext(), getString(R.string.login_success));
                                    fetchDetail("");
                                } else {
                                    ToastUtils.showToast(getApplicationContext(), getString(R.string.login_failed_retry));
                                }
                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * Every resume comes through here, so a screen opened by sid keeps asking for that sid, while
     * refreshes and the countdown send an empty one.
     */
    private void loadPendingDetail() {
        fetchDetail(pendingSid);
    }

    @Override
    public void onRefresh() {
        fetchDetail("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with start() in onResume, so the countdown runs only while the screen is in
        // front.
        detailView.titleView.countDown.stop();
        MiStatInterface.recordCountEvent("goods_detail_view", "close");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume shows the loading state and reloads; the fetch's reply or error is what
        // hides it.
        loadHolder.showLoading();
        loadPendingDetail();
        detailView.titleView.countDown.start();
        MiStatInterface.recordCountEvent("goods_detail_view", "show");

    }


    /**
     * Starts the buy chain only once the detail is loaded, because checkMaxBuyNum and showPayPopup
     * read detailShop directly.
     */
    public void buyShop(View view) {
        if (detailShop != null) {
            startBuy();
            MiStatInterface.recordCountEvent("goods_detail_buy_new", "click");
        }
    }

    public void buyWay1(View view) {
        LogUtils.log("全款购买-------------");
        // Only acts when logged in and once detailShop is loaded. The order is for one unit at the
        // item's full price.
        if (detailShop != null && UserPrefs.getInstance().isLogin(this)) {

            //设置全款购买的参数
            FullPriceBuyShopActivity.OrderFull order = new FullPriceBuyShopActivity.OrderFull();
            order.setIssueNo(detailShop.getId());
            order.setImageUrl(detailShop.getThumbnailUrl());
            order.setTitle(detailShop.getTitle());
            order.setUnitPrice(String.valueOf(detailShop.getPrice()));
            order.setCount(1);

            ActivityCompat.startActivity(this, FullPriceBuyShopActivity.createIntent(this, order), null);
        }
    }

    public void joinCar(View view) {
        if (detailShop != null) {
            // Counts in single-price units using integer division, so getSinglePrice must not be
            // 0. With price 100, single price 10 and consumed 70, sum is 10 and remain is 10 - 7 =
            // 3.
            int sum = detailShop.getPrice() / detailShop.getSinglePrice();
            Logger.e("--------------》" + sum);
            int remain = sum - detailShop.getConsumed() / detailShop.getSinglePrice();
            if (remain <= 0) {
                ToastUtils.showToast(this, getString(R.string.people_full));
            } else {
                //购物车添加数量
                ShopCart shopCart = DataManager.getInstance(getApplicationContext()).queryShopCart(detailShop.getId());
                // No row for this id yet, so a new entry starts at one unit and copies the item's
                // fields. The image is the first photo, when there is one.
                if (shopCart == null) {
                    shopCart = new ShopCart();
                    shopCart.setChooseNum(1);
                    shopCart.setShopConsume(detailShop.getActiveNum());
                    if (detailShop.getPhotos() != null && !detailShop.getPhotos().isEmpty()) {
                        shopCart.setShopImg(detailShop.getPhotos().get(0));
                    }
                    shopCart.setShopId(detailShop.getId());
                    shopCart.setShopName(detailShop.getTitle());
                    shopCart.setShopPrice(detailShop.getPrice());
                    shopCart.setShopSingPrice(detailShop.getSinglePrice());
                    shopCart.setTagImg(detailShop.getTagImg());
                    DataManager.getInstance(getApplicationContext()).insertShopCart(shopCart);
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.add_success));
                } else {
                    // An existing entry grows by one only while it is below remain. With remain 3,
                    // a count of 2 becomes 3, and a count of 3 is refused.
                    int oldNum = shopCart.getChooseNum();
                    if (oldNum < remain) {
                        shopCart.setChooseNum(oldNum + 1);
                        DataManager.getInstance(getApplicationContext()).updateShopCart(shopCart);
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.add_success));
                    } else {
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.can_not_add));
                    }
                }
                // Runs after the add, update and refuse paths alike.
                detailView.onViewInit();
            }

        }
    }

    public void goSoon(View view) {
        // Without a loaded detail there is no goods to go on with.
        if (detailShop == null) return;
        // Turns on the refresh spinner; fetchDetail's reply or error turns it off.
        detailView.swipeRefreshLayout.setRefreshing(true);
        fetchDetail(detailShop.getSid());
        // The extras use goodsId and goodsSid as they stand at click time, before the new fetch's
        // reply can replace them.
        Map<String, String> extras = new HashMap<>();
        extras.put("pay_goods_id", goodsId);
        extras.put("pay_goods_sid", goodsSid);
        if (detailShop != null) {
            extras.put("pay_goods_name", detailShop.getTitle());
        }
        MiStatInterface.recordCountEvent("goods_detail_go_next", "click", extras);
    }

    private void fetchDetail(String sid) {
        // goodsId comes from the static field, and the UserPrefs token fills two argument
        // positions.
        DefaultApiUtil.getApi().getGoodsDetail(goodsId, UserPrefs.getInstance().getToken(getApplicationContext()), UserPrefs.getInstance().getToken(getApplicationContext()), sid, new Response.Listener<Model2006>() {
            @Override
            public void onResponse(Model2006 shopDetail) {
                handleDetail(shopDetail);
            }

            public void handleDetail(Model2006 shopDetail) {
                // Loading is hidden for every reply, including one that is then rejected.
                loadHolder.hideLoading();
                LogUtils.log("获取商品详情--------》" + shopDetail);
                if (shopDetail != null) {
                    // Only a non-null reply stops the refresh spinner.
                    detailView.swipeRefreshLayout.setRefreshing(false);
                    // A status of "1" with data stores the item and refreshes the static ids that
                    // createOrder and the analytics extras read. Any other status goes to
                    // ToKenLoseUtil with the reply's code and msg.
                    if (shopDetail.getStatus().equals("1")) {
                        if (shopDetail.getData() != null) {
                            detailShop = shopDetail.getData();
                            goodsSid = detailShop.getSid();
                            goodsId = detailShop.getId();
                            detailView.bindData(shopDetail.getData());
                            final List<String> photos = shopDetail.getData().getPhotos();
                            // Each photo URL is wrapped in a SliceData with only its media URL
                            // set, so the banner keeps the photo order. No photos gives an empty
                            // list.
                            List<MiSliceResponce.SliceData> sliceDatas = new ArrayList<MiSliceResponce.SliceData>();
                            if (photos != null) {
                                for (String url : photos) {
                                    MiSliceResponce.SliceData sliceData = new MiSliceResponce.SliceData();
                                    sliceData.setMediaURL(url);
                                    sliceDatas.add(sliceData);
                                }
                            }
                            detailView.setBannerData(sliceDatas);
                        }
                    } else {
                        ToKenLoseUtil.handleTokenLose(getSelf(), shopDetail.getCode(), shopDetail.getMsg());
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                // A network failure shows the no-network state and a toast, and clears any spinner
                // that goSoon or a refresh started.
                loadHolder.showNoNetwork();
                VolleyErrorUtil.showNetworkError(getApplicationContext());
                LogUtils.log("获取商品详情-------失败" + volleyError);
                detailView.swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * num is the count picked in the pay popup. The request uses the static goodsSid and goodsId
     * from the last successful fetch.
     */
    private void createOrder(final int num) {
        if (progressDialog == null) {
            progressDialog = DialogUtils.buildMIProgressDialog(ShangPingDetailActivity.this, true, "");
        }
        progressDialog.show();
        DefaultApiUtil.getApi().getOrderInfo(goodsSid, goodsId, String.valueOf(num), UserPrefs.getInstance().getToken(ShangPingDetailActivity.this), new Response.Listener<OrderInfo>() {
            @Override
            public void onResponse(OrderInfo orderInfo) {
                handleOrder(orderInfo);
            }

            public void handleOrder(final OrderInfo orderInfo) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (orderInfo != null) {

                    // An errCode of "200" leads on to payment. Otherwise, an empty or "1" status
                    // only shows a toast, and any other status is handed to ToKenLoseUtil.
                    if (orderInfo.errCode.equals("200")) {
                        // The same map is reused for the pay, pay-success and pay-fail events, so
                        // all three carry the same ids, name and count.
                        final Map<String, String> extras = new HashMap<>();
                        extras.put("pay_goods_id", goodsId);
                        extras.put("pay_goods_sid", goodsSid);
                        if (detailShop != null) {
                            extras.put("pay_goods_name", detailShop.getTitle());
                        }
                        extras.put("pay_goods_num", String.valueOf(num));
                        MiStatInterface.recordCountEvent("goods_detail_pay", "pay_mi", extras);
                        // The pay result is moved to the main thread before anything starts. On
                        // success, OrderSuccessActivity receives the order id, with goodsId passed
                        // as its issue id.
                        PayManager.pay(getSelf(), orderInfo.orderId, num, new PayManager.PayCallback() {
                            @Override
                            public void onResult(final boolean isSuccess) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isSuccess) {
                                            MiStatInterface.recordCountEvent("goods_detail_pay_success", "pay_mi", extras);
                                            startActivity(OrderSuccessActivity.createIntent(getApplicationContext(), orderInfo.orderId, goodsId));
                                        } else {
                                            MiStatInterface.recordCountEvent("goods_detail_pay_fail", "pay_mi", extras);
                                            LogUtils.log("购买失败");
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        if (TextUtils.isEmpty(orderInfo.status) || orderInfo.getStatus().equals("1")) {
                            ToastUtils.showToast(getSelf(), "订单请求失败");
                        } else {
                            ToKenLoseUtil.handleTokenLose(getSelf(), orderInfo.getCode(), orderInfo.getMsg());
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtils.showToast(getSelf(), getString(R.string.order_request_failed));
            }
        });
    }


    /**
     * Asks how many units may be bought, using detailShop's own sid and id, so detailShop must be
     * loaded. The dialog passed in is dismissed on any reply or error.
     */
    private void checkMaxBuyNum(final MIProgressDialog progressDialog) {
        DefaultApiUtil.getApi().getMaxBuyNum(UserPrefs.getInstance().getToken(getApplicationContext()), UserPrefs.getInstance().getPaySession(getApplicationContext()), detailShop.getSid(), detailShop.getId(), new Response.Listener<ShopMaxBuyNum>() {
            @Override
            public void onResponse(ShopMaxBuyNum shopMaxBuyNum) {
                handleMaxBuyNum(shopMaxBuyNum);
            }

            public void handleMaxBuyNum(final ShopMaxBuyNum shopMaxBuyNum) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (shopMaxBuyNum != null) {

                    if (shopMaxBuyNum.getStatus().equals("1")) {
                        // A missing data block or a maximum of 0 only shows a toast; any other
                        // maximum is handed to showPayPopup.
                        if ((shopMaxBuyNum.getData() != null) && (shopMaxBuyNum.getData().getMaxBuyNum() != 0)) {
                            showPayPopup(shopMaxBuyNum.getData().getMaxBuyNum());
                        } else {
                            //不能购买
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.not_buy_times));
                        }
                    } else {
                        ToKenLoseUtil.handleTokenLose(getSelf(), shopMaxBuyNum.getCode(), shopMaxBuyNum.getMsg());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                LogUtils.log("------------》" + volleyError);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                VolleyErrorUtil.showNetworkError(getApplicationContext());
            }
        });
    }


    /**
     * Builds the quantity popup from the single price and the maximum. Confirming closes it, hides
     * its progress bar and places the order for the picked count.
     */
    private void showPayPopup(final int maxBuyNum) {
        final PayPopuWindow popuWindow = new PayPopuWindow(this.getApplicationContext(), detailView.rootView, detailShop.getSinglePrice(), maxBuyNum);
        popuWindow.setOnPayConfirmListener(new PayPopuWindow.OnPayConfirmListener() {
            @Override
            public void onPayConfirm(final PopupWindow popup, final ProgressBar progressBar, final int num) {
                popup.dismiss();
                progressBar.setVisibility(View.GONE);
                createOrder(num);
            }
        });
    }


    /**
     * The dialog stays up through the login step. It is dismissed by checkMaxBuyNum's reply or
     * error, or here when login fails.
     */
    private void startBuy() {
        if (progressDialog == null) {
            progressDialog = DialogUtils.buildMIProgressDialog(this, true, getString(R.string.loading));
        }
        progressDialog.show();
        if (PayManager.getInstance().getNeedLogin()) {
            LoginManager.getInstance().login(this, new LoginManager.LoginCallback() {
                @Override
                public void onResult(final boolean isSuccess) {
                    if (isSuccess) {
                        checkMaxBuyNum(progressDialog);
                    } else if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            checkMaxBuyNum(progressDialog);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A request may still be in flight with the dialog showing; dismissing it here keeps it
        // from outliving the activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Only adds the goods-details title to the toolbar.
     */
    class DetailTitleHolder extends ActivityToolbarHolder {

        protected DetailTitleHolder(final Activity activity) {
            super(activity);
            addView(this.createTitleView(ShangPingDetailActivity.this.getString(R.string.goods_details)));
        }
    }
}
