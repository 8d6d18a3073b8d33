/*
 * Pulls the QuotesBinding out of a set for TickSource.
 */
package quotemodule

import quote.QuotesBinding
import quote.TickSource
import repository.ApiDomainRepository
import settings.SettingsSource

object QuotesBindingModule {
    /**
     * An empty set throws NoSuchElementException, and a first element of another type throws
     * ClassCastException.
     */
    @JvmStatic fun provide(bindings: Set<*>) = bindings.first() as QuotesBinding
}

object TickSourceModule {
    @JvmStatic fun provide(quotesBinding: QuotesBinding, repository: ApiDomainRepository, settingsSource: SettingsSource) = TickSource()
}
