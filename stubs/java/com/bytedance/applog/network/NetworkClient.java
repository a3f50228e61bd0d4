// Stand-in for Rangers AppLog (com.bytedance.applog.network), served by no registry: the type of the client AppLog
// sends its data with; the app only keeps one in its InitConfig.
package com.bytedance.applog.network;

public interface NetworkClient {
}
