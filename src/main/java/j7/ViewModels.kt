/*
 * Declares a view model built from seven graph objects, among them the scheduler, data cache and
 * settings source, along with a key whose provide always returns true and an empty DialogBase
 * class.
 */
package j7

import androidx.lifecycle.ViewModel
import scheduling.DataCache
import scheduling.Scheduler
import settings.SettingsSource
import sources.MarketSource
import sources.OrderSource
import sources.PriceSource
import sources.StatusSource

// A view model of the graph; no screen asks for it.
class l_2(priceSource: PriceSource, statusSource: StatusSource, marketSource: MarketSource, orderSource: OrderSource, dataCache: DataCache, scheduler: Scheduler, settingsSource: SettingsSource) : ViewModel()

object SettingsViewModelKey {
    @JvmStatic fun provide() = true
}

// A dialog of the graph's fragment component; no screen shows it.
class DialogBase
