/*
 * Static providers the graph calls for a TradeFeed and a SpecTracker; each call builds a new
 * instance.
 */
package trademodule

import app.api.ApiClient
import data.LocalSource
import quote.TickSource
import settings.Mapper
import spec.SpecTracker
import trade.TradeFeed

object TradeFeedModule {
    @JvmStatic fun provide(mapper: Mapper, tickSource: TickSource) = TradeFeed()
}

object SpecTrackerModule {
    @JvmStatic fun provide(apiClient: ApiClient, tradeFeed: TradeFeed, localSource: LocalSource) = SpecTracker()
}
