// Stand-in for the keep-alive library's process-wide values (net.app.ApplicationDataIsland), served by no registry:
// values looked up once per process and kept here, plus the two screen flags the library's screens set.
package net.app

object ApplicationDataIsland {
    @JvmStatic var pid: Int? = null
    @JvmStatic var firstInstallTime: Long? = null
    @JvmStatic var processName: String? = null
    @JvmStatic var isShowingOwnLockerActivity: Boolean = false
    @JvmStatic var isUsingFullScreenGesture: Boolean = false
}
