// Stand-in for the unserved Xiaomi statistics SDK's HTTP recorder: records nothing.
package com.xiaomi.mistatistic.sdk;

public class URLStatsRecorder {
    public static void enableAutoRecord() {
    }
}
