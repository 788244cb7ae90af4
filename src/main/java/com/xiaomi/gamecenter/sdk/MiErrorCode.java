/*
 * Holds the integer status codes used across the SDK, as SDKPaymentUtil does when it reports a pay
 * failure to a listener. Most codes come in pairs: a PAYMENT name with a literal value and a
 * GAMECENTER name defined as a reference to it, so the two compare equal. Success is 0. Most
 * errors are negative, but a few codes are positive, and some separate names share a value.
 */
package com.xiaomi.gamecenter.sdk;

/**
 * Every field is a static final int with a constant initializer, so Java inlines the values into
 * calling classes, and changing a value here means recompiling those callers too.
 */
public class MiErrorCode {
    /**
     * 操作成功
     */
    public static final int MI_XIAOMI_PAYMENT_SUCCESS = 0;   //xiaomi payment success

    /**
     * Equal to 0, like the PAYMENT name, so a result can be checked against either name with the
     * same outcome.
     */
    public static final int MI_XIAOMI_GAMECENTER_SUCCESS = MI_XIAOMI_PAYMENT_SUCCESS;    //xiaomi game center success


    /**
     * 服务器返回错误
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_SERVER_RETURN_ERROR = -10;   //xiaomi payment server return error

    /**
     * This GAMECENTER name and the ones like it below are references, so each follows its PAYMENT
     * value automatically when that value changes.
     */
    public static final int MI_XIAOMI_GAMECENTER_ERROR_SERVER_RETURN_ERROR = MI_XIAOMI_PAYMENT_ERROR_SERVER_RETURN_ERROR;


    /**
     * 未登录
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_HAS_NOT_LOGIN = -11;   //xiaomi payment not login

    public static final int MI_XIAOMI_GAMECENTER_ERROR_HAS_NOT_LOGIN = MI_XIAOMI_PAYMENT_ERROR_HAS_NOT_LOGIN;


    /**
     * 用户取消
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_CANCEL = -12;   //xiaomi payment cancel

    public static final int MI_XIAOMI_GAMECENTER_ERROR_CANCEL = MI_XIAOMI_PAYMENT_ERROR_CANCEL;


    /**
     * 没有sim卡
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_NO_SIM = -9;   //xiaomi payment no sim

    public static final int MI_XIAOMI_GAMECENTER_ERROR_NO_SIM = MI_XIAOMI_PAYMENT_ERROR_NO_SIM;


    /**
     * appKey错误
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_APP_KEY_INVALID = -8;   //xiaomi payment appKey invalid

    public static final int MI_XIAOMI_GAMECENTER_ERROR_APP_KEY_INVALID = MI_XIAOMI_PAYMENT_ERROR_APP_KEY_INVALID;

    /**
     * Value -6 is separate from APP_ID_INVALID (-13001), so the two app-id failures stay
     * distinguishable.
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_CLIENT_APP_ID_INVALID = -6;   //xiaomi payment client id invalid

    public static final int MI_XIAOMI_GAMECENTER_ERROR_CLIENT_APP_ID_INVALID = MI_XIAOMI_PAYMENT_ERROR_CLIENT_APP_ID_INVALID;


    /**
     * appId错误
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_APP_ID_INVALID = -13001;   //xiaomi payment app id invalid
    /**
     * Resolves to -13001 through the PAYMENT constant just above.
     */
    public static final int MI_XIAOMI_GAMECENTER_ERROR_APP_ID_INVALID = MI_XIAOMI_PAYMENT_ERROR_APP_ID_INVALID;


    /**
     * No GAMECENTER reference follows this constant. The GAMECENTER name with the same value,
     * -18006, is written as its own literal further down, so the two stay equal only while both
     * literals match.
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED = -18006;//xiaomi payment action executed


    /**
     * 网络错误
     */
    public static final int MI_XIAOMI_ERROR_NETWORK_ERROR = -18008;   //xiaomi network error


