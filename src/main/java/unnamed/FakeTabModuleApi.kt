/*
 * Keeps a service request path as a const, so it can also be used in annotations.
 */
package unnamed

object FakeTabModuleApi {
    const val CLIENT_CONFIG_PATH = "tool-appbase-service/api/fakeTabModule/getClientFakeTabModuleConfig"
}
