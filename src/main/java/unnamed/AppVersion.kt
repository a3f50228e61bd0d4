/*
 * Holds the app version as a compile-time string constant.
 */
package unnamed

object AppVersion {
    const val VERSION = "1"
}
