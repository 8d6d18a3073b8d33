/*
 * OrderRouter needs a Mapper and a TickSource; SyncSource and NotificationSource both take an
 * ApiClient, that router and the session source, so the router is built before either.
 */
package ordermodule

import app.api.ApiClient
import data.LocalSource
import notification.NotificationSource
import notification.SyncSource
import order.OrderRouter
import quote.TickSource
import settings.Mapper

object OrderRouterModule {
    @JvmStatic fun provide(mapper: Mapper, tickSource: TickSource) = OrderRouter()
}

object SyncSourceModule {
    @JvmStatic fun provide(apiClient: ApiClient, orderRouter: OrderRouter, localSource: LocalSource) = SyncSource()
}

object NotificationSourceModule {
    @JvmStatic fun provide(apiClient: ApiClient, orderRouter: OrderRouter, localSource: LocalSource) = NotificationSource()
}
