// Stand-in for Rangers AppLog (com.bytedance.applog), served by no registry: the client InitConfig falls back to
// when the app sets none.
package com.bytedance.applog;

import com.bytedance.applog.network.NetworkClient;

public class DefaultNetworkClient implements NetworkClient {
}
