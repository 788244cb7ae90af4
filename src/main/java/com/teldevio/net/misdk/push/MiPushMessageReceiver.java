/*
 * Receives push SDK events, remembers the latest topic, alias, account, registration id and
 * accept-time window in instance fields, and forwards message content to in-process listeners
 * through LocalBroadcastManager. Pass-through messages and notification clicks are rebroadcast
 * under separate actions, with the content under one shared extra key. Command results update the
 * fields from the command arguments. A successful register with push allowed calls
 * PushManager.enablePush, which sends set-alias and subscribe commands whose results come back
 * through onCommandResult.
 */
package com.teldevio.net.misdk.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.teldevio.net.misdk.R;
import com.teldevio.net.misdk.prefs.UserPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {

    /**
     * These fields keep values from earlier callbacks on the same instance, so a topic or alias
     * seen before can let a later message through the checks below.
     */
    private String mRegId;
    private String mAlias;
    private String mTopic;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Topic wins: the alias is read only when the message has no topic.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

        // Alias messages are forwarded only while push is allowed in UserPrefs; any known topic
        // forwards the message regardless of that setting.
        if ((UserPrefs.getInstance().isPushAllowed(context) && !TextUtils.isEmpty(mAlias)) || !TextUtils.isEmpty(mTopic)) {
            Intent broadcast = new Intent("action_notification_message_pass_through");
            broadcast.putExtra("action_notification_message_intent_key", message.getContent());
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // Unlike pass-through, both topic and alias are recorded, and the broadcast needs no
        // push-allowed check.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        }
        if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        if (!TextUtils.isEmpty(mAlias) || !TextUtils.isEmpty(mTopic)) {
            Intent broadcast = new Intent("action_notification_message_click");
            broadcast.putExtra("action_notification_message_intent_key", message.getContent());
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // The content is formatted into a localized string; topic again takes precedence over
        // alias.
        String text = context.getString(R.string.arrive_notification_message, message.getContent());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
        Message.obtain().obj = text;
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A missing or short argument list gives null arguments instead of throwing.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log;
        if ("register".equals(command)) {
            // Result code 0 means success for every command here; other codes pick the fail
            // string, mostly with the SDK reason.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                log = context.getString(R.string.register_success);
                // 是否已允许接收推送
                if (UserPrefs.getInstance().isPushAllowed(context)) {
                    // Only when the user allowed push does registration go on to set the alias and
                    // subscribe the topic.
                    PushManager.getInstance().enablePush(context);
                }
            } else {
                log = context.getString(R.string.register_fail);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
                log = context.getString(R.string.set_alias_success, mAlias);
            } else {
                log = context.getString(R.string.set_alias_fail, message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // On unset the removed alias is still stored in mAlias, so a later pass-through or
                // click with no alias of its own still passes the alias check.
                mAlias = cmdArg1;
                log = context.getString(R.string.unset_alias_success, mAlias);
            } else {
                log = context.getString(R.string.unset_alias_fail, message.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                log = context.getString(R.string.set_account_success, mAccount);
            } else {
                log = context.getString(R.string.set_account_fail, message.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
                log = context.getString(R.string.unset_account_success, mAccount);
            } else {
                log = context.getString(R.string.unset_account_fail, message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                log = context.getString(R.string.subscribe_topic_success, mTopic);
            } else {
                log = context.getString(R.string.subscribe_topic_fail, message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
                log = context.getString(R.string.unsubscribe_topic_success, mTopic);
            } else {
                log = context.getString(R.string.unsubscribe_topic_fail, message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // The start and end of the accept window come from the first two arguments; either
                // may be null.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
                log = context.getString(R.string.set_accept_time_success, mStartTime, mEndTime);
            } else {
                log = context.getString(R.string.set_accept_time_fail, message.getReason());
            }
        } else {
            // Unknown commands just take the SDK reason as the log text.
            log = message.getReason();
        }
        Message.obtain().obj = log;
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log;
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                log = context.getString(R.string.register_success);
            } else {
                log = context.getString(R.string.register_fail);
            }
        } else {
            log = message.getReason();
        }
        Message.obtain().obj = log;
    }

    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        return new SimpleDateFormat("MM-dd hh:mm:ss").format(new Date());
    }

}
