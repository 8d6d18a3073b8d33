/*
 * Builds a new ApiClient on every call and returns it with the static type Any.
 */
package app.session

import android.content.Context
import app.api.ApiClient
import app.network.RequestConfig

object ServiceRegistry {
    fun create(context: Context, requestConfig: RequestConfig): Any = ApiClient()
}
