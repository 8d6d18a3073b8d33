/*
 * Provider functions that each return a new instance without touching their parameters. The
 * parameters only state what must exist first, for example an AccountFeed before a LiveFeed or
 * PortfolioFactory.
 */
package accountmodule

import account.AccountFeed
import app.api.ApiClient
import portfolio.LiveFeed
import portfolio.PortfolioFactory
import quote.TickSource
import settings.Mapper

object AccountFeedModule {
    @JvmStatic fun provide(mapper: Mapper, tickSource: TickSource) = AccountFeed()
}

object LiveFeedModule {
    @JvmStatic fun provide(apiClient: ApiClient, accountFeed: AccountFeed) = LiveFeed()
}

object PortfolioFactoryModule {
    @JvmStatic fun provide(apiClient: ApiClient, accountFeed: AccountFeed) = PortfolioFactory()
}
