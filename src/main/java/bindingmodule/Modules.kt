/*
 * provide builds and returns a new QuotesBinding on every call.
 */
package bindingmodule

import quote.QuotesBinding
import sync.DataSync

object QuotesBindingEntryModule {
    @JvmStatic fun provide(dataSync: DataSync) = QuotesBinding()
}