    /**
     * 支付请求已经提交
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_PAY_REQUEST_SUBMITTED = -4004;   //xiaomi payment request submitted

    public static final int MI_XIAOMI_GAMECENTER_ERROR_PAY_REQUEST_SUBMITTED = MI_XIAOMI_PAYMENT_ERROR_PAY_REQUEST_SUBMITTED;


    /**
     * Value -6004 has a GAMECENTER alias on the next line, like the submitted-request code -4004
     * above.
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_PAY_ASYN_SMS_SENT = -6004;//xiaomi payment sms asyn pay

    public static final int MI_XIAOMI_GAMECENTER_ERROR_PAY_ASYN_SMS_SENT = MI_XIAOMI_PAYMENT_ERROR_PAY_ASYN_SMS_SENT;


    /**
     * 支付失败
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE = -18003;   //xiaomi ayment failure

    public static final int MI_XIAOMI_GAMECENTER_ERROR_PAY_FAILURE = MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE;


    /**
     * 支付取消
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_PAY_CANCEL = -18004;   //xiaomi payment cancel

    public static final int MI_XIAOMI_GAMECENTER_ERROR_PAY_CANCEL = MI_XIAOMI_PAYMENT_ERROR_PAY_CANCEL;


    /**
     * 重复支付
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_PAY_REPEAT = -18005;   //xiami payment repeat

    public static final int MI_XIAOMI_GAMECENTER_ERROR_PAY_REPEAT = MI_XIAOMI_PAYMENT_ERROR_PAY_REPEAT;


    /**
     * Value -19032, unlike the -18003 to -18006 pay codes around it.
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_UNEXIST_ORDER = -19032;   //xiaomi payment unexist order

    public static final int MI_XIAOMI_GAMECENTER_ERROR_UNEXIST_ORDER = MI_XIAOMI_PAYMENT_ERROR_UNEXIST_ORDER;


    /**
     * The account codes use the -102 to -109 range, and -106 and -107 here both have GAMECENTER
     * aliases.
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_ACCOUNT_USE_GAME_ACCOUNT = -106; //xiaomi payment game account

    public static final int MI_XIAOMI_GAMECENTER_ERROR_ACCOUNT_USE_GAME_ACCOUNT = MI_XIAOMI_PAYMENT_ERROR_ACCOUNT_USE_GAME_ACCOUNT;


    public static final int MI_XIAOMI_PAYMENT_ERROR_API_FAILED_TO_EXECUTE = -107; //xiaomi payment api failed to execute

    public static final int MI_XIAOMI_GAMECENTER_ERROR_API_FAILED_TO_EXECUTE = MI_XIAOMI_PAYMENT_ERROR_API_FAILED_TO_EXECUTE;


    /**
     * 账号或者密码错误
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_ACCOUNT_PASSWORD_ERROR = -104;//  xiaomi payment account password error

    /**
     * Resolves to -104, which MI_XIAOMI_PAYMENT_ERROR_LOGINOUT_SUCCESS below also uses.
     */
    public static final int MI_XIAOMI_GAMECENTER_ERROR_ACCOUNT_PASSWORD_ERROR = MI_XIAOMI_PAYMENT_ERROR_ACCOUNT_PASSWORD_ERROR;


    /**
     * 用户账号不存在
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_ACCOUNT_NOT_EXIST = -103;

    /**
     * Resolves to -103, which MI_XIAOMI_PAYMENT_ERROR_LOGINOUT_FAIL below also uses.
     */
    public static final int MI_XIAOMI_GAMECENTER_ERROR_ACCOUNT_NOT_EXIST = MI_XIAOMI_PAYMENT_ERROR_ACCOUNT_NOT_EXIST;


    /**
     * 用户账号没有激活
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_ACCOUNT_UNACTIVE_ERROR = -105;//xiaomi payment account unactive error

    public static final int MI_XIAOMI_GAMECENTER_ERROR_ACCOUNT_UNACTIVE_ERROR = MI_XIAOMI_PAYMENT_ERROR_ACCOUNT_UNACTIVE_ERROR;


    /**
     * Neither this code nor -109 on the next line has a GAMECENTER counterpart.
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_MITALK_API_EXCEPTION = -108;   //xiaomi payment mitalk api exception

    public static final int MI_XIAOMI_PAYMENT_ERROR_CALL_API_REPEATED = -109;   //xiaomi payment call api repeated


    /**
     * The declaration runs over two lines, and its value is -102.
     */
    public static final int
            MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL = -102;  //xiaomi payment login fail
    /**
     * With -103 this equals ACCOUNT_NOT_EXIST, so a status value alone cannot tell these two
     * apart, and a switch cannot use both as case labels because Java rejects duplicate constants.
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_LOGINOUT_FAIL = -103;
    /**
     * With -104 this equals ACCOUNT_PASSWORD_ERROR, with the same consequence for switch labels.
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_LOGINOUT_SUCCESS = -104;

    public static final int MI_XIAOMI_GAMECENTER_ERROR_LOGIN_FAIL = MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL;
    public static final int MI_XIAOMI_GAMECENTER_ERROR_LOGINOUT_FAIL = MI_XIAOMI_PAYMENT_ERROR_LOGINOUT_FAIL;
    /**
     * The three GAMECENTER login names take on the shared values of their PAYMENT sources, -102,
     * -103 and -104.
     */
    public static final int MI_XIAOMI_GAMECENTER_ERROR_LOGINOUT_SUCCESS = MI_XIAOMI_PAYMENT_ERROR_LOGINOUT_SUCCESS;


