/*
 * NetworkClient comes from a Context, and LogRepo requires that client, so the client is built
 * first.
 */
package networkmodule

import android.content.Context
import log.LogRepo
import network.NetworkClient

object NetworkClientModule {
    @JvmStatic fun provide(context: Context) = NetworkClient()
}

object LogRepoModule {
    @JvmStatic fun provide(networkClient: NetworkClient) = LogRepo()
}
