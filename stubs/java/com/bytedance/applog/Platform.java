// Stand-in for Rangers AppLog (com.bytedance.applog), served by no registry: the type of the platform an InitConfig
// can be told about.
package com.bytedance.applog;

public interface Platform {
}
