// Stand-in for Rangers AppLog (com.bytedance.applog), served by no registry: the type of the request interceptor
// an InitConfig can hold.
package com.bytedance.applog;

public interface Interceptor {
}
