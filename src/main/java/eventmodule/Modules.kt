/*
 * EventBus needs a Mapper and a TickSource, and TickerFeed needs that EventBus plus the request
 * config and the session source, so the bus is built first.
 */
package eventmodule

import app.network.RequestConfig
import data.LocalSource
import event.EventBus
import quote.TickSource
import settings.Mapper
import ticker.TickerFeed

object EventBusModule {
    @JvmStatic fun provide(mapper: Mapper, tickSource: TickSource) = EventBus()
}

object TickerFeedModule {
    @JvmStatic fun provide(requestConfig: RequestConfig, localSource: LocalSource, eventBus: EventBus) = TickerFeed()
}
