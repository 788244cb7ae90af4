/*
 * Entry point for starting a payment. init builds one shared instance that holds the app id and
 * key and sets up tracking and SDK helpers; pay then launches HyWxWappayActivity for a purchase.
 * getInstance throws until init has run, so init must come first, normally from the application.
 * pay packs the app credentials, a call id for the result callback and the chosen payment method
 * into a bundle that the activity reads back.
 */
package com.xiaomi.gamecenter.wxwap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xiaomi.gamecenter.wxwap.track.TrackHelper;
import com.xiaomi.gamecenter.wxwap.track.Tracker;
import com.xiaomi.gamecenter.wxwap.util.WxUtils;
import com.xiaomi.gamecenter.wxwap.util.ContextUtils;
import com.xiaomi.gamecenter.wxwap.model.AppInfo;
import com.xiaomi.gamecenter.wxwap.model.CallModel;
import com.xiaomi.gamecenter.wxwap.purchase.Purchase;

public class HyWxWapPay {
    private Context mContext;

    private String appid;
    private String appkey;

    /**
     * Stays null until init; later init calls keep the first instance and ignore their new
     * arguments.
     */
    private volatile static HyWxWapPay mInstance;

    public HyWxWapPay(Context ctx, String appid, String appkey) {
        this.appid = appid;
        this.appkey = appkey;
        mContext = ctx;
        Tracker.init(mContext, appid);
        Tracker.getInstance().onInit();
        TrackHelper.init(ctx);
        com.xiaomi.gamecenter.wxwap.setup.SdkSetup.init(ctx);
    }

    public static HyWxWapPay getInstance() {
        if (mInstance == null) {
            throw new IllegalStateException(
                    "please HyWxWapPay.init() in application before use this method");
        }
        return mInstance;
    }

    public static void init(Context ctx, String appid, String appkey) {
        if (mInstance == null) {
            ContextUtils.init(ctx.getApplicationContext());
            mInstance = new HyWxWapPay(ctx, appid, appkey);
        }
    }

    public void pay(Activity activity, Purchase purchase, PayResultCallback callback) {
        Tracker.getInstance().onPay();
        Intent intent = new Intent(activity, HyWxWappayActivity.class);

        AppInfo appInfo = new AppInfo();
        appInfo.setAppid(appid);
        appInfo.setAppkey(appkey);
        // The callback object stays out of the Intent; only the id returned by CallModel.add goes
        // into AppInfo.
        appInfo.setCallId(CallModel.add(callback));

        // H5 payment only when WeChat is available and its API level is high enough
        if (WxUtils.isWxInstalled(mContext) && WxUtils.getWxSupportApi(activity) > 570556416){
            String[] paymentList = new String[]{"WXMWEB"};
            appInfo.setPaymentList(paymentList);
        } else {
            String[] paymentList = new String[]{"WXNATIVE"};
            appInfo.setPaymentList(paymentList);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("_appinfo", appInfo);
        bundle.putSerializable("_purchase", purchase);

        // HyWxWappayActivity reads this "_bundle" extra and its "_appinfo" entry to choose which
        // fragment to show.
        intent.putExtra("_bundle", bundle);
        activity.startActivity(intent);
    }
}
