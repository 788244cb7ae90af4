/*
 * Runs account login through the game-center SDK and turns a successful SDK login into a server
 * token saved in UserPrefs. login opens the SDK login and passes its result code to
 * handleLoginResult, which calls either fetchToken or onLoginFailed. On success fetchToken stores
 * the token, login flag, pay session and account id, moves the push alias to the new account and
 * clears the shared PayManager needLogin flag; every failure path sets that flag back to true. The
 * isAutoLogin flag makes some failures skip clearing state and skip the callback.
 */
package com.teldevio.net.misdk.login;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.common.utils.DefaultApiUtil;
import com.common.utils.LogUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.MiErrorCode;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.teldevio.net.misdk.pay.PayManager;
import com.teldevio.net.misdk.prefs.UserPrefs;

import io.swagger.client.model.UserToken;

public class LoginManager {

    private LoginManager() {
    }

    /**
     * Builds a new object on every call; the class keeps no fields, so separate instances behave
     * the same.
     */
    public static LoginManager getInstance() {
        return new LoginManager();
    }

    /**
     * login
     */
    public void login(final Activity activity, @NonNull final LoginCallback callback) {
        MiStatInterface.recordCountEvent("milogin_call", "click");

        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo account) {
                // Interactive logins always pass isAutoLogin false, so a failure here clears the
                // stored login flag and reports false to the caller.
                handleLoginResult(code, account, activity, callback, false);
            }
        });
    }

    public void handleLoginResult(int code, MiAccountInfo account, final Activity activity, final LoginCallback callback, final boolean isAutoLogin) {
        switch (code) {
            // 登陆成功
            case MiErrorCode.MI_XIAOMI_GAMECENTER_SUCCESS:
                fetchToken(activity, account.getUid(), account.getSessionId(), callback, isAutoLogin);
                // The success count is recorded as soon as the token request is started, before
                // the server has answered.
                MiStatInterface.recordCountEvent("milogin_status", "milogin_status_success");
                break;
            // 登陆失败
            case MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_ACTION_EXECUTED:
            case MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_LOGIN_FAIL:
            case MiErrorCode.MI_XIAOMI_GAMECENTER_ERROR_CANCEL:
            // Every code other than success, including unknown ones, is handled as a failed login.
            default:
                onLoginFailed(activity, callback, isAutoLogin);
                break;
        }
    }

    public void onLoginFailed(Activity activity, LoginCallback callback, boolean isAutoLogin) {
        MiStatInterface.recordCountEvent("milogin_status", "milogin_status_fail");

        // 设置支付流程需登陆
        PayManager.getInstance().setNeedLogin(true);

        // Auto-login failures stop here: the pay flag is already set, but the stored login flag,
        // the callback and the alias stay untouched, so the callback never fires.
        if (isAutoLogin) {
            return;
        }

        // 清除登陆状态
        UserPrefs.getInstance().setLogin(activity, false);
        callback.onResult(false);

        // 取消别名
        if (!TextUtils.isEmpty(UserPrefs.getInstance().getMid(activity))) {
            MiPushClient.unsetAlias(activity, UserPrefs.getInstance().getMid(activity), null);
        }
    }

    public void fetchToken(final Activity activity, final long mid, final String session, final LoginCallback callback, final boolean isAutoLogin) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Splices the account id between the first five and last five digits of the current
        // millis, e.g. millis 1234567890123 and mid 42 give 12345 + 42 + 90123 = 123454290123.
        timestamp = timestamp.substring(0, 5) + mid + timestamp.substring(timestamp.length() - 5, timestamp.length());
        DefaultApiUtil.getApi().createUserToken(timestamp, new Response.Listener<UserToken>() {
                    @Override
                    public void onResponse(UserToken response) {
                        LogUtils.log("getToken------》" + response.getStatus());
                        // Only status "1" counts as success; if data is null the previously saved
                        // token is kept.
                        if (response.getStatus().equals("1")) {
                            // token
                            if (response.getData() != null) {
                                UserPrefs.getInstance().setToken(activity, response.getData().getToken());
                            }
                            // 设置用户登陆状态
                            UserPrefs.getInstance().setLogin(activity, true);
                            // paySession
                            UserPrefs.getInstance().setPaySession(activity, session);
                            // The callback runs before the pay flag is cleared and the alias is
                            // moved, so code inside it still sees needLogin as true.
                            callback.onResult(true);

                            // 重新设置登陆状态
                            PayManager.getInstance().setNeedLogin(false);

                            // 新账号别名
                            String previousId = UserPrefs.getInstance().getMid(activity);
                            String currentId = String.valueOf(mid);
                            if (!TextUtils.isEmpty(currentId) && UserPrefs.getInstance().isPushAllowed(activity)) {
                                MiPushClient.setAlias(activity, currentId, null);
                            }
                            // 删除旧账号别名
                            if (!TextUtils.isEmpty(previousId) && !TextUtils.isEmpty(currentId) && !currentId.equals(previousId)) {
                                MiPushClient.unsetAlias(activity, previousId, null);
                            }
                            // 保存账号
                            UserPrefs.getInstance().setMid(activity, mid);
                        } else {
                            // A status other than "1" reports false even for auto login and leaves
                            // the stored login flag as it was, unlike the network-error path.
                            callback.onResult(false);
                            // 设置支付流程需登陆
                            PayManager.getInstance().setNeedLogin(true);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        onLoginFailed(activity, callback, isAutoLogin);
                    }
                }
        );
    }

    public interface LoginCallback {
        void onResult(boolean loginSuccess);
    }
}
