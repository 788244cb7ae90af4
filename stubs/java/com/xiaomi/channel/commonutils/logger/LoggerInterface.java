// Stand-in for the unserved Xiaomi push SDK: the log sink an app may install (see mipush Logger).
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
