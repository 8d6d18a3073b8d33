/*
 * Builds the session store and four thin readers over it, then the remaining source types. The
 * readers all take a LocalSource, so readers handed one instance see the same stored email, token
 * and flags.
 */
package sourcemodule

import android.content.Context
import data.AdState
import data.EmailStore
import data.LocalSource
import data.Mediator
import data.PurchaseState
import data.TokenStore
import app.network.RequestConfig
import remote.RemoteSource
import sources.AuthSource
import sources.MarketSource
import sources.OrderSource
import sources.PriceSource
import sources.QuoteSource
import sources.StatusSource

// The session: its store and what the activities read from it.
object LocalSourceModule {
    /**
     * Each call builds a new LocalSource over the app's preferences from the Context.
     */
    @JvmStatic fun provide(context: Context, mediator: Mediator, remoteSource: RemoteSource) = LocalSource(context)
}

object AdStateModule {
    @JvmStatic fun provide(localSource: LocalSource) = AdState(localSource)
}

object LogSourceModule {
    /**
     * Returns a PurchaseState, which reads the purchased flag.
     */
    @JvmStatic fun provide(localSource: LocalSource) = PurchaseState(localSource)
}

object AccountSourceModule {
    /**
     * Returns an EmailStore over the session's email.
     */
    @JvmStatic fun provide(localSource: LocalSource) = EmailStore(localSource)
}

object RiskSourceModule {
    /**
     * Returns a TokenStore over the session's token.
     */
    @JvmStatic fun provide(localSource: LocalSource) = TokenStore(localSource)
}

// Trading leftovers: reached by no job.
object MediatorModule {
    @JvmStatic fun provide(requestConfig: RequestConfig) = Mediator()
}

object RemoteSourceModule {
    @JvmStatic fun provide() = RemoteSource()
}

object QuoteSourceModule {
    @JvmStatic fun provide(localSource: LocalSource) = QuoteSource()
}

object PriceSourceModule {
    @JvmStatic fun provide(localSource: LocalSource) = PriceSource()
}

object StatusSourceModule {
    @JvmStatic fun provide(localSource: LocalSource) = StatusSource()
}

object MarketSourceModule {
    /**
     * MarketSource, OrderSource and AuthSource all need a Mediator, which needs a RequestConfig.
     */
    @JvmStatic fun provide(mediator: Mediator) = MarketSource()
}

object OrderSourceModule {
    @JvmStatic fun provide(mediator: Mediator) = OrderSource()
}

object AuthSourceModule {
    @JvmStatic fun provide(mediator: Mediator) = AuthSource()
}
