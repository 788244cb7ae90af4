// Stand-in for the unserved Xiaomi push SDK's client: keeps each app's aliases and topics in memory and
// answers every command with a successful MiPushCommandMessage broadcast to the app's PushMessageReceiver.
// No push server is reached.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    // spelt as the app's receiver compares it
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";

    private static final Map<String, Set<String>> aliases = new HashMap<String, Set<String>>();
    private static final Map<String, Set<String>> topics = new HashMap<String, Set<String>>();

    public static void registerPush(Context context, String appId, String appKey) {
        // The register answer's one argument is appId@package here, where the real push service
        // puts the regId it assigned in that place.
        answer(context, COMMAND_REGISTER, appId + "@" + context.getPackageName());
    }

    public static synchronized void setAlias(Context context, String alias, String category) {
        of(aliases, context).add(alias);
        answer(context, COMMAND_SET_ALIAS, alias);
    }

    public static synchronized void unsetAlias(Context context, String alias, String category) {
        of(aliases, context).remove(alias);
        answer(context, COMMAND_UNSET_ALIAS, alias);
    }

    public static synchronized void subscribe(Context context, String topic, String category) {
        of(topics, context).add(topic);
        answer(context, COMMAND_SUBSCRIBE_TOPIC, topic);
    }

    public static synchronized void unsubscribe(Context context, String topic, String category) {
        of(topics, context).remove(topic);
        answer(context, COMMAND_UNSUBSCRIBE_TOPIC, topic);
    }

    public static synchronized List<String> getAllAlias(Context context) {
        return new ArrayList<String>(of(aliases, context));
    }

    public static synchronized List<String> getAllTopic(Context context) {
        return new ArrayList<String>(of(topics, context));
    }

    private static Set<String> of(Map<String, Set<String>> byApp, Context context) {
        Set<String> set = byApp.get(context.getPackageName());
        if (set == null) {
            set = new LinkedHashSet<String>();
            byApp.put(context.getPackageName(), set);
        }
        return set;
    }

    private static void answer(Context context, String command, String argument) {
        Logger.log(command + " " + argument);
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE,
                new MiPushCommandMessage(command, Collections.singletonList(argument), 0L, null));
        context.sendBroadcast(intent);
    }
}
