// Stand-in for the unserved Xiaomi statistics SDK: records count events in memory
// ("category/key", with " {params}" when given) and sends none.
package com.xiaomi.mistatistic.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MiStatInterface {
    private static final List<String> events = new ArrayList<String>();

    public static void initialize(Context context, String appId, String appKey, String channel) {
    }

    public static void setUploadPolicy(int policy, long interval) {
    }

    public static void enableExceptionCatcher(boolean enable) {
    }

    public static void recordPageStart(Context context, String pageName) {
    }

    public static void recordPageEnd() {
    }

    public static synchronized void recordCountEvent(String category, String key) {
        events.add(category + "/" + key);
    }

    public static synchronized void recordCountEvent(String category, String key, Map<String, String> params) {
        events.add(category + "/" + key + " " + new TreeMap<String, String>(params));
    }

    public static synchronized List<String> getRecordedEvents() {
        return new ArrayList<String>(events);
    }
}