    /**
     * 用户切换账号
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_USER_SWITCH_ACCOUNT = -50;   //xiaomi payment user switch account

    public static final int MI_XIAOMI_GAMECENTER_ERROR_USER_SWITCH_ACCOUNT = MI_XIAOMI_PAYMENT_ERROR_USER_SWITCH_ACCOUNT;


    /**
     * 用户重启
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_USER_RESTART = -51;   //xiaomi payment user restart

    public static final int MI_XIAOMI_GAMECENTER_ERROR_USER_RESTART = MI_XIAOMI_PAYMENT_ERROR_USER_RESTART;

    /**
     * 30001 and 30002 are positive, outside the negative error range, so a check such as code < 0
     * does not treat them as errors.
     */
    public static final int MI_XIAOMI_AUTO_LOGIN = 30001;
    public static final int MI_XIAOMI_CHANGE_LOCAL_ACCOUNT = 30002;
    /**
     * Unlike its two neighbours, this value is negative (-116).
     */
    public static final int MI_XIAOMI_CHANGE_ACCOUNT_CLOSE = -116;

    /**
     * 10001 is positive, like the two codes above.
     */
    public static final int MI_XIAOMI_EXIT = 10001;

    /**
     * A literal -18006 rather than a reference to MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED, though
     * the values are equal.
     */
    public static final int MI_XIAOMI_GAMECENTER_ERROR_ACTION_EXECUTED = -18006;//xiaomi game center action executed
    /**
     * The GAMECENTER codes from here to the end of this block are literals, not references.
     */
    public static final int MI_XIAOMI_GAMECENTER_ERROR_CLIENT_INVALID = -20;
    public static final int MI_XIAOMI_GAMECENTER_ERROR_GOODS_ID_INVALID = -23004;
    public static final int MI_XIAOMI_GAMECENTER_ERROR_PAYFORCARD_FAILE = -20000;
    public static final int MI_XIAOMI_GAMECENTER_ERROR_CARDNUMERROR = -20001;   //xiaomi payment num error
    public static final int MI_XIAOMI_GAMECENTER_ERROR_CARDPASSERROR = -20002;
    public static final int MI_XIAOMI_GAMECENTER_ERROR_CARDCARRISNULL = -20003;
    public static final int MI_XIAOMI_GAMECENTER_ERROR_CARDNUMORPASSERROR = -20004;
    public static final int MI_XIAOMI_GAMECENTER_ERROR_CARDMONEYERROR = -20005;
    /**
     * 20012 is positive, unlike every other card code, so a sign test would not classify it as an
     * error.
     */
    public static final int MI_XIAOMI_GAMECENTER_ERROR_CARDNOENOUGHMONY = 20012;
    public static final int MI_XIAOMI_GAMECENTER_ERROR_CREATEORDERFAIL = -20006;
    public static final int MI_XIAOMI_GAMECENTER_ERROR_CHARGE_FAIL = -20010;
    public static final int MI_XIAOMI_GAMECENTER_ERROR_CHARGE_CANCEL = -20011;

    /**
     * This PAYMENT block repeats the GAMECENTER literals above value for value, so an edit to one
     * block leaves the other unchanged.
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_CLIENT_INVALID = -20;
    public static final int MI_XIAOMI_PAYMENT_ERROR_GOODS_ID_INVALID = -23004;
    public static final int MI_XIAOMI_PAYMENT_ERROR_PAYFORCARD_FAILE = -20000;
    public static final int MI_XIAOMI_PAYMENT_ERROR_CARDNUMERROR = -20001;
    public static final int MI_XIAOMI_PAYMENT_ERROR_CARDPASSERROR = -20002;
    public static final int MI_XIAOMI_PAYMENT_ERROR_CARDCARRISNULL = -20003;
    public static final int MI_XIAOMI_PAYMENT_ERROR_CARDNUMORPASSERROR = -20004;
    public static final int MI_XIAOMI_PAYMENT_ERROR_CARDMONEYERROR = -20005;
    /**
     * Positive 20012, matching the GAMECENTER constant of the same name.
     */
    public static final int MI_XIAOMI_PAYMENT_ERROR_CARDNOENOUGHMONY = 20012;
    public static final int MI_XIAOMI_PAYMENT_ERROR_CREATEORDERFAIL = -20006;
    public static final int MI_XIAOMI_PAYMENT_ERROR_CHARGE_FAIL = -20010;
    public static final int MI_XIAOMI_PAYMENT_ERROR_CHARGE_CANCEL = -20011;
}
