// Stand-in for the unserved Xiaomi game-center SDK's sign-in and billing service: sign-in answers with
// one local account that it keeps; billing answers unpaid unless a test has called setPaidForTest(true).
// The other members are the ones the SDK copy in src/main/java touches, with the plainest bodies.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    /** The uid of the one local account. */
    public static final long LOCAL_UID = 10000001L;

    private static MiCommplatform instance;
    private static boolean paidForTest;

    IGameCenterSDK sdk;
    IGameCenterSDK loginSdk;
    MiAppInfo appInfo;
    Context ctx;
    int connect_flag;
    Object serviceCallback;
    final Object _Lock_ = new Object();
    Object _check_service_lock_;
    int service_isntall_ask;
    boolean mTouch;
    SdkAccountAdapter accountAdapter = new SdkAccountAdapter();

    public static void setRunEnvironmentCheckAPK(boolean check) {
    }

    public static void Init(Context context, MiAppInfo info) {
        instance = new MiCommplatform();
        instance.ctx = context.getApplicationContext();
        instance.appInfo = info;
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** Only tests call this: whether miUniPay answers paid (default: unpaid). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * No sign-in screen is shown and the answer is always success, where the real SDK shows its
     * account sign-in and can answer with a failure or cancel code.
     */
    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final MiAccountInfo account = localAccount(activity);
        appInfo.setAccount(account);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.finishLoginProcess(MiErrorCode.MI_XIAOMI_GAMECENTER_SUCCESS, account);
            }
        });
    }

    public void miChangeAccountLogin(Activity activity, OnLoginProcessListener listener) {
        miLogin(activity, listener);
    }

    /** Answers unpaid unless a test has set it paid; the unpaid answer tells the user with a toast, as a pay screen would. */
    public void miUniPay(Activity activity, MiBuyInfo info, final OnPayProcessListener listener) throws RemoteException {
        final int code = paidForTest ? MiErrorCode.MI_XIAOMI_GAMECENTER_SUCCESS
                : MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_PAY_CANCEL;
        if (!paidForTest) {
            android.widget.Toast.makeText(activity, "支付未完成", android.widget.Toast.LENGTH_SHORT).show();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    /** The local account: a fixed uid and a session id made once and kept in preferences. */
    private static MiAccountInfo localAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("mi_local_account", Context.MODE_PRIVATE);
        String session = prefs.getString("session", null);
        if (session == null) {
            session = UUID.randomUUID().toString();
            prefs.edit().putString("session", session).commit();
        }
        return new MiAccountInfo(LOCAL_UID, session);
    }

    int check_and_connect(Context context, boolean login) {
        return -1; // no game-center service to connect to
    }

    int check_and_connect(Context context, boolean login, String reportId) {
        return -1;
    }

    boolean check_user_changed(Activity activity, int code) {
        return false;
    }

    void disconnect() {
    }

    int getVersion() {
        return 0;
    }

    void sendToastMsg() {
    }

    void openApp(MiAppInfo info) {
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    MiAccountInfo getMiAccountInfo() {
        return appInfo.getAccount();
    }

    void setTouch(boolean touch) {
        mTouch = touch;
    }

    IGameCenterSDK getSDKService() {
        return sdk;
    }

    boolean isSdkServiceExist(Activity activity) {
        return false;
    }

    boolean isTopActivity(Activity activity) {
        return false;
    }

    SdkAccountAdapter getAccountAdapter() {
        return accountAdapter;
    }

    void sendLogToSDKSerivce(String log) {
    }

    public Context getApplicationContext() {
        return ctx;
    }
}
