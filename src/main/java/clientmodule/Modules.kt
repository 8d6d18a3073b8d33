/*
 * Provides an HttpClient from a Mapper, a WsClient with no inputs, a DataCache from a
 * CacheFactory, and a Scheduler needing the session source, both clients and the chart store, so
 * those four exist before it.
 */
package clientmodule

import cache.CacheFactory
import chart.ChartStore
import client.HttpClient
import client.WsClient
import data.LocalSource
import scheduling.DataCache
import scheduling.Scheduler
import settings.Mapper

object HttpClientModule {
    @JvmStatic fun provide(mapper: Mapper) = HttpClient()
}

object WsClientModule {
    @JvmStatic fun provide() = WsClient()
}

object DataCacheModule {
    @JvmStatic fun provide(cacheFactory: CacheFactory) = DataCache()
}

object SchedulerModule {
    @JvmStatic fun provide(localSource: LocalSource, httpClient: HttpClient, chartStore: ChartStore, wsClient: WsClient) = Scheduler()
}
