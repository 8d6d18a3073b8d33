/*
 * Static providers the graph calls: a Tracker is built from the Context alone, and each of the
 * four signal types is provided given a Tracker and built with no constructor arguments.
 */
package tracking

import analytics.Tracker
import android.content.Context
import settings.Mapper
import signal.SignalFeed
import signal.SignalProvider
import signal.SignalRepo
import signal.SignalStore

object TrackerModule {
    @JvmStatic fun provide(context: Context, mapper: Mapper) = Tracker(context)
}

object SignalFeedModule {
    @JvmStatic fun provide(tracker: Tracker) = SignalFeed()
}

object SignalRepoModule {
    @JvmStatic fun provide(tracker: Tracker) = SignalRepo()
}

object SignalStoreModule {
    @JvmStatic fun provide(tracker: Tracker) = SignalStore()
}

object SignalProviderModule {
    @JvmStatic fun provide(tracker: Tracker) = SignalProvider()
}
