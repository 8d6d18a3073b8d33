/*
 * Returns a new RequestConfig on every call and takes no arguments.
 */
package requestmodule

import app.network.RequestConfig

object RequestConfigModule {
    @JvmStatic fun provide() = RequestConfig()
}
