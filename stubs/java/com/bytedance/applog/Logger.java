// Stand-in for Rangers AppLog (com.bytedance.applog), served by no registry: the log sink an app can hand to AppLog.
package com.bytedance.applog;

public interface Logger {

    void log(String message, Throwable throwable);
}
