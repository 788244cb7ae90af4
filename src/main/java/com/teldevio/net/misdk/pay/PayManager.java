/*
 * Holds a process-wide needLogin flag that the login code sets and clears, and starts a payment
 * through the game-center SDK, turning its result code into a boolean callback. The flag starts
 * true and pay itself does not read it.
 */
package com.teldevio.net.misdk.pay;

import android.app.Activity;
import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class PayManager {

    private static PayManager sInstance;

    private boolean needLogin = true;

    private PayManager() {
    }

    /**
     * Creates the single instance lazily on the first call; later calls return the same object, so
     * all callers share one flag.
     */
    public static PayManager getInstance() {
        if (sInstance == null) {
            sInstance = new PayManager();
        }
        return sInstance;
    }

    /**
     * 支付流程登陆标记位
     */
    public void setNeedLogin(boolean isNeedLogin) {
        this.needLogin = isNeedLogin;
    }

    public boolean getNeedLogin() {
        return this.needLogin;
    }
    /**
     * 支付
     */
    public static void pay(final Activity activity, final String billNo, final int amount, @NonNull final PayCallback callback) {
        // The order id and amount go straight into the SDK buy info; pay is static and needs no
        // instance.
        MiBuyInfo payInfo = new MiBuyInfo();
        payInfo.setCpOrderId(billNo);
        payInfo.setAmount(amount);

        try {
            MiCommplatform.getInstance().miUniPay(activity, payInfo, new OnPayProcessListener() {
                @Override
                public void finishPayProcess(int code) {
                    // Only code 0 reports success; the listed negative codes and any other code
                    // all report false alike.
                    switch (code) {
                        case 0:
                            callback.onResult(true);
                            break;
                        case -18003:
                            callback.onResult(false);
                            break;
                        case -18004:
                            callback.onResult(false);
                            break;
                        case -18006:
                            callback.onResult(false);
                            break;
                        default:
                            callback.onResult(false);
                            break;
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            // If the SDK call throws RemoteException, the callback gets false on the calling
            // thread instead of from the SDK listener.
            callback.onResult(false);
        }
    }

    public interface PayCallback {
        void onResult(boolean isSuccess);
    }
}
